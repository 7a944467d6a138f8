/*
 * Starts photo capture for the bridge's web view with options parsed from a JSON string, but only
 * when both the owner activity and the host view exist.
 */
package com.jalvedex.browser;

import android.app.Activity;

final class TakePhotoTask implements Runnable {
  private String json;
  private WebScriptBridge host;

  TakePhotoTask(WebScriptBridge host, String json) {
    this.host = host;
    this.json = json;
  }

  public final void run() {
    Activity localActivity = this.host.getOwnerActivity();
    PapayaWebView localPapayaWebView = this.host.hostView;
    if ((localActivity == null) || (localPapayaWebView == null)) return;
    PhotoHelper.takePhoto(localPapayaWebView, JsonUtils.parseJsonObject(this.json));
  }
}
