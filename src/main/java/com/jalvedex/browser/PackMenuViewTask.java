/*
 * Calls pack on the menu view registered under an id in the bridge's menu map; an unknown id does
 * nothing.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMenuView;

final class PackMenuViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;

  PackMenuViewTask(WebScriptBridge wsb, String viewId) {
    this.viewManager = wsb;
    this.viewId = viewId;
  }

  public final void run() {
    WebMenuView wmv = viewManager.webMenus.get(viewId);
    if (wmv != null)
      wmv.pack();
  }
}
