package com.jalvedex.web;

/**
 * Shows the controller's load error dialog on the main thread.
 */
final class ShowLoadErrorTask implements Runnable {

	private WebViewController controller;

	ShowLoadErrorTask(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.showLoadErrorInUIThread();
	}
}
