package com.jalvedex.browser;

import android.view.View;

import com.jalvedex.web.WebViewController;

import java.net.URL;

import org.json.JSONObject;

/**
 * One entry of a controller's page stack: the page's URL and title, and its web view while it has
 * one. A freed entry opens a new web view on the URL when it comes back.
 */
public final class History {
	private String title;
	private JSONObject titleCtx;
	private URL url;
	private PapayaWebView webView;

	public History(URL url, PapayaWebView webView) {
		this.url = url;
		this.webView = webView;
		if (webView != null) {
			webView.setHistory(this);
		}
	}

	/**
	 * Closes the web view; the entry keeps its URL.
	 */
	public void freeWebView() {
		if (this.webView != null) {
			AppUtils.removeFromSuperView(this.webView);
			this.webView.close();
			this.webView = null;
		}
	}

	public CharSequence getTitle() {
		return this.title;
	}

	public JSONObject getTitleCtx() {
		return this.titleCtx;
	}

	public URL getURL() {
		return this.url;
	}

	public PapayaWebView getWebView() {
		return this.webView;
	}

	public void hideWebView() {
		if (this.webView != null) {
			this.webView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the entry's page, loading the URL (or the entry's own) in a new web view when it has
	 * none. Returns true when the web view is new.
	 */
	public boolean openWebView(WebViewController controller, URL url, boolean fromRight) {
		if (url != null) {
			this.url = url;
		}
		if (this.webView == null) {
			this.webView = new PapayaWebView(controller.getContext());
			controller.configWebView(this.webView);
			this.webView.setHistory(this);
			this.webView.loadPapayaURL(this.url);
			return true;
		}
		this.webView.setVisibility(View.VISIBLE);
		if (url != null && !JsonUtils.urlEquals(url, this.webView.getPapayaURL())) {
			this.webView.loadPapayaURL(url);
		}
		return false;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleCtx(JSONObject titleCtx) {
		this.titleCtx = titleCtx;
	}

	public void setURL(URL url) {
		this.url = url;
	}
}
