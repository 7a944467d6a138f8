package com.jalvedex.browser;

import org.json.JSONObject;

/**
 * A page's photo: from the camera, or with {"source": 1} from the pictures; it comes back to the
 * page's activity (request code 3 or 4).
 */
public final class PhotoHelper {
	private PhotoHelper() {
	}

	public static void takePhoto(PapayaWebView webView, JSONObject config) {
		if (config != null && config.optInt("source", 0) == 1) {
			new UploadLocalTask(webView.getPapayaScript()).run();
		} else {
			new StartCameraTask(webView.getPapayaScript()).run();
		}
	}
}
