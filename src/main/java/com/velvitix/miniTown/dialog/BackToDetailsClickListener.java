/*
 * Steps a ProfileDialog from an achievements view back to the details view of the same person.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class BackToDetailsClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	BackToDetailsClickListener(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
		if (owner.mode == ViewMode.ACHIEVEMENTS) {
			owner.mode = ViewMode.DETAILS;
		} else if (owner.mode == ViewMode.FRIEND_ACHIEVEMENTS) {
			owner.mode = ViewMode.FRIEND_DETAILS;
		}

		// Called in every mode; outside the two achievements modes it only re-applies the current
		// visibility.
		owner.applyModeVisibility();
	}
}
