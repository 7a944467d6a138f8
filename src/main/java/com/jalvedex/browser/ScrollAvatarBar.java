/*
 * Scrolls the named avatar bar to an item position. The int animated counts as true for any
 * positive value, so 0 or -1 scrolls without animation.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

final class ScrollAvatarBar implements Runnable {
  private int animated;
  private String name;
  private WebScriptBridge page;
  private int position;

  ScrollAvatarBar(WebScriptBridge page, String name, int position, int animated)
  {
    this.page = page;
    this.name = name;
    this.position = position;
    this.animated = animated;
  }

  public final void run()
  {
    AvatarBar bar = this.page.avatarBars.get(this.name);
    if (bar != null)
      bar.scrollToItem(this.position, this.animated > 0);
  }
}
