/*
 * Places a titled overlay of a given type on the controller's map at a position given in decimal
 * degrees.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class AddOverlayTask implements Runnable {
  private WebScriptBridge viewManager;
  private double latitude;
  private double longitude;
  private String title;
  private int overlayType;

  AddOverlayTask(WebScriptBridge wsb, double latitude, double longitude, String title, int overlayType) {
    this.viewManager = wsb;
    this.latitude = latitude;
    this.longitude = longitude;
    this.title = title;
    this.overlayType = overlayType;
  }

  public final void run() {
    // Coordinates are scaled by one million and truncated toward zero, e.g. 12.5 becomes 12500000
    // and -0.25 becomes -250000.
    final int latitudeE6 = (int) (latitude * 1E6);
    final int longitudeE6 = (int) (longitude * 1E6);
    // With no controller the overlay is silently dropped.
    WebViewController wmv = viewManager.getController();
    if (wmv != null)
      wmv.addOverlay(latitudeE6, longitudeE6, title, overlayType);
  }
}
