/*
 * Builds a web alert dialog on the owner activity, binds it to the host web view, fills it from
 * the parsed JSON and shows it. Both the activity and the host view must be present, or nothing
 * happens.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebAlertDialog;

final class ShowWebAlertDialog
  implements Runnable
{
  private String json;
  private WebScriptBridge page;

  ShowWebAlertDialog(WebScriptBridge page, String json)
  {
    this.page = page;
    this.json = json;
  }

  public final void run()
  {
    Activity activity = this.page.getOwnerActivity();
    PapayaWebView webView = this.page.hostView;
    if ((activity == null) || (webView == null))
      return;
    WebAlertDialog dialog = new WebAlertDialog(activity);
    dialog.setWebView(webView);
    dialog.refreshWithCtx(JsonUtils.parseJsonObject(this.json));
    dialog.show();
  }
}
