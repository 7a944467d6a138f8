/*
 * Serializes the controller's history URLs, in list order, into a JSON array string.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.util.concurrent.Callable;

import org.json.JSONArray;

final class GetHistoryUrlsTask implements Callable {
  private WebScriptBridge viewManager;

  GetHistoryUrlsTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final Object call() {
    JSONArray urls = new JSONArray();
    WebViewController wmv = viewManager.getController();

    if (wmv != null) {
      for (History his : wmv.getHistories()) {
        // A null URL becomes an empty string, so each array slot still lines up with its history
        // entry; an entry without a URL shows up as "".
        if (his.getURL() != null)
          urls.put(his.getURL().toString());
        else
          urls.put("");
      }
    }
    // Without a controller the result is the empty array "[]".
    return urls.toString();
  }
}
