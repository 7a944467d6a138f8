package com.jalvedex.browser;

import com.jalvedex.social.PPYFeedView;
import com.jalvedex.social.PPYSocial;

/**
 * Reloads the feed view's avatar and news when the session changes.
 */
public final class FeedSocialDelegate implements PPYSocial.Delegate {
	private PPYFeedView view;

	public FeedSocialDelegate(PPYFeedView view) {
		this.view = view;
	}

	public final void onAccountChanged(int oldUid, int newUid) {
		this.view.setURL(true);
	}

	public final void onScoreUpdated() {
	}

	public final void onSessionUpdated() {
		this.view.setURL(true);
	}
}
