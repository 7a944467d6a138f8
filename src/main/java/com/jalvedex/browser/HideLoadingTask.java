/*
 * Tells the controller to hide its loading indicator; with no controller it does nothing.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class HideLoadingTask implements Runnable {
  private WebScriptBridge viewManager;

  HideLoadingTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final void run() {
    WebViewController wmv = viewManager.getController();
    if (wmv != null)
      wmv.hideLoading();
  }
}
