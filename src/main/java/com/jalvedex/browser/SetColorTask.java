/*
 * Sets a color property on a registered view, building an ARGB int from separate alpha and RGB
 * parts.
 */
package com.jalvedex.browser;

final class SetColorTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private String propertyName;
  private int alpha;
  private int rgb;

  SetColorTask(WebScriptBridge wsb, int viewType, String viewId, String propertyName, int alpha, int rgb) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.propertyName = propertyName;
    this.alpha = alpha;
    this.rgb = rgb;
  }

  public final void run() {
    Object target = viewManager.findView(viewType, viewId);
    if (target != null) {
      // Alpha is shifted into the top byte and added to the RGB value: alpha 255 with rgb 0x336699
      // gives 0xFF336699, which is a negative int.
      PropertyAccessor.setProperty(target, propertyName, (alpha << 24) + rgb);
    }
  }
}
