/*
 * Forgets the avatar bar registered under a name, leaving untouched any view it is attached to.
 */
package com.jalvedex.browser;

final class RemoveAvatarBarFromMap
  implements Runnable
{
  private String name;
  private WebScriptBridge page;

  RemoveAvatarBarFromMap(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final void run()
  {
    this.page.avatarBars.remove(this.name);
  }
}
