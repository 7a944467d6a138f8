/*
 * Opens url outside the app with AppUtils.openExternalUri, using the bridge's owner activity as
 * the context.
 */
package com.jalvedex.browser;

final class OpenExternalUriTask implements Runnable {
  private String url;
  private WebScriptBridge host;

  OpenExternalUriTask(WebScriptBridge host, String url) {
    this.host = host;
    this.url = url;
  }

  public final void run() {
    AppUtils.openExternalUri(this.host.getOwnerActivity(), this.url);
  }
}
