/*
 * Turns a server response vector into JSON and passes it to the page's onPotpData function in the
 * bridge's web view; there is nothing to do without a host view, and failures are logged.
 */
package com.jalvedex.browser;

import java.util.Vector;

final class PotpCallbackHandler implements ServerResponseListener {
  private WebScriptBridge host;

  PotpCallbackHandler(WebScriptBridge host) {
    this.host = host;
  }

  public final void handleServerResponse(Vector<Object> paramVector) {
    PapayaWebView localPapayaWebView = this.host.hostView;
    if (localPapayaWebView == null) return;
    try {
      Object localObject = JsonUtils.java2jsonValue(paramVector);
      // escapeJS keeps the JSON text from breaking out of the single-quoted JavaScript string it
      // is placed in.
      if (localObject != null)
        localPapayaWebView.noWarnCallJS("onPotpData", StringUtils.format("onPotpData('%s')", new Object[] { JsonUtils.escapeJS(localObject.toString()) }));
      else
        Logger.w("java2jsonValue is null");
    } catch (Exception localException) {
      Logger.e(localException, "Failed in webscript potp callback");
    }
  }
}
