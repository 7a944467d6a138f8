/*
 * Answers, as an Integer 1 or 0, whether the progress bar stored under a name exists and is
 * attached to a parent view; a missing name gives 0.
 */
package com.jalvedex.browser;

import android.widget.ProgressBar;

import java.util.concurrent.Callable;

final class IsProgressBarAttached implements Callable {
  private String name;
  private WebScriptBridge page;

  IsProgressBarAttached(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final Object call()
  {
    boolean attached = false;
    ProgressBar progressBar = this.page.progressBars.get(this.name);
    if ((progressBar != null) && (progressBar.getParent() != null))
      attached = true;
    return Integer.valueOf(attached ? 1 : 0);
  }
}
