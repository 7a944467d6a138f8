package com.jalvedex.web;

/**
 * Shows the controller's loading mask with the text on the main thread.
 */
final class ShowLoadingTask implements Runnable {

	private WebViewController controller;
	private String text;

	ShowLoadingTask(WebViewController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public final void run() {
		controller.showLoadingInUIThread(text);
	}
}
