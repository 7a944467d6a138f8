/*
 * Opens the PaymentUi payment screen for an amount and a product id on the bridge's owner
 * activity.
 */
package com.jalvedex.browser;

final class ShowPaymentTask implements Runnable {
  private WebScriptBridge viewManager;
  private float amount;
  private String productId;

  ShowPaymentTask(WebScriptBridge wsb, float amount, String productId) {
    this.viewManager = wsb;
    this.amount = amount;
    this.productId = productId;
  }

  public final void run() {
    PaymentUi.showPayment(viewManager.getOwnerActivity(), amount, productId);
  }
}
