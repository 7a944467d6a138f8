package com.jalvedex.browser;

import com.jalvedex.web.WebActivity;

/**
 * Opens the picture picker from the bridge's owner activity; the picture comes back to it under
 * WebActivity.REQUEST_UPLOAD_PICTURES (the camera's is REQUEST_UPLOAD_CAMERA).
 */
final class UploadLocalTask implements Runnable {
	private WebScriptBridge viewManager;

	UploadLocalTask(WebScriptBridge wsb) {
		this.viewManager = wsb;
	}

	public final void run() {
		WebActivity.startPhotoActivity(this.viewManager.getOwnerActivity(), 1, WebActivity.REQUEST_UPLOAD_PICTURES);
	}
}
