/*
 * Attaches the progress bar stored under the given name in the page's progressBars map to the
 * page's host web view.
 */
package com.jalvedex.browser;

import android.view.View;

final class AddProgressBarToView implements Runnable {
  private String name;
  private WebScriptBridge page;

  AddProgressBarToView(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final void run()
  {
    AppUtils.addView(this.page.hostView, (View)this.page.progressBars.get(this.name));
  }
}
