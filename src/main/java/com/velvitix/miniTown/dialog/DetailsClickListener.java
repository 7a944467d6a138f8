/*
 * Switches a ProfileDialog to details mode from any mode, then refreshes which panels are visible.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	DetailsClickListener(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
		owner.mode = ViewMode.DETAILS;

		owner.applyModeVisibility();
	}
}
