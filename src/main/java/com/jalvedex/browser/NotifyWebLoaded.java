/*
 * Tells the host web view's delegate that the page has loaded, and skips the call when either the
 * host view or its delegate is null.
 */
package com.jalvedex.browser;

final class NotifyWebLoaded
  implements Runnable
{
  private WebScriptBridge page;

  NotifyWebLoaded(WebScriptBridge page)
  {
    this.page = page;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView == null) {
      return;
    }
    PapayaWebView.Delegate delegate = webView.getDelegate();
    if (delegate != null)
      delegate.onWebLoaded(webView);
  }
}
