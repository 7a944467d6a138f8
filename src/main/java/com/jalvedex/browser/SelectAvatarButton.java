/*
 * Selects the button at an index in the named avatar bar, animating only when the animated int is
 * above zero; for example, 1 animates and 0 does not.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

final class SelectAvatarButton implements Runnable {
  private int animated;
  private int index;
  private String name;
  private WebScriptBridge page;

  SelectAvatarButton(WebScriptBridge page, String name, int index, int animated)
  {
    this.page = page;
    this.name = name;
    this.index = index;
    this.animated = animated;
  }

  public final void run()
  {
    AvatarBar bar = this.page.avatarBars.get(this.name);
    if (bar != null)
      bar.selectButton(this.index, this.animated > 0);
  }
}
