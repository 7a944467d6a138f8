/*
 * Hides or shows a registered view through AppUtils.hide.
 */
package com.jalvedex.browser;

final class HideViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private int visible;

  HideViewTask(WebScriptBridge wsb, int viewType, String viewId, int visible) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.visible = visible;
  }

  public final void run() {
    Object view = viewManager.findView(viewType, viewId);
    // Any positive visible value is passed on as true, and zero or a negative value as false.
    AppUtils.hide(view, visible > 0);
  }
}
