/*
 * Puts a ProfileDialog into edit mode from any mode, then refreshes which panels are visible.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class EditModeClickListener implements View.OnClickListener {
	final ProfileDialog owner;


	EditModeClickListener(ProfileDialog dialog){
		this.owner = dialog;
	}	
	@Override
	public final void onClick(View v) {

		owner.mode = ViewMode.EDIT;
		owner.applyModeVisibility();

	}
}
