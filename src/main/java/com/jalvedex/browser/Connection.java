package com.jalvedex.browser;

import java.net.URL;

/**
 * The outcome of one HttpRequest2: the request, the bytes it got and the URL that answered (which
 * differs from the request's after a redirect).
 */
public class Connection {

	public static interface ConnectionListener {
		void connectionFailed(Connection connection, int errorCode);

		void connectionFinished(Connection connection);
	}

	private final byte[] data;
	private final HttpRequest2 request;
	final URL url;

	Connection(HttpRequest2 request, byte[] data, URL url) {
		this.request = request;
		this.data = data;
		this.url = url;
	}

	public byte[] getData() {
		return this.data;
	}

	public HttpRequest2 getRequest() {
		return this.request;
	}
}
