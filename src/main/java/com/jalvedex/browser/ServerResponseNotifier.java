/*
 * Carries a vector of server responses to the bridge's handlerServerResponseInUIThread method,
 * which receives them when this task runs.
 */
package com.jalvedex.browser;

import java.util.Vector;

final class ServerResponseNotifier
  implements Runnable
{
  private WebViewBridge responseHandler;
  private Vector responses;

  ServerResponseNotifier(WebViewBridge bridge, Vector responses)
  {
    this.responseHandler = bridge;
    this.responses = responses;
  }

  public final void run()
  {
    this.responseHandler.handlerServerResponseInUIThread(this.responses);
  }
}
