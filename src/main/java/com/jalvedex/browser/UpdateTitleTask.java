/*
 * Sets the title of the host view's current history entry, then asks the controller to refresh the
 * activity title for that view.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class UpdateTitleTask implements Runnable {
  private WebScriptBridge viewManager;
  private String title;

  UpdateTitleTask(WebScriptBridge wsb, String title) {
    this.viewManager = wsb;
    this.title = title;
  }

  public final void run() {
    PapayaWebView papayaView = viewManager.hostView;
    if (papayaView == null)
      return;
    if (papayaView == null)
      return;
    History his = papayaView.getHistory();
    // A missing history entry skips only the title change; the controller refresh still runs.
    if (his != null)
      his.setTitle(title);
    WebViewController wmv = viewManager.getController();
    if (wmv != null)
      wmv.updateActivityTitle(papayaView);
  }
}
