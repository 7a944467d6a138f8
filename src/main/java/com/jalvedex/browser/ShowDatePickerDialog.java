/*
 * Builds a date picker dialog wrapper for the host web view from the parsed JSON settings and
 * shows its dialog; without a host view nothing is shown.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebDatePickerDialogWrapper;

final class ShowDatePickerDialog implements Runnable {
  private String json;
  private WebScriptBridge page;

  ShowDatePickerDialog(WebScriptBridge page, String json)
  {
    this.page = page;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView != null)
      new WebDatePickerDialogWrapper(webView, JsonUtils.parseJsonObject(this.json)).getDialog().show();
  }
}
