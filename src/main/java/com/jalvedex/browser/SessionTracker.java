package com.jalvedex.browser;

import android.app.Activity;

/**
 * Counts the page views of a visit to the social screens: the visit starts with the first
 * activity and ends with the last, and its end is tracked with the count.
 */
public final class SessionTracker {
	private static int activities;
	private static int pageViews;

	private SessionTracker() {
	}

	public static synchronized void endSession(Activity activity) {
		if (activities > 0 && --activities == 0) {
			Analytics.trackEvent("session", "end", activity.getClass().getSimpleName(), pageViews);
		}
	}

	public static synchronized void pageView() {
		pageViews++;
	}

	public static synchronized void startSession(Activity activity) {
		if (activities++ == 0) {
			pageViews = 0;
			Analytics.trackEvent("session", "start", activity.getClass().getSimpleName(), 0);
		}
	}
}
