/*
 * Turns an item click in a CustomDialog list into a DialogInterface click, passing the clicked
 * position as the which argument.
 */
package com.jalvedex.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

final class CustomDialogItemClickListener implements AdapterView.OnItemClickListener {

	private CustomDialog dialog;
	private DialogInterface.OnClickListener listener;

	CustomDialogItemClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed before the listener runs, so the listener always sees it closed.
		dialog.dismiss();
		listener.onClick(dialog, position);
	}
}
