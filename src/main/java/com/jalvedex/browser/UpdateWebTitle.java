/*
 * Sets the title context of the host view's history from the parsed JSON, then asks the page's
 * controller to refresh the activity title from that web view. Each step is skipped when its
 * target is null.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class UpdateWebTitle implements Runnable {
  private String json;
  private WebScriptBridge page;

  UpdateWebTitle(WebScriptBridge page, String json)
  {
    this.page = page;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView == null) {
      return;
    }
    History history = webView.getHistory();
    if (history != null) {
      history.setTitleCtx(JsonUtils.parseJsonObject(this.json));
    }
    WebViewController controller = this.page.getController();
    if (controller != null)
      controller.updateActivityTitle(webView);
  }
}
