/*
 * Nearby-search button: each click starts a FriendSearchLoadTask, which reaches the dialog through
 * this listener.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class NearbySearchClickListener implements View.OnClickListener {
	final SocialDialog dialog;

	NearbySearchClickListener(SocialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new FriendSearchLoadTask(this, dialog.activity).execute();
	}
}
