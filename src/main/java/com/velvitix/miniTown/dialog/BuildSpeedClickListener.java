/*
 * Forwards a tap on the hurry control to BuildingProgressDialog.hurry for the dialog it was built
 * with.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class BuildSpeedClickListener implements View.OnClickListener {
	final BuildingProgressDialog dialog;

	BuildSpeedClickListener(BuildingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		BuildingProgressDialog.hurry(this.dialog);
	}
}
