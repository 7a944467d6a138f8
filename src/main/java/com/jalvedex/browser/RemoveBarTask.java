/*
 * Detaches the bar registered under an id from its parent view; the bar stays in the bridge's map,
 * so AddBarTask can attach it again.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class RemoveBarTask implements Runnable {
  private WebScriptBridge viewManager;
  private String barId;

  RemoveBarTask(WebScriptBridge wsb, String barId) {
    this.viewManager = wsb;
    this.barId = barId;
  }

  public final void run() {
    HorizontalBar bar = viewManager.horibars.get(barId);
    if (bar != null)
      AppUtils.removeFromSuperView(bar);
  }
}
