/*
 * Hands removal of the view with a given type and id to the bridge's removeView.
 */
package com.jalvedex.browser;

final class RemoveViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;

  RemoveViewTask(WebScriptBridge wsb, int viewType, String viewId) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
  }

  public final void run() {
    viewManager.removeView(viewType, viewId);
  }
}
