/*
 * Moves a ProfileDialog from a details view to the achievements view of the same person.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class ShowAchievementsClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	ShowAchievementsClickListener(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
		
		if (owner.mode == ViewMode.DETAILS) {
			owner.mode = ViewMode.ACHIEVEMENTS;
		} else if (owner.mode == ViewMode.FRIEND_DETAILS) {
			owner.mode = ViewMode.FRIEND_ACHIEVEMENTS;
		}
		// Called in every mode; other modes keep their current mode and only re-apply visibility.
		owner.applyModeVisibility();
	}
}
