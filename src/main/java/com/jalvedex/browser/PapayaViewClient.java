package com.jalvedex.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes a social page's navigation to its web view's delegate (the page controller). Starts are
 * reported by PapayaWebView itself when it begins a load.
 */
final class PapayaViewClient extends WebViewClient {
	PapayaViewClient(byte unused) {
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		PapayaWebView.Delegate delegate = ((PapayaWebView) view).getDelegate();
		if (delegate != null) {
			delegate.onPageFinished((PapayaWebView) view, url);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		PapayaWebView.Delegate delegate = ((PapayaWebView) view).getDelegate();
		if (delegate != null) {
			delegate.onReceivedError((PapayaWebView) view, errorCode, description, failingUrl);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		PapayaWebView.Delegate delegate = ((PapayaWebView) view).getDelegate();
		return delegate != null && delegate.shouldOverrideUrlLoading((PapayaWebView) view, url);
	}
}
