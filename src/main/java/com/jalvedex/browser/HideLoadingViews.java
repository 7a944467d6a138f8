/*
 * When run, asks the page's view manager to hide its loading views.
 */
package com.jalvedex.browser;

final class HideLoadingViews implements Runnable {
  private WebScriptBridge page;

  HideLoadingViews(WebScriptBridge page)
  {
    this.page = page;
  }

  public final void run()
  {
    this.page.viewManager.hideLoadingViews();
  }
}
