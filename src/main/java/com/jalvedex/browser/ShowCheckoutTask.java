/*
 * Hands the host web view, position, style and product id to PaymentUi.showCheckoutButton to place
 * a checkout button.
 */
package com.jalvedex.browser;

final class ShowCheckoutTask implements Runnable {
  private WebScriptBridge viewManager;
  private int x;
  private int y;
  private int style;
  private String productId;

  ShowCheckoutTask(WebScriptBridge wsb, int x, int y, int style, String productId) {
    this.viewManager = wsb;
    this.x = x;
    this.y = y;
    this.style = style;
    this.productId = productId;
  }

  public final void run() {
    PaymentUi.showCheckoutButton(viewManager.hostView, x, y, style, productId);
  }
}
