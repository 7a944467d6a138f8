package com.jalvedex.browser;

import android.net.Uri;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The page's background loads. A load keeps its answer under the URL the page gave, optionally in
 * one of the page's databases too, and then calls the page's callback with that URL and 1 (or 0
 * when it failed); the page takes the answer with ajaxGet_convert_.
 */
public final class AjaxManager {
	private final WebScriptBridge bridge;
	private final HashMap<String, String> contents = new HashMap<String, String>();
	private final HashMap<String, AjaxRequest> requests = new HashMap<String, AjaxRequest>();

	public AjaxManager(WebScriptBridge bridge) {
		this.bridge = bridge;
	}

	public synchronized void cancelRequest(String url) {
		AjaxRequest request = this.requests.remove(url);
		if (request != null) {
			request.cancel();
		}
	}

	public synchronized void clear() {
		for (Iterator<AjaxRequest> it = this.requests.values().iterator(); it.hasNext();) {
			it.next().cancel();
		}
		this.requests.clear();
		this.contents.clear();
	}

	/**
	 * The answer of a finished load, which is then forgotten.
	 */
	public synchronized String newRemoveContent(String url) {
		return this.contents.remove(url);
	}

	/**
	 * Reports a finished load: keeps the answer (unless it failed) and calls the page back.
	 */
	void onLoaded(AjaxRequest request, String content) {
		synchronized (this) {
			if (this.requests.get(request.key) != request) {
				return;
			}
			this.requests.remove(request.key);
			if (content != null) {
				if (request.convert) {
					content = SocialSdk.getWebCache().createLocalRefHtml(content, request.getUrl(), true, true);
				}
				this.contents.put(request.key, content);
			}
		}
		if (content != null && request.dbId != null) {
			SettingStore db = this.bridge.openDatabase(request.dbId, request.scope);
			if (db != null) {
				db.kvSave(request.dbKey, content, request.life);
			}
		}
		PapayaWebView webView = this.bridge.hostView;
		if (webView != null && StringUtils.isNotEmpty(request.callback)) {
			webView.callJSFunc("%s('%s', %d)", request.callback, JsonUtils.escapeJS(request.key), Integer.valueOf(content != null ? 1 : 0));
		}
	}

	private synchronized void start(AjaxRequest request) {
		AjaxRequest old = this.requests.put(request.key, request);
		if (old != null) {
			old.cancel();
		}
		request.start(false);
	}

	/**
	 * Posts the form {"url": ..., "data": {name: value, ...}, "callback": ...}.
	 */
	public void startPost(JSONObject json) {
		if (json == null) {
			return;
		}
		String url = json.optString("url");
		AjaxRequest request = new AjaxRequest(this, url, resolve(url), json.optString("callback", null), false, null, 0, null, 0);
		JSONObject data = json.optJSONObject("data");
		StringBuilder body = new StringBuilder();
		if (data != null) {
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				body.append(body.length() == 0 ? "" : "&").append(Uri.encode(key)).append('=').append(Uri.encode(data.optString(key)));
			}
		}
		request.postBody = StringUtils.getBytes(body.toString());
		start(request);
	}

	public void startRequest(String url, String callback, boolean convert, String dbId, int scope, String key, int life) {
		start(new AjaxRequest(this, url, resolve(url), callback, convert, dbId, scope, key, life));
	}

	private URL resolve(String url) {
		PapayaWebView webView = this.bridge.hostView;
		return webView != null && webView.getPapayaURL() != null ? JsonUtils.createURL(url, webView.getPapayaURL()) : JsonUtils.createURL(url);
	}
}
