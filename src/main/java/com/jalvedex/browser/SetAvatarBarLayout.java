/*
 * Moves and resizes a named avatar bar to the given x, y, width and height, converted into
 * absolute layout parameters against the page's owner activity; a missing bar is ignored.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

final class SetAvatarBarLayout
  implements Runnable
{
  private int height;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  SetAvatarBarLayout(WebScriptBridge page, String name, int x, int y, int width, int height)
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
    AvatarBar bar = this.page.avatarBars.get(this.name);
    if (bar != null)
      bar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(this.page.getOwnerActivity(), this.x, this.y, this.width, this.height));
  }
}
