/*
 * Returns, as a boxed Integer, how many history entries the controller holds, or 0 when there is
 * no controller.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.util.List;
import java.util.concurrent.Callable;

final class GetHistoryCountTask implements Callable {
  private WebScriptBridge viewManager;

  GetHistoryCountTask(WebScriptBridge wsb) {
    this.viewManager = wsb;
  }

  public final Object call() {
    int count = 0;
    WebViewController wmv = viewManager.getController();
    if (wmv != null) {
      List<History> histories = wmv.getHistories();
      count = histories.size();
    }
    return count;
  }
}
