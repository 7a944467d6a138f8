/*
 * Detaches the named progress bar from its parent but leaves it in the page's map, so
 * ShowProgressBar finds it again by name.
 */
package com.jalvedex.browser;

final class RemoveProgressBarFromView implements Runnable {
  private String name;
  private WebScriptBridge page;

  RemoveProgressBarFromView(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final void run()
  {
    AppUtils.removeFromSuperView(this.page.progressBars.get(this.name));
  }
}
