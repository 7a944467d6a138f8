/*
 * Shows a pictures dialog for the given url, owned by the host web view's activity and tied to
 * that view; it is skipped when there is no host view.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebPicturesDialog;

final class ShowPicturesDialog implements Runnable {
  private String url;
  private WebScriptBridge page;

  ShowPicturesDialog(WebScriptBridge page, String url)
  {
    this.page = page;
    this.url = url;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView != null)
      new WebPicturesDialog(webView.getOwnerActivity(), webView, this.url).show();
  }
}
