/*
 * Opens a multiple-input view on the host web view's owner activity, binds it to the web view,
 * configures it from the parsed JSON and then shows it; without a host view nothing appears.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMultipleInputView;

final class ShowMultipleInputView implements Runnable {
  private String json;
  private WebScriptBridge page;

  ShowMultipleInputView(WebScriptBridge page, String json)
  {
    this.page = page;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView != null) {
      WebMultipleInputView inputView = new WebMultipleInputView(webView.getOwnerActivity());
      inputView.setWebView(webView);
      inputView.configureWithJson(JsonUtils.parseJsonObject(this.json));
      inputView.show();
    }
  }
}
