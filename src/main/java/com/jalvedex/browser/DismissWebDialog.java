/*
 * Closes the dialog that hosts the page, but only when the page's controller is a
 * DialogViewController; other controllers are left alone.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class DismissWebDialog implements Runnable {
  private WebScriptBridge page;

  DismissWebDialog(WebScriptBridge page)
  {
    this.page = page;
  }

  public final void run()
  {
    WebViewController controller = this.page.getController();
    if ((controller instanceof DialogViewController))
      ((DialogViewController)controller).getDialog().dismiss();
  }
}
