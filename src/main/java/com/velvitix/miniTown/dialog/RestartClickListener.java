/*
 * Restart-button handler for ErrorDialog: broadcasts an alert through the activity's app object,
 * then cancels the dialog.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
	
	final ErrorDialog dialog;
	
	RestartClickListener(ErrorDialog d) {
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		dialog.activity.app.broadcastAlert();
		dialog.cancel();
	}

}
