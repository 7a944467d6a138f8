/*
 * Carries one analytics event's category, action, label and value, so it can be posted as a
 * Runnable and sent when some thread runs it.
 */
package com.jalvedex.browser;

final class TrackEventTask implements Runnable {
	private String action;
	private String category;
	private String label;
	private int value;

	TrackEventTask(String category, String action, String label, int value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	public final void run() {
		Analytics.trackEvent(this.category, this.action, this.label, this.value);
	}
}
