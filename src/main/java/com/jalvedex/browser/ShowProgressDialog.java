/*
 * Shows one shared, non-cancelable progress dialog per page. It creates the dialog on first use
 * and updates its title and message on later runs; DismissProgressDialog closes this same dialog.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.app.ProgressDialog;

final class ShowProgressDialog implements Runnable {
  private String message;
  private WebScriptBridge page;
  private String title;

  ShowProgressDialog(WebScriptBridge page, String title, String message)
  {
    this.page = page;
    this.title = title;
    this.message = message;
  }

  public final void run()
  {
    Activity activity = this.page.getOwnerActivity();
    if (activity != null) {
      if (this.page.progressDialog == null) {
        this.page.progressDialog = new ProgressDialog(activity);
        this.page.progressDialog.setCancelable(false);
      }
      this.page.progressDialog.setTitle(this.title);
      this.page.progressDialog.setMessage(this.message);
      // Checking isShowing lets a repeat call just update the text of a dialog that is already
      // visible.
      if (!this.page.progressDialog.isShowing())
        this.page.progressDialog.show();
    }
  }
}
