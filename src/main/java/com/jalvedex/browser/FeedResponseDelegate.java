package com.jalvedex.browser;

import com.jalvedex.social.PPYFeedView;

/**
 * Hands the downloaded banner news to the feed view.
 */
public final class FeedResponseDelegate implements Connection.ConnectionListener {
	private PPYFeedView view;

	public FeedResponseDelegate(PPYFeedView view) {
		this.view = view;
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		Logger.w("Failed to load banner news: %d", Integer.valueOf(errorCode));
	}

	public final void connectionFinished(Connection connection) {
		try {
			this.view.receivDate(null, new String(connection.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.w(e, "Failed to read banner news");
		}
	}
}
