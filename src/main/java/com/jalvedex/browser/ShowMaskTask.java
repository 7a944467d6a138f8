/*
 * Creates a mask loading view of a given size and registers it with the bridge under view type 4.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.MaskLoadingView;

final class ShowMaskTask implements Runnable {
  private WebScriptBridge viewManager;
  private String viewId;
  private int width;
  private int height;

  ShowMaskTask(WebScriptBridge wsb, String viewId, int width, int height) {
    this.viewManager = wsb;
    this.viewId = viewId;
    this.width = width;
    this.height = height;
  }

  public final void run() {
    // An existing mask with the same id is kept and no second one is created.
    if (viewManager.findView(4, viewId) != null)
      return;

    PapayaWebView papayaView = viewManager.hostView;
    Activity activity = viewManager.getOwnerActivity();
    if (activity == null || papayaView == null)
      return;

    // The host view must exist, but it is not given to the mask; only the activity and the size
    // are.
    MaskLoadingView mlv = new MaskLoadingView(activity, width, height);
    viewManager.addView(4, viewId, mlv);
  }
}
