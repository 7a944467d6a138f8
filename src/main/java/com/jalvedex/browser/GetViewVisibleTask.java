/*
 * Reports whether a registered view or dialog is on screen, as 1 or 0.
 */
package com.jalvedex.browser;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.Callable;

final class GetViewVisibleTask implements Callable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;

  GetViewVisibleTask(WebScriptBridge wsb, int viewType, String viewId) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
  }

  public final Object call() {
    boolean visible = false;
    Object obj = viewManager.findView(viewType, viewId);
    View view;
    Dialog dialog;
    if (obj instanceof View) {
      view = (View) obj;
      // A View counts as visible when it is attached to a parent, whatever its own visibility flag
      // is.
      visible = view.getParent() != null;
    } else if (obj instanceof Dialog) {
      dialog = (Dialog) obj;
      visible = dialog.isShowing();
    }
    // Any other object, including a missing one, reports 0.
    return visible ? 1 : 0;
  }
}
