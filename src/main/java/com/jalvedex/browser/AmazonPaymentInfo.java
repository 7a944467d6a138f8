package com.jalvedex.browser;

/**
 * The key and value that a page hands to the Amazon payment screen.
 */
public final class AmazonPaymentInfo {
	public static String key;
	public static String value;

	private AmazonPaymentInfo() {
	}
}
