/*
 * Moves the controller's map to a decimal-degree position, converted to the same integer
 * millionths of a degree that AddOverlayTask uses.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class AnimateMapTask implements Runnable {
  private WebScriptBridge viewManager;
  private double latitude;
  private double longitude;

  AnimateMapTask(WebScriptBridge viewManager, double latitude, double longitude) {
    this.viewManager = viewManager;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public final void run() {
    // Truncation drops anything past six decimals: 1.2345678 gives 1234567.
    final int latitudeE6 = (int) (latitude * 1E6);
    final int longitudeE6 = (int) (longitude * 1E6);
    final WebViewController wmv = viewManager.getController();
    if (wmv != null)
      wmv.animateTo(latitudeE6, longitudeE6);
  }
}
