/*
 * Reads the selected index of the avatar bar registered under a name and returns it boxed as an
 * Integer.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

import java.util.concurrent.Callable;

final class GetAvatarSelectedIndex implements Callable {
  private String name;
  private WebScriptBridge page;

  GetAvatarSelectedIndex(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final Object call()
  {
    AvatarBar bar = this.page.avatarBars.get(this.name);
    int i;
    // A name with no registered bar yields -1.
    if (bar != null)
      i = bar.getSelectedIndex();
    else
      i = -1;
    return Integer.valueOf(i);
  }
}
