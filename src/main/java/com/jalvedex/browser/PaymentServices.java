package com.jalvedex.browser;

/**
 * The payment channels that pages can start.
 */
public final class PaymentServices {
	private static AlixPayClient alipay;

	private PaymentServices() {
	}

	public static synchronized AlixPayClient getAlipay() {
		if (alipay == null) {
			alipay = new AlixPayClient();
		}
		return alipay;
	}
}
