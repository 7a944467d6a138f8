/*
 * Cancel-button handler for the upload dialog: it clears the send flag before cancelling, so
 * cancel listeners see false.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelPostClickListener implements View.OnClickListener {

	final ImageUploadDialog dialog;

	CancelPostClickListener(ImageUploadDialog imageUploadDialog) {
		dialog = imageUploadDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.sendClicked = false;
		dialog.cancel();
	}

}
