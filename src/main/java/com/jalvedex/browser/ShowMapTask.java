/*
 * Asks the controller to show its map centered on a point with the given spans; with no controller
 * nothing happens.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class ShowMapTask implements Runnable {
  private WebScriptBridge viewManager;
  /**
   * Unlike in AddOverlayTask and AnimateMapTask, these coordinates arrive as ints and are passed
   * on without conversion.
   */
  private int latitude;
  private int longitude;
  private int latitudeSpan;
  private int longitudeSpan;

  ShowMapTask(WebScriptBridge wsb, int latitude, int longitude, int latitudeSpan, int longitudeSpan) {
    this.viewManager = wsb;
    this.latitude = latitude;
    this.longitude = longitude;
    this.latitudeSpan = latitudeSpan;
    this.longitudeSpan = longitudeSpan;
  }

  public final void run() {
    WebViewController wmv = viewManager.getController();
    if (wmv != null)
      wmv.showMap(latitude, longitude, latitudeSpan, longitudeSpan);
  }
}
