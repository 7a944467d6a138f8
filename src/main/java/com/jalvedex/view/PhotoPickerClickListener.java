/*
 * On click, opens a CustomDialog with camera and pictures options. The choice goes to
 * PhotoSourceChoiceListener, which reads the photo settings through this listener.
 */
package com.jalvedex.view;

import android.view.View;

import com.jalvedex.browser.AppContextHolder;

final class PhotoPickerClickListener implements View.OnClickListener {
	/**
	 * Package-visible so PhotoSourceChoiceListener can read the mixed input dialog's web view and
	 * photo settings.
	 */
	final WebMixedInputDialog dialog;

	private PhotoPickerClickListener(WebMixedInputDialog dialog) {
		this.dialog = dialog;
	}

	PhotoPickerClickListener(WebMixedInputDialog dialog, byte b) {
		this(dialog);
	}

	@Override
	public final void onClick(View v) {
		new CustomDialog.Builder(dialog.getContext())
				.setItems(
						new CharSequence[] { AppContextHolder.getString("web_hp_camera"),
								AppContextHolder.getString("web_hp_pictures") },
						new PhotoSourceChoiceListener(this)).show();
	}
}
