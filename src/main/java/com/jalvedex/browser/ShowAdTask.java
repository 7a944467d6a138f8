/*
 * Shows an ad wrapper of a chosen kind on the host web view. The wrapper is kept on the
 * controller: it is reused when its kind matches and replaced otherwise, and it is added to the
 * host view at the end in both cases.
 */
package com.jalvedex.browser;

import android.widget.AbsoluteLayout;

import com.jalvedex.view.AdWrapperView;
import com.jalvedex.web.WebViewController;

final class ShowAdTask implements Runnable {
  private WebScriptBridge viewManager;
  private String adType;
  private int showMode;
  private AbsoluteLayout.LayoutParams params;

  ShowAdTask(WebScriptBridge wsb, String adType, int showMode, AbsoluteLayout.LayoutParams params) {
    this.viewManager = wsb;
    this.adType = adType;
    this.showMode = showMode;
    this.params = params;
  }

  public final void run() {
    final WebViewController wmv = viewManager.getController();
    final PapayaWebView papayaView = viewManager.hostView;
    if (wmv == null || papayaView == null)
      return;

    // The kind string maps to 1, 2 or 3 for the three recognized names; anything else becomes 0.
    int adType = 0;
    if (this.adType.equals("tapjoy"))
      adType = 1;
    else if (this.adType.equals("adsense"))
      adType = 2;
    else if (this.adType.equals("flurry"))
      adType = 3;

    if (wmv.adWrapperView == null || wmv.adWrapperView.adType != adType) {
      if (wmv.adWrapperView != null) {
        wmv.adWrapperView.removeFromSuperView();
        wmv.adWrapperView = null;
      }

      // Mode 1 builds the wrapper without layout params; every other mode passes them in.
      if (showMode == 1)
        wmv.adWrapperView = new AdWrapperView(adType);
      else
        wmv.adWrapperView = new AdWrapperView(adType, params);
    } else {
      // A matching wrapper is detached first so that addToView below reattaches it with the new
      // mode and params.
      wmv.adWrapperView.removeFromSuperView();
      wmv.adWrapperView.showMode = showMode;
      wmv.adWrapperView.setParams(params);
    }

    wmv.adWrapperView.addToView(papayaView);
  }
}
