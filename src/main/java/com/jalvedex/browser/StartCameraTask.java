/*
 * Starts the camera activity from the owner activity, with WebActivity.REQUEST_UPLOAD_CAMERA as
 * the request code.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebActivity;

final class StartCameraTask implements Runnable {
  private WebScriptBridge viewManager;

  StartCameraTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final void run() {
    AppUtils.startCameraActivity(viewManager.getOwnerActivity(), WebActivity.REQUEST_UPLOAD_CAMERA);
  }
}
