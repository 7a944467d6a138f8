/*
 * Adds the menu view registered under an id to the host web view.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMenuView;

final class AddMenuViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;

  AddMenuViewTask(WebScriptBridge wsb, String viewId) {
    this.viewManager = wsb;
    this.viewId = viewId;
  }

  public final void run() {
    PapayaWebView papayaView = viewManager.hostView;
    WebMenuView wmv = viewManager.webMenus.get(viewId);
    // The parent check skips a view that is already attached, so a repeat run does not add it
    // again; a missing view or host view does nothing.
    if (wmv != null && wmv.getParent() == null) {
      if (papayaView != null)
        papayaView.addView(wmv);
    }
  }
}
