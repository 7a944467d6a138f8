/*
 * Reports a registered view's absolute-layout frame as the text "[x, y, width, height]", or null.
 */
package com.jalvedex.browser;

import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.concurrent.Callable;

final class GetViewFrameTask implements Callable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;

  GetViewFrameTask(WebScriptBridge wsb, int viewType, String viewId) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
  }

  private String getFrame() {
    Object obj = null;
    try {
      obj = viewManager.findView(viewType, viewId);
      // Only View objects have a frame; non-View objects and unknown ids fall through to null.
      if (obj instanceof View) {
        // The cast assumes AbsoluteLayout params; any other params type throws ClassCastException,
        // which the catch logs before null is returned.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) (((View) obj).getLayoutParams());
        // For example x 10, y 20, width 300 and height 50 give "[10, 20, 300, 50]".
        return StringUtils.format("[%d, %d, %d, %d]", params.x, params.y, params.width, params.height);
      }
    } catch (Exception e) {
      Logger.e(e, "Failed to get frame of %s", obj);
    }

    return null;
  }

  public final Object call() {
    return getFrame();
  }
}
