package com.jalvedex.browser;

import android.view.View;

/**
 * The checkout button of a page: opens the checkout of its product.
 */
final class CheckoutClickListener implements View.OnClickListener {
	private String productId;
	private PapayaWebView webView;

	CheckoutClickListener(PapayaWebView webView, String productId) {
		this.webView = webView;
		this.productId = productId;
	}

	public final void onClick(View v) {
		PaymentUi.showPayment(this.webView.getOwnerActivity(), 0f, this.productId);
	}
}
