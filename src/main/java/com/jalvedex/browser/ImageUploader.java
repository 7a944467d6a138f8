package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.util.ArrayList;

/**
 * Tells the open pages how an image upload ended (server payload 71), through their JavaScript
 * function imageuploaded(imageId, ok, result).
 */
public final class ImageUploader {
	private ImageUploader() {
	}

	private static void notifyPages(int imageId, int ok, int result) {
		ArrayList<WebViewController> controllers;
		ControllerRegistry registry = ControllerRegistry.getInstance();
		synchronized (registry) {
			controllers = new ArrayList<WebViewController>(registry.controllers);
		}
		String script = StringUtils.format("imageuploaded(%d, %d, %d)", Integer.valueOf(imageId), Integer.valueOf(ok), Integer.valueOf(result));
		for (WebViewController controller : controllers) {
			PapayaWebView webView = controller.getTopWebView();
			if (webView != null) {
				webView.noWarnCallJS("imageuploaded", script);
			}
		}
	}

	public static void onImageUploadFailed(int imageId) {
		notifyPages(imageId, 0, 0);
	}

	public static void onImageUploaded(int imageId, int result) {
		notifyPages(imageId, 1, result);
	}
}
