/*
 * Creates or updates the avatar bar registered under a name. A new bar gets its layout and the
 * host web view and is stored in the page's map, while an existing bar only gets the new layout.
 * In both cases the bar is then refreshed from the parsed JSON and the host view's Papaya URL.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.AvatarBar;

final class ShowAvatarBar implements Runnable {
  private int height;
  private String json;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  ShowAvatarBar(WebScriptBridge page, String name, int x, int y, int width, int height, String json)
  {
    this.page = page;
    this.name = name;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.json = json;
  }

  public final void run()
  {
    PapayaWebView webView = this.page.hostView;
    Activity activity = this.page.getOwnerActivity();
    // The bar needs both the host view and the activity, so nothing changes when either is
    // missing.
    if ((webView == null) || (activity == null))
      return;
    AvatarBar bar = this.page.avatarBars.get(this.name);
    if (bar == null) {
      bar = new AvatarBar(activity);
      bar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(activity, this.x, this.y, this.width, this.height));
      bar.setWebView(webView);
      this.page.avatarBars.put(this.name, bar);
    } else {
      bar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(activity, this.x, this.y, this.width, this.height));
    }
    bar.refreshWithCtx(JsonUtils.parseJsonObject(this.json), webView.getPapayaURL());
  }
}
