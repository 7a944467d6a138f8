package com.jalvedex.social;

import org.json.JSONObject;

/**
 * Shows the banner items one after another, five seconds each, while the feed view runs. Only the
 * newest runnable of a view keeps going: it claims the view's runThread when it first runs.
 */
final class BannerRunnable implements Runnable {
	JSONObject current;
	private int index;
	private PPYFeedView view;

	BannerRunnable(PPYFeedView view) {
		this.view = view;
	}

	public final void run() {
		if (this.view.runThread == null) {
			this.view.runThread = this;
		}
		JSONObject[] items = this.view.bannerItems;
		if (this.view.runThread != this || !this.view.isenableRun() || items == null || items.length == 0) {
			return;
		}
		this.current = items[this.index % items.length];
		this.index++;
		if (this.current != null) {
			this.view.textSwitcher.setText(this.current.optString("text"));
		}
		this.view.postDelayed(this, 5000);
	}
}
