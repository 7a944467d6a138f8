/*
 * Moves and resizes the web menu registered under a name, building absolute layout parameters from
 * the owner activity and the given x, y, width and height; unknown names do nothing.
 */
package com.jalvedex.browser;

import com.jalvedex.view.WebMenuView;

final class SetWebMenuLayout implements Runnable {
  private int height;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  SetWebMenuLayout(WebScriptBridge page, String name, int x, int y, int width, int height)
  {
    this.page = page;
    this.name = name;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public final void run()
  {
    WebMenuView menuView = this.page.webMenus.get(this.name);
    if (menuView != null)
      menuView.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(this.page.getOwnerActivity(), this.x, this.y, this.width, this.height));
  }
}
