/*
 * Shows DialogUi against the bridge's owner activity, passed on as is.
 */
package com.jalvedex.browser;

final class ShowDialogTask implements Runnable {
  private WebScriptBridge viewManager;

  ShowDialogTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final void run() {
    DialogUi.show(viewManager.getOwnerActivity());
  }
}
