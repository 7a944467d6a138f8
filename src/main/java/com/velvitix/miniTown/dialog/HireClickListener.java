/*
 * Handles a tap on the hire dialog's speed-up area. When enabled, it closes the dialog, hires the
 * building's staff with no friend, and disables the area so another tap does nothing until the
 * next bind.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.data.entity.Friend;

final class HireClickListener implements android.view.View.OnClickListener {
	final HireDialog2 dialog;

	HireClickListener(HireDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.enabled) {
			dialog.cancel();
			// a friend id of -1 stands for hiring without a friend
			Friend friend = new Friend();
			friend.fid = -1;
			dialog.activity.mainGameScene.interactionService.hireStaff(
					dialog.property, friend, dialog.staff, null);
			dialog.setSpeedEnabled(false);
		}
	}
}
