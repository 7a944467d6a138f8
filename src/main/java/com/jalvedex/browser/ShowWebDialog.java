/*
 * Opens a new web dialog on the owner activity and loads the url in the dialog's controller. It
 * then sets the page's controller as that controller's parent, which CallParentControllerJS later
 * relies on.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebDialog;

final class ShowWebDialog
  implements Runnable
{
  private String url;
  private WebScriptBridge page;

  ShowWebDialog(WebScriptBridge page, String url)
  {
    this.page = page;
    this.url = url;
  }

  public final void run()
  {
    Activity activity = this.page.getOwnerActivity();
    if (activity != null) {
      WebDialog dialog = new WebDialog(activity);
      dialog.show();
      dialog.getController().openUrl(this.url);
      dialog.getController().setParentController(this.page.getController());
    }
  }
}
