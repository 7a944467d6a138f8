/*
 * Connects web content to a WebViewController: callJS forwards scripts to the controller, and
 * server responses are wrapped in a ServerResponseNotifier and posted with runInHandlerThread.
 * Several hooks have empty bodies and handlePapayaUrl always returns false.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.net.URL;
import java.util.Vector;

public final class WebViewBridge implements ServerResponseListener {
	private WebViewController controller;

	private void hideLoading() {
	}

	public void callJS(String script) {
		// After clear or before setController, scripts are silently dropped.
		if (this.controller != null) {
			this.controller.callJS(script);
		}
	}

	public void clear() {
		this.controller = null;
	}

	public WebViewController getController() {
		return this.controller;
	}

	public boolean handlePapayaUrl(WebViewController controller,
			PapayaWebView webView, String scheme,
			String path, String query, URL url) {
		return false;
	}

	@Override
	public void handleServerResponse(Vector<Object> responses) {
		// Responses are not handled on the calling thread but reposted to the handler thread.
		ServerResponseNotifier notifier = new ServerResponseNotifier(this, responses);
		AppUtils.runInHandlerThread(notifier);
	}

	public void handlerServerResponseInUIThread(Vector<Object> responses) {
	}

	public void onGameClosed() {
	}

	public void openUrl(String url) {
	}

	public void setController(WebViewController controller) {
		this.controller = controller;
	}

	public void setWebView(PapayaWebView wv) {
	}

	public void startGame(int gameID, int gameLevel, String[] commands,
			String[] gameArgs, byte[] gameSummary, int gameType,
			int isNewIdentity, int extraData) {
	}

	public void startScript(byte[] data) {
	}
}
