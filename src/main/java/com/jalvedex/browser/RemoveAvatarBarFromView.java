/*
 * Detaches the named avatar bar from its parent view while keeping it registered, so it can be
 * attached again.
 */
package com.jalvedex.browser;

final class RemoveAvatarBarFromView implements Runnable {
  private String name;
  private WebScriptBridge page;

  RemoveAvatarBarFromView(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final void run()
  {
    AppUtils.removeFromSuperView(this.page.avatarBars.get(this.name));
  }
}
