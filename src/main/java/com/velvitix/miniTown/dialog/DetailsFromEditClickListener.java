/*
 * Leaves a ProfileDialog's edit mode: it submits the entered nickname first, then switches to
 * details mode and refreshes the visible panels.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class DetailsFromEditClickListener implements View.OnClickListener {
	final ProfileDialog owner;


	DetailsFromEditClickListener(ProfileDialog dialog){
		this.owner = dialog;
	}	
	@Override
	public final void onClick(View v) {

		ProfileDialog.submitNickname(owner);

		owner.mode = ViewMode.DETAILS;
		owner.applyModeVisibility();
	
	}
}
