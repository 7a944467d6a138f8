package com.jalvedex.browser;

import android.content.Context;

/**
 * Deferred form of AppNavigator.openPRIALinkIMT. It carries every argument unchanged for use when
 * the caller is off the main thread.
 */
final class OpenPRIALinkTask implements Runnable {
  private Context context;
  private String url;
  private String tabName;
  private boolean requireSid;
  private String activityModes;

  OpenPRIALinkTask(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, String paramString3) {
    this.context = paramContext;
    this.url = paramString1;
    this.tabName = paramString2;
    this.requireSid = paramBoolean;
    this.activityModes = paramString3;
  }

  public final void run() {
    AppNavigator.openPRIALinkIMT(this.context, this.url, this.tabName, this.requireSid, this.activityModes);
  }
}
