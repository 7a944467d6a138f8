/*
 * One shared listener downloads a voice file and, once the request finishes, plays the cached copy
 * of its URL. startMusic resolves the URL against the top web view's page when there is one.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.net.URL;

/**
 * Downloads a recorded voice into the web cache and plays it.
 */
public final class MusicDownloader implements Connection.ConnectionListener {
	private static final MusicDownloader instance = new MusicDownloader();

	private MusicDownloader() {
	}

	public static MusicDownloader getInstance() {
		return instance;
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		Logger.w("Failed to download %s: %d", connection.getRequest().getUrl(), Integer.valueOf(errorCode));
	}

	public final void connectionFinished(Connection connection) {
		// Plays the file that the web cache maps the request's URL to, not the received bytes.
		VoiceRecorder.PlayMusic(SocialSdk.getWebCache().cacheFileOf(connection.getRequest().getUrl()));
	}

	/**
	 * The URL may be relative to the controller's page.
	 */
	public void startMusic(String url, WebViewController controller) {
		PapayaWebView webView = controller == null ? null : controller.getTopWebView();
		URL target = webView == null ? JsonUtils.createURL(url) : JsonUtils.createURL(url, webView.getPapayaURL());
		HttpRequest2 request = new HttpRequest2(target, true);
		request.setDelegate(this);
		request.start(true);
	}
}
