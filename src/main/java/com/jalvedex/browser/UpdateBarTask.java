/*
 * Creates or updates the horizontal bar under an id: its frame is set, then its content is
 * refreshed from JSON. It does not attach the bar to any view; AddBarTask does that from the same
 * shared map.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class UpdateBarTask implements Runnable {
  private WebScriptBridge viewManager;
  private String barId;
  private int x;
  private int y;
  private int width;
  private int height;
  private String json;

  UpdateBarTask(WebScriptBridge wsb, String barId, int x, int y, int width, int height, String json) {
    this.viewManager = wsb;
    this.barId = barId;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.json = json;
  }

  public final void run() {
    PapayaWebView papayaView = viewManager.hostView;
    if (papayaView == null)
      return;
    HorizontalBar hb = viewManager.horibars.get(barId);
    if (hb == null) {
      // New bars are put straight into horibars rather than registered through addView as in
      // CreateBarTask, and they take the host view's owner activity.
      hb = new HorizontalBar(papayaView.getOwnerActivity(), AppUtils.rawAbsoluteLayoutParams(papayaView.getOwnerActivity(), x, y, width, height));
      hb.setDelegate(this.viewManager);
      hb.setViewId(barId);
      viewManager.horibars.put(barId, hb);
    } else {
      // Existing bars only get a new frame before the refresh.
      hb.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(papayaView.getOwnerActivity(), x, y, width, height));
    }
    hb.refreshWithCtx(JsonUtils.parseJsonObject(json));
  }
}
