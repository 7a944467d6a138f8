/*
 * Applies a new absolute position and size to the progress bar stored under a name, converting the
 * raw values with the page's owner activity; names without a bar are skipped.
 */
package com.jalvedex.browser;

import android.widget.ProgressBar;

final class SetProgressBarLayout implements Runnable {
  private int height;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  SetProgressBarLayout(WebScriptBridge page, String name, int x, int y, int width, int height)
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
    ProgressBar progressBar = this.page.progressBars.get(this.name);
    if (progressBar != null)
      progressBar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(this.page.getOwnerActivity(), this.x, this.y, this.width, this.height));
  }
}
