package com.jalvedex.browser;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * An HTTP request that runs on its own thread or in the web cache's queue and reports to its
 * delegate on that thread. It carries the session key as "sid" unless told not to. A cacheable
 * answer is kept in the web cache; a dispatchable one is server payload for
 * SocialManager.handleResponse (one payload, or an array of them). A POST body makes it a form POST.
 */
public class HttpRequest2 implements Runnable {
	boolean cacheable;
	private volatile boolean canceled;
	private Connection.ConnectionListener delegate;
	private boolean dispatchable;
	byte[] postBody;
	private boolean requireSid = true;
	URL url;

	public HttpRequest2() {
	}

	public HttpRequest2(URL url, boolean cacheable) {
		this.url = url;
		this.cacheable = cacheable;
	}

	public void cancel() {
		this.canceled = true;
	}

	public URL getUrl() {
		return this.url;
	}

	public boolean isCanceled() {
		return this.canceled;
	}

	private void dispatch(byte[] data) {
		try {
			Object value = new JSONTokener(new String(data, "UTF-8")).nextValue();
			if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
				JSONArray payloads = (JSONArray) value;
				AppUtils.post(new ResponseDispatcher(payloads.opt(0) instanceof JSONArray ? 0 : 1, payloads));
			}
		} catch (Exception e) {
			Logger.w(e, "Failed to dispatch the answer of %s", this.url);
		}
	}

	private URL target() throws Exception {
		String key = SocialManager2.getInstance().getSessionKey();
		if (!this.requireSid || key == null) {
			return this.url;
		}
		String s = this.url.toString();
		return new URL(s + (this.url.getQuery() == null ? "?" : "&") + "sid=" + Uri.encode(key));
	}

	public void run() {
		if (this.canceled) {
			return;
		}
		HttpURLConnection http = null;
		Connection connection = new Connection(this, null, this.url);
		try {
			http = (HttpURLConnection) target().openConnection();
			http.setConnectTimeout(15000);
			http.setReadTimeout(30000);
			if (this.postBody != null) {
				http.setDoOutput(true);
				http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = http.getOutputStream();
				out.write(this.postBody);
				out.close();
			}
			int code = http.getResponseCode();
			if (code >= 400) {
				fail(connection, code);
				return;
			}
			InputStream in = http.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			FileUtil.close(in);
			connection = new Connection(this, bytes.toByteArray(), http.getURL());
		} catch (Exception e) {
			Logger.w("Failed to load %s: %s", this.url, e);
			fail(connection, -1);
			return;
		} finally {
			if (http != null) {
				http.disconnect();
			}
		}
		if (this.canceled) {
			return;
		}
		if (this.cacheable) {
			FileUtil.writeBytesToFile(SocialSdk.getWebCache().cacheFileOf(this.url), connection.getData());
		}
		if (this.dispatchable) {
			dispatch(connection.getData());
		}
		if (this.delegate != null) {
			new ConnectionFinishedNotifier(this.delegate, connection).run();
		}
	}

	private void fail(Connection connection, int code) {
		if (!this.canceled && this.delegate != null) {
			new ConnectionFailedNotifier(this.delegate, connection, code).run();
		}
	}

	public void setDelegate(Connection.ConnectionListener delegate) {
		this.delegate = delegate;
	}

	public void setDispatchable(boolean dispatchable) {
		this.dispatchable = dispatchable;
	}

	public void setRequireSid(boolean requireSid) {
		this.requireSid = requireSid;
	}

	/**
	 * Runs in the web cache's queue, or else on a thread of its own.
	 */
	public void start(boolean inQueue) {
		if (inQueue) {
			SocialSdk.getWebCache().insertRequest(this);
		} else {
			new Thread(this, "social-request").start();
		}
	}
}
