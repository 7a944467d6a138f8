/*
 * Switches the friend adapter's delete mode, then calls loadData so the grid is refilled in that
 * mode.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendEditClickListener implements View.OnClickListener {
	final SocialDialog dialog;

	FriendEditClickListener(SocialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.friendAdapter.toggleDeleteMode();
		dialog.loadData();
	}
}
