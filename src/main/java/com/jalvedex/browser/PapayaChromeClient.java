package com.jalvedex.browser;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The chrome client of a social page: its console goes to the log.
 */
final class PapayaChromeClient extends WebChromeClient {
	private PapayaWebView webView;

	PapayaChromeClient(PapayaWebView webView, byte unused) {
		this.webView = webView;
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage message) {
		Logger.d("js %s:%d %s (%s)", message.sourceId(), Integer.valueOf(message.lineNumber()), message.message(), this.webView.getPageName());
		return true;
	}
}
