package com.jalvedex.web;

import android.content.DialogInterface;

/**
 * The source of a new head photo: 0 the camera, 1 the pictures.
 */
final class ChangeHeadPhotoListener implements DialogInterface.OnClickListener {

	private WebViewController controller;

	ChangeHeadPhotoListener(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WebActivity.startPhotoActivity(controller.getOwnerActivity(), which, WebActivity.REQUEST_HEAD_PHOTO);
	}
}
