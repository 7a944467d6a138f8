/*
 * Shows or hides a registered view inside a parent view chosen by type, through
 * AppUtils.showInView.
 */
package com.jalvedex.browser;

import android.view.View;

final class ShowInViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private int parentType;
  private int visible;

  ShowInViewTask(WebScriptBridge wsb, int viewType, String viewId, int parentType, int visible) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.parentType = parentType;
    this.visible = visible;
  }

  public final void run() {
    Object view = viewManager.findView(viewType, viewId);
    // The parent comes from findParent by type alone, not by id.
    final View parent = viewManager.findParent(parentType);
    // Any positive visible value means show.
    boolean show = visible > 0;
    AppUtils.showInView(view, parent, show);
  }
}
