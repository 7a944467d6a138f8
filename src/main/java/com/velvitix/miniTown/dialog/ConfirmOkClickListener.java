/*
 * OK-button handler for ConfirmDialog: sets confirmed before cancelling, so the cancel listener
 * passed to setContent sees true.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class ConfirmOkClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	
	ConfirmOkClickListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.confirmed = true;
		dialog.cancel();
		
	}

}
