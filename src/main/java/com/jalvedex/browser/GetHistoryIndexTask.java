/*
 * Returns the host web view's current position in the controller's history as a boxed Integer.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.util.concurrent.Callable;

final class GetHistoryIndexTask implements Callable {
  private WebScriptBridge viewManager;

  GetHistoryIndexTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final Object call() {
    // -1 marks a missing controller or host view; both must be present before the index is asked
    // for.
    int index = -1;
    WebViewController wmv = viewManager.getController();
    PapayaWebView papayaView = viewManager.hostView;
    if (wmv != null && papayaView != null) {
      index = wmv.historyIndex(papayaView);
    }
    return index;
  }
}
