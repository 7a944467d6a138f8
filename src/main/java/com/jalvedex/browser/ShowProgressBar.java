/*
 * Creates the progress bar for a name on first use and stores it in the page's map. Every run then
 * sets the bar's absolute layout from the given x, y, width and height. It does not attach the
 * bar; AddProgressBarToView does that using the same name.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.widget.ProgressBar;

final class ShowProgressBar implements Runnable {
  private int height;
  private String name;
  private WebScriptBridge page;
  private int width;
  private int x;
  private int y;

  ShowProgressBar(WebScriptBridge page, String name, int x, int y, int width, int height)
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
    PapayaWebView webView = this.page.hostView;
    Activity activity = this.page.getOwnerActivity();
    if ((webView == null) || (activity == null))
      return;
    ProgressBar progressBar = this.page.progressBars.get(this.name);
    if (progressBar == null) {
      progressBar = new ProgressBar(webView.getOwnerActivity());
      this.page.progressBars.put(this.name, progressBar);
    }
    progressBar.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(webView.getOwnerActivity(), this.x, this.y, this.width, this.height));
  }
}
