/*
 * Starts the login flow for the bridge's owner activity when run.
 */
package com.jalvedex.browser;

final class LoginTask implements Runnable {
  private WebScriptBridge host;

  LoginTask(WebScriptBridge host) {
    this.host = host;
  }

  public final void run() {
    LoginHelper.login(this.host.getOwnerActivity());
  }
}
