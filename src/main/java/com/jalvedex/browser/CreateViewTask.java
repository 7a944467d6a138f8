/*
 * Builds a dialog of the requested view type, bound to the host web view, and registers it with
 * the bridge under its id. Only types 7, 8 and 13 create anything; types that have their own
 * creation paths log a warning, several known types are ignored, and an unknown type logs both id
 * and type.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebAlertDialog;
import com.jalvedex.view.WebMixedInputDialog;
import com.jalvedex.view.WebSelectorDialog;

final class CreateViewTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;

  CreateViewTask(WebScriptBridge wsb, int viewType, String viewId) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
  }

  public final void run() {
    Activity activity = this.viewManager.getOwnerActivity();
    PapayaWebView papayaView = viewManager.hostView;

    // do nothing if
    if (papayaView == null // target WebView does not exist
        || viewManager.findView(viewType, viewId) != null // view already exists
        || activity == null || activity == null)
      return;

    WebSelectorDialog selectorDialog;
    WebAlertDialog alertDialog;
    WebMixedInputDialog inputDialog;
    switch (viewType) {
    case 4:
      Logger.w("activity should not be here");
      break;
    case 7:
      // The selector dialog gets its check icon resolved by resource name and is registered before
      // it is tied to the web view.
      selectorDialog = new WebSelectorDialog(activity);
      selectorDialog.setViewId(viewId);
      selectorDialog.setIcon(ResourceUtils.drawableID("alert_icon_check"));
      viewManager.addView(viewType, viewId, selectorDialog);
      selectorDialog.setWebView(papayaView);
      break;
    case 13:
      // The mixed input dialog takes the id and the web view in its constructor, so nothing is set
      // on it afterwards.
      inputDialog = new WebMixedInputDialog(activity, viewId, papayaView);
      viewManager.addView(viewType, viewId, inputDialog);
      break;
    case 8:
      alertDialog = new WebAlertDialog(activity);
      alertDialog.setViewId(viewId);
      alertDialog.setWebView(papayaView);
      viewManager.addView(viewType, viewId, alertDialog);
      break;
    case 6:
      // do not create horibar here
      Logger.w("Horibar should not be here");
      break;
    case 2:
      Logger.w("avatar bar should not be here");
      break;
    case 3:
    case 5:
    case 9:
    case 10:
    case 11:
    case 12:
      // These types are accepted without creating a view or logging anything.
      break;
    case 1:
      Logger.w("menu view should not be here");
      break;
    default:
      Logger.w("Unknown type of view to create, %s, %d", viewId, viewType);
    }
  }
}
