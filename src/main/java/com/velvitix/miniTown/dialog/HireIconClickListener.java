/*
 * Opens the staff work dialog for the hire dialog's sprite when its icon is tapped, but only while
 * the speed-up area is visible; bind hides that area when the single interaction has status 2.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.data.entity.Work;

final class HireIconClickListener implements View.OnClickListener {
	final HireDialog2 dialog;

	HireIconClickListener(HireDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.speedLayout.getVisibility() == View.VISIBLE) {
			dialog.cancel();
			dialog.activity.dialogManager.showStaffWork(dialog.sprite,
					(Work) null);
		}
	}

}
