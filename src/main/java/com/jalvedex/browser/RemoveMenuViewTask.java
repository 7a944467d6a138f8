/*
 * Detaches a menu view from its parent while leaving it in the bridge's menu map, so
 * AddMenuViewTask can add it back later.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMenuView;

final class RemoveMenuViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;

  RemoveMenuViewTask(WebScriptBridge wsb, String viewId) {
    this.viewManager = wsb;
    this.viewId = viewId;
  }

  public final void run() {
    WebMenuView wmv = viewManager.webMenus.get(viewId);
    AppUtils.removeFromSuperView(wmv);
  }
}
