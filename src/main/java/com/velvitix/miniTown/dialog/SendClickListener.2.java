package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.utils.ToastUtils;

final class SendClickListener implements View.OnClickListener {

	final ImageUploadDialog dialog;

	SendClickListener(ImageUploadDialog imageUploadDialog) {
		dialog = imageUploadDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.sendClicked = true;
		// Empty text keeps the dialog open with a toast, with the flag already set true.
		if (dialog.contentEdit.getText().length() <= 0) {
			ToastUtils.showLongText(dialog.activity, "Please to edit the content!");
		} else {
			dialog.cancel();
		}
		
	}

}
