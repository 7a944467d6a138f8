/*
 * Creates or updates the web menu registered under a name and refreshes it from the parsed JSON. A
 * new menu receives its layout through its constructor, is bound to the host web view and is
 * stored in the page's map. An existing menu only gets new layout parameters.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebMenuView;

final class ShowWebMenuView implements Runnable {
  private int height;
  private String json;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  ShowWebMenuView(WebScriptBridge page, String name, int x, int y, int width, int height, String json)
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
    Activity activity = this.page.getOwnerActivity();
    PapayaWebView webView = this.page.hostView;
    // A missing activity or host view skips the whole update, including the JSON refresh.
    if ((activity == null) || (webView == null))
      return;
    WebMenuView menuView = this.page.webMenus.get(this.name);
    if (menuView == null) {
      menuView = new WebMenuView(activity, this.name, AppUtils.rawAbsoluteLayoutParams(activity, this.x, this.y, this.width, this.height));
      menuView.setWebView(webView);
      this.page.webMenus.put(this.name, menuView);
    } else {
      menuView.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(activity, this.x, this.y, this.width, this.height));
    }
    menuView.refreshWithCtx(JsonUtils.parseJsonObject(this.json));
  }
}
