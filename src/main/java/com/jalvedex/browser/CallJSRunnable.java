package com.jalvedex.browser;

/**
 * Runs a script in the page on the main thread.
 */
final class CallJSRunnable implements Runnable {
	private String script;
	private PapayaWebView webView;

	CallJSRunnable(PapayaWebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	public final void run() {
		this.webView.callJSOMT(this.script);
	}
}
