package com.jalvedex.social;

import android.view.View;

import com.jalvedex.browser.SocialManager;

/**
 * Opens the page of the banner item on show, or the social home before any item is shown.
 */
final class BannerClickListener implements View.OnClickListener {
	private PPYFeedView view;

	BannerClickListener(PPYFeedView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		BannerRunnable runnable = this.view.runThread;
		String url = runnable == null || runnable.current == null ? null : runnable.current.optString("url", null);
		if (url == null) {
			SocialManager.getInstance().show(this.view.getContext(), 0);
		} else {
			SocialManager.getInstance().showURL(this.view.getContext(), url);
		}
	}
}
