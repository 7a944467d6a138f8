/*
 * Builds a new alert dialog with the given icon and text and shows it on the owner activity;
 * nothing is shown when there is no activity.
 */
package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebAlertDialog;

final class ShowAlertTask implements Runnable {
  private WebScriptBridge viewManager;

  private int icon;
  private String text;

  ShowAlertTask(WebScriptBridge wsb, int icon, String text) {
    this.viewManager = wsb;

    this.icon = icon;
    this.text = text;
  }

  public final void run() {
    Activity activity = viewManager.getOwnerActivity();
    if (activity != null) {
      WebAlertDialog alert = new WebAlertDialog(activity);
      alert.setIcon(icon);
      alert.setText(text);
      alert.show();
    }
  }
}
