package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * Opens the photo dialog and watches for its cancellation to refresh the profile photo.
 */
final class ShowLoadingClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	ShowLoadingClickListener(ProfileDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View v) {

		owner.activity.dialogManager.showContent();

		// Set after showContent; each click installs a new cancel listener, replacing the old
		// one.
		owner.activity.dialogManager.landDialog.setOnCancelListener(
			new LoadingCancelListener(this));

	}
	
}
