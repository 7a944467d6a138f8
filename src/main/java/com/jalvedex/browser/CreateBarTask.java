/*
 * Creates a horizontal bar at a given frame and registers it with the bridge under view type 6,
 * the type SetActiveButtonTask looks bars up by.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.HorizontalBar;

final class CreateBarTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;
  private int x;
  private int y;
  private int width;
  private int height;

  CreateBarTask(WebScriptBridge wsb, String viewId, int x, int y, int width, int height) {
    this.viewManager = wsb;
    this.viewId = viewId;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public final void run() {
    // An existing bar with this id is kept, and creation is skipped rather than replacing it.
    if (viewManager.findView(6, viewId) != null)
      return;

    PapayaWebView papayaView = viewManager.hostView;
    Activity activity = viewManager.getOwnerActivity();
    if (papayaView == null || activity == null)
      return;

    // The frame is built by AppUtils.rawAbsoluteLayoutParams from the activity; the bridge is set
    // as delegate and the id stored on the bar before the bar is registered.
    HorizontalBar horizontalBar = new HorizontalBar(activity, AppUtils.rawAbsoluteLayoutParams(activity, x, y, width, height));
    horizontalBar.setDelegate(viewManager);
    horizontalBar.setViewId(viewId);

    viewManager.addView(6, viewId, horizontalBar);
  }
}
