package com.jalvedex.web;

import android.content.DialogInterface;

/**
 * "Close" on the load error dialog.
 */
final class ErrorDialogCloseListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
