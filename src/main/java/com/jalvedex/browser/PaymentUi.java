package com.jalvedex.browser;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * The checkout of pages: a button in the page that opens the server's checkout page for a product.
 */
public final class PaymentUi {
	private static final String BUTTON_TAG = "papaya_checkout";

	private PaymentUi() {
	}

	public static void hideButton(PapayaWebView webView) {
		View button = webView == null ? null : webView.findViewWithTag(BUTTON_TAG);
		AppUtils.removeFromSuperView(button);
	}

	/**
	 * Puts the button at (x, y); the style is its width.
	 */
	public static void showCheckoutButton(PapayaWebView webView, int x, int y, int style, String productId) {
		if (webView == null) {
			return;
		}
		hideButton(webView);
		Button button = new Button(webView.getContext());
		button.setTag(BUTTON_TAG);
		button.setText(ResourceUtils.stringID("payment_checkout"));
		button.setOnClickListener(new CheckoutClickListener(webView, productId));
		button.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(webView.getContext(), style, -2, x, y));
		AppUtils.addView(webView, button, true);
	}

	public static void showPayment(Activity activity, float price, String productId) {
		AppNavigator.openPRIALink(activity, StringUtils.format("static_googlecheckout?product=%s&price=%s", productId, Float.valueOf(price)));
	}
}
