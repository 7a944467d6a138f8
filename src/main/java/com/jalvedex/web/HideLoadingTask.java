package com.jalvedex.web;

/**
 * Hides the controller's loading mask on the main thread.
 */
final class HideLoadingTask implements Runnable {

	private WebViewController controller;

	HideLoadingTask(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.hideLoadingInUIThread();
	}
}
