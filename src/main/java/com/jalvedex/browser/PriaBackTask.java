/*
 * Passes the level to priaBack on the owner activity, but only when that activity is a
 * WebActivity.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.web.WebActivity;

final class PriaBackTask implements Runnable {
  private WebScriptBridge viewManager;
  private int level;

  PriaBackTask(WebScriptBridge wsb, int level) {
    this.viewManager = wsb;
    this.level = level;
  }

  public final void run() {
    Activity activity = viewManager.getOwnerActivity();
    // Any other activity type, or no activity at all, makes this a no-op.
    if (activity instanceof WebActivity) {
      WebActivity webActivity = (WebActivity) activity;
      webActivity.priaBack(level);
    }
  }
}
