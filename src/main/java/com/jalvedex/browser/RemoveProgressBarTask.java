/*
 * Removes the horizontal bar stored under barKey from its parent view; an unknown key does
 * nothing.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class RemoveProgressBarTask implements Runnable {
  private String barKey;
  private WebScriptBridge host;

  RemoveProgressBarTask(WebScriptBridge host, String barKey) {
    this.host = host;
    this.barKey = barKey;
  }

  public final void run() {
    HorizontalBar localHorizontalBar = this.host.horibars.get(this.barKey);
    if (localHorizontalBar != null) {
      AppUtils.removeFromSuperView(localHorizontalBar);
      // Dropping the map entry as well lets the same key be used for a new bar.
      this.host.horibars.remove(this.barKey);
    }
  }
}
