package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.web.WebViewController;

/**
 * Carrier billing. The SDK tells pages that it has none (supportZong is 0), so a start only
 * reports that.
 */
public final class ZongPayment {
	private ZongPayment() {
	}

	public static void preStartZong(Activity activity, WebViewController controller, String json) {
		Logger.missedFeature("zong payment");
	}
}
