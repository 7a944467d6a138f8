package com.jalvedex.social;

import android.view.View;

/**
 * Shows the unread-news badge and starts cycling the received banner items.
 */
final class BannerTextTask implements Runnable {
	private String badge;
	private PPYFeedView view;

	BannerTextTask(PPYFeedView view, String badge) {
		this.view = view;
		this.badge = badge;
	}

	public final void run() {
		this.view.numberView.setText(this.badge);
		this.view.numberView.setVisibility("0".equals(this.badge) ? View.GONE : View.VISIBLE);
		this.view.runThread = null;
		this.view.runHandle();
	}
}
