package com.jalvedex.browser;

import com.jalvedex.web.WebActivity;

/**
 * Opens the picture picker from the bridge's owner activity; the picture comes back to it under
 * request code 4 (the camera's is 3).
 */
final class UploadLocalTask implements Runnable {
	private WebScriptBridge viewManager;

	UploadLocalTask(WebScriptBridge wsb) {
		this.viewManager = wsb;
	}

	public final void run() {
		WebActivity.startPhotoActivity(this.viewManager.getOwnerActivity(), 1, 4);
	}
}
