/*
 * Reloads a named avatar bar's contents from a JSON string, using the host view's Papaya URL as
 * context. Nothing happens when there is no host view or no bar of that name.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

final class RefreshAvatarBar implements Runnable {
  private String json;
  private String name;
  private WebScriptBridge page;

  RefreshAvatarBar(WebScriptBridge page, String name, String json)
  {
    this.page = page;
    this.name = name;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    if (webView != null) {
      AvatarBar bar = this.page.avatarBars.get(this.name);
      if (bar != null)
        bar.refreshWithCtx(JsonUtils.parseJsonObject(this.json), webView.getPapayaURL());
    }
  }
}
