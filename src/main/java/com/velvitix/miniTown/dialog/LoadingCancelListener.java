/*
 * ShowLoadingClickListener installs this on the land dialog. When that dialog is cancelled, it
 * copies the land dialog's photo into the profile's photo view, but only while an upload is
 * running and a photo exists.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final ShowLoadingClickListener owner;

	LoadingCancelListener(ShowLoadingClickListener currentListener) {
		this.owner = currentListener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	
		if (this.owner.owner.activity.dialogManager.landDialog.getPhoto() == null
				|| !this.owner.owner.activity.dialogManager.landDialog.isUploading()) {
			return;
		}
		this.owner.owner.photoView.setImageBitmap(this.owner.owner.activity.dialogManager.landDialog.getPhoto());
		
	}
}
