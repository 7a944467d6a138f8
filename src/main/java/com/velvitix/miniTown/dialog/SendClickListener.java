package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.utils.ToastUtils;

/**
 * Marks the popup confirmed before cancelling it, so the close handler sees that Send was pressed.
 * Made with an ImageUploadDialog, it sets sendClicked instead and closes only when there is text.
 */
final class SendClickListener implements View.OnClickListener {
    SendClickListener(TwitterSendPopup popup) {
        this.popup = popup;
    }

	SendClickListener(ImageUploadDialog imageUploadDialog) {
		dialog = imageUploadDialog;
	}

    @Override
    public final void onClick(View v) {
        if (popup != null) {
            popup.confirmed = true;
            popup.cancel();
            return;
        }
		dialog.sendClicked = true;
		// Empty text keeps the dialog open with a toast, with the flag already set true.
		if (dialog.contentEdit.getText().length() <= 0) {
			ToastUtils.showLongText(dialog.activity, "Please to edit the content!");
		} else {
			dialog.cancel();
		}
    }

    TwitterSendPopup popup;

	ImageUploadDialog dialog;
}
