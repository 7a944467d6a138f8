/*
 * Opens url outside the app with AppUtils.openExternalUri, using the bridge's owner activity as
 * the context.
 */
package com.jalvedex.browser;

final class OpenExternalUriTask2 implements Runnable {
  private String url;
  private WebScriptBridge host;

  OpenExternalUriTask2(WebScriptBridge host, String url) {
    this.host = host;
    this.url = url;
  }

  public final void run() {
    AppUtils.openExternalUri(this.host.getOwnerActivity(), this.url);
  }
}
