/*
 * Opens a link through AppNavigator.openPRIALink from the bridge's owner activity, passing the
 * title and referrer along with a fixed true flag; the activity is taken as the bridge returns it.
 */
package com.jalvedex.browser;

import android.app.Activity;

final class OpenPriaLinkTask implements Runnable {
  private WebScriptBridge viewManager;
  private String priaUrl;
  private String title;
  private String referrer;

  OpenPriaLinkTask(WebScriptBridge wsb, String priaUrl, String title, String referrer) {
    this.viewManager = wsb;
    this.priaUrl = priaUrl;
    this.title = title;
    this.referrer = referrer;
  }

  public final void run() {
    final Activity activity = viewManager.getOwnerActivity();
    AppNavigator.openPRIALink(activity, priaUrl, title, true, referrer);
  }
}
