/*
 * Carries the arguments of AppNavigator.openPRIALink to the handler thread when that call starts
 * off the main thread, then passes them unchanged to openPRIALinkIMT.
 */
package com.jalvedex.browser;

import android.content.Context;

final class OpenPRIALinkTask implements Runnable {
  private Context context;
  private String url;
  private String tabName;
  private boolean requireSid;
  private String activityModes;

  OpenPRIALinkTask(Context context, String url, String tabName, boolean requireSid, String activityModes) {
    this.context = context;
    this.url = url;
    this.tabName = tabName;
    this.requireSid = requireSid;
    this.activityModes = activityModes;
  }

  public final void run() {
    AppNavigator.openPRIALinkIMT(this.context, this.url, this.tabName, this.requireSid, this.activityModes);
  }
}
