/*
 * Forwards an item click in an OverlayCustomDialog list to the dialog's own click listener, with
 * the row position as the choice.
 */
package com.jalvedex.view;

import android.view.View;
import android.widget.AdapterView;

final class OverlayItemClickListener implements AdapterView.OnItemClickListener {

	private OverlayCustomDialog dialog;
	private OverlayCustomDialog.OnClickListener listener;

	OverlayItemClickListener(OverlayCustomDialog dialog, OverlayCustomDialog.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hidden before the listener runs, so the listener is free to show the dialog again.
		dialog.hide();
		listener.onClick(dialog, position);
	}
	
}
