/*
 * Attaches the avatar bar registered under a name to the page's host web view, and does nothing
 * when the page has no host view.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

final class AddAvatarBarToView
  implements Runnable
{
  private String name;
  private WebScriptBridge page;

  AddAvatarBarToView(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView == null)
      return;
    AppUtils.addView(webView, this.page.avatarBars.get(this.name));
  }
}
