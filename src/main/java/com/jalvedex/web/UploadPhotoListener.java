package com.jalvedex.web;

import android.content.DialogInterface;

/**
 * The source of a photo to upload: 0 the camera, 1 the pictures.
 */
final class UploadPhotoListener implements DialogInterface.OnClickListener {

	private WebViewController controller;

	UploadPhotoListener(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WebActivity.startPhotoActivity(controller.getOwnerActivity(), which, WebActivity.REQUEST_UPLOAD_PHOTO);
	}
}
