package com.jalvedex.browser;

/**
 * Page views and events of the social screens. The SDK's analytics service is not part of this
 * build, so they go to the log.
 */
public final class Analytics {
	private Analytics() {
	}

	public static void trackEvent(String category, String action, String label, int value) {
		Logger.i("event %s/%s/%s/%d", category, action, label, Integer.valueOf(value));
	}

	public static void trackPageView(String page) {
		Logger.i("page view %s", page);
	}
}
