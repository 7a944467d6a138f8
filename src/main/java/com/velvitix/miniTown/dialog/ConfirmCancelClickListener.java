/*
 * Cancel-button handler for ConfirmDialog: marks the result as not confirmed, then cancels, so the
 * cancel listener reads false.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
	ConfirmCancelClickListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.confirmed = false;
		dialog.cancel();
	}

}
