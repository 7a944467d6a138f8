/*
 * Reconfigures any registered view that implements JsonConfigurable from JSON text.
 */
package com.jalvedex.browser;

import com.jalvedex.view.JsonConfigurable;

final class RefreshViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private String json;

  RefreshViewTask(WebScriptBridge wsb, int viewType, String viewId, String json) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.json = json;
  }

  public final void run() {
    Object view = viewManager.findView(viewType, viewId);
    // The instanceof check also covers a missing view, since null is never an instance; the JSON
    // is not parsed in that case.
    if (view instanceof JsonConfigurable) {
      ((JsonConfigurable) view).refreshWithCtx(JsonUtils.parseJsonObject(json));
    }
  }
}
