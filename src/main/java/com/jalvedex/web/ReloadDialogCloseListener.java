package com.jalvedex.web;

import android.content.DialogInterface;

/**
 * "Close" on the load error dialog that offers a retry: no retry, the dialog just closes.
 */
final class ReloadDialogCloseListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
