/*
 * Shows a list dialog built from a fresh custom dialog on the host view's owner activity, the host
 * web view and the parsed JSON; without a host view nothing appears.
 */
package com.jalvedex.browser;

import com.jalvedex.view.CustomDialog;
import com.jalvedex.view.WebListDialogWrapper;

final class ShowWebListDialog implements Runnable {
  private String json;
  private WebScriptBridge page;

  ShowWebListDialog(WebScriptBridge page, String json)
  {
    this.page = page;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView != null)
      new WebListDialogWrapper(new CustomDialog.Builder(webView.getOwnerActivity()).create(), webView, JsonUtils.parseJsonObject(this.json)).getDialog().show();
  }
}
