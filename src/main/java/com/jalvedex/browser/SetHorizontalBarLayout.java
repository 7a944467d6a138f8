/*
 * Repositions a named horizontal bar, using absolute layout parameters built from the owner
 * activity and the raw x, y, width and height.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class SetHorizontalBarLayout implements Runnable {
  private int height;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  SetHorizontalBarLayout(WebScriptBridge page, String name, int x, int y, int width, int height)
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
    HorizontalBar bar = this.page.horibars.get(this.name);
    if (bar != null) {
      bar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(this.page.getOwnerActivity(), this.x, this.y, this.width, this.height));
      return;
    }
    // An unknown name changes nothing and only logs a warning.
    Logger.w("unknown bar");
  }
}
