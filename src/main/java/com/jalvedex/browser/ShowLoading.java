/*
 * Forwards a loading message to the page's controller for display, and does nothing when the page
 * has no controller.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class ShowLoading implements Runnable {
  private WebScriptBridge page;
  private String message;

  ShowLoading(WebScriptBridge page, String message) {
    this.page = page;
    this.message = message;
  }

  public final void run() {
    WebViewController controller = page.getController();
    if (controller != null)
      controller.showLoading(message);
  }
}
