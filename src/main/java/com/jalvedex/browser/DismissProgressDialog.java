/*
 * Dismisses the page's shared progress dialog if one was ever created, and otherwise does nothing.
 */
package com.jalvedex.browser;

final class DismissProgressDialog implements Runnable {
  private WebScriptBridge page;

  DismissProgressDialog(WebScriptBridge page)
  {
    this.page = page;
  }

  public final void run()
  {
    if (this.page.progressDialog != null)
      this.page.progressDialog.dismiss();
  }
}
