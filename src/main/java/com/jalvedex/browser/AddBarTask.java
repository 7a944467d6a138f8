/*
 * Attaches the horizontal bar registered under an id in the bridge's shared bar map to the host
 * web view; an unknown id does nothing.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class AddBarTask implements Runnable {
  private WebScriptBridge viewManager;
  private String barId;

  AddBarTask(WebScriptBridge wsb, String barId) {
    this.viewManager = wsb;
    this.barId = barId;
  }

  public final void run() {
    HorizontalBar hb = viewManager.horibars.get(barId);
    if (hb != null)
      AppUtils.addView(viewManager.hostView, hb, true);
  }
}
