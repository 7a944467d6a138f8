package com.jalvedex.web;

import android.content.DialogInterface;

/**
 * Opens the page that failed to load once more.
 */
final class RetryListener implements DialogInterface.OnClickListener {

	private WebViewController controller;

	RetryListener(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		controller.openUrl(controller.failedUrl);
	}
}
