/*
 * Handles a bind click: with a stored access token it posts BindTwitterToastTask to the UI thread,
 * otherwise it opens the Twitter login dialog.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class TwitterLoginClickListener implements View.OnClickListener {
	final ProfileDialog owner; 

	TwitterLoginClickListener(ProfileDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		if (owner.twitter.hasAccessToken()) {
			owner.activity.runOnUiThread(new BindTwitterToastTask(this));
			return;
		}

		owner.twitter.showLoginDialog();
	}
}
