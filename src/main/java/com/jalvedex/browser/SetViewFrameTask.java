/*
 * Moves and resizes a registered view by passing its new x, y, width and height to
 * AppUtils.setViewFrame.
 */
package com.jalvedex.browser;

final class SetViewFrameTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private int x;
  private int y;
  private int width;
  private int height;

  SetViewFrameTask(WebScriptBridge wsb, int viewType, String viewId, int x, int y, int width, int height) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public final void run() {
    Object view = viewManager.findView(viewType, viewId);
    // The found object, or null for an unknown id, goes straight to AppUtils.setViewFrame, which
    // decides how to apply the frame.
    AppUtils.setViewFrame(view, x, y, width, height);
  }
}
