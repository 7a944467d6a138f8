/*
 * Starts taking a photo through TakePhotoBridge for the option picked in the source dialog. It
 * uses the owning WebMixedInputDialog's format flag, size limits and quality.
 */
package com.jalvedex.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class PhotoSourceChoiceListener implements DialogInterface.OnClickListener {

	private PhotoPickerClickListener pickerListener;

	PhotoSourceChoiceListener(PhotoPickerClickListener photoPickerClickListener) {
		pickerListener = photoPickerClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// usePng selects PNG output; any other setting gives JPEG.
		Bitmap.CompressFormat compress = pickerListener.dialog.usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		// which passes through unchanged: 0 for the camera item and 1 for the pictures item, in
		// the order PhotoPickerClickListener builds them.
		TakePhotoBridge.startTakenPhoto(pickerListener.dialog.webView.getOwnerActivity(), pickerListener.dialog,
				new TakePhotoBridge.Config(which, compress, pickerListener.dialog.maxWidth, pickerListener.dialog.maxHeight, pickerListener.dialog.quality));
	}

}
