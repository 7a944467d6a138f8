/*
 * Marks a button, chosen by index, as active on the horizontal bar registered under view type 6.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class SetActiveButtonTask implements Runnable {
  private WebScriptBridge viewManager;

  private String barId;
  private int index;

  SetActiveButtonTask(WebScriptBridge wsb, String barId, int index) {
    this.viewManager = wsb;
    this.barId = barId;
    this.index = index;
  }

  public final void run() {
    // The cast assumes that whatever is stored under type 6 is a HorizontalBar; a missing bar does
    // nothing.
    HorizontalBar hb = (HorizontalBar) viewManager.findView(6, barId);
    if (hb != null)
      hb.setActiveButton(index);
  }
}
