/*
 * Returns 1 as an Integer when the named avatar bar exists and has a parent view, and 0 when the
 * bar is missing or detached.
 */
package com.jalvedex.browser;

import com.jalvedex.view.AvatarBar;

import java.util.concurrent.Callable;

final class IsAvatarBarAttached implements Callable {
  private String name;
  private WebScriptBridge page;

  IsAvatarBarAttached(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final Object call()
  {
    AvatarBar bar = this.page.avatarBars.get(this.name);
    if (bar == null)
      return Integer.valueOf(0);
    return Integer.valueOf(bar.getParent() != null ? 1 : 0);
  }
}
