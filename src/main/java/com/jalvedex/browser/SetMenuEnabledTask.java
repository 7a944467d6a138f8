/*
 * Enables the web view's menu when menuFlag is above 0 and disables it for 0 or less; skipped when
 * the bridge has no web view.
 */
package com.jalvedex.browser;

final class SetMenuEnabledTask implements Runnable {
  private int menuFlag;
  private WebScriptBridge host;

  SetMenuEnabledTask(WebScriptBridge host, int menuFlag) {
    this.host = host;
    this.menuFlag = menuFlag;
  }

  public final void run() {
    PapayaWebView localPapayaWebView = this.host.getWebView();
    if (localPapayaWebView != null) localPapayaWebView.setMenuEnabled(this.menuFlag > 0);
  }
}
