/*
 * Click handler that closes the achievement dialog it was built with by calling that dialog's
 * cancel method.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AchievementDialog dialog;

	CancelClickListener(AchievementDialog convert) {
		this.dialog = convert;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
