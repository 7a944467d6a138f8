package com.jalvedex.browser;

import android.content.Intent;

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
		AppNavigator.startActivityForResult(this.viewManager.getOwnerActivity(), new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 4);
	}
}
