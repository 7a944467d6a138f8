/*
 * Reconfigures a menu view from JSON text, parsed with JsonUtils.parseJsonObject and handed to
 * refreshWithCtx.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMenuView;

final class RefreshMenuTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;
  private String json;

  RefreshMenuTask(WebScriptBridge wsb, String viewId, String json) {
    this.viewManager = wsb;
    this.viewId = viewId;
    this.json = json;
  }

  public final void run() {
    WebMenuView wmv = viewManager.webMenus.get(viewId);
    // The JSON is parsed only when the menu exists.
    if (wmv != null) {
      wmv.refreshWithCtx(JsonUtils.parseJsonObject(json));
    }
  }
}
