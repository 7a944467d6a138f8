/*
 * Asks the controller to clear navigation history for the host web view, passing the index it was
 * given; nothing happens unless both the controller and the host view exist.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class ClearHistoryTask implements Runnable {
  private WebScriptBridge viewManager;
  private int index;

  ClearHistoryTask(WebScriptBridge wsb, int index) {
    this.viewManager = wsb;
    this.index = index;
  }

  public final void run() {
    WebViewController wmv = viewManager.getController();
    PapayaWebView papayaView = viewManager.hostView;
    if (wmv != null && papayaView != null)
      wmv.clearHistory(index, papayaView);
  }
}
