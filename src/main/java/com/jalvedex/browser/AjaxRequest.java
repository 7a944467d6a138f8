/*
 * An HttpRequest2 that acts as its own listener and reports each outcome to AjaxManager.onLoaded.
 * On success it passes the body decoded as UTF-8; on a failed connection or a decoding error it
 * passes null, which the manager treats as failure.
 */
package com.jalvedex.browser;

import java.net.URL;

/**
 * One load of AjaxManager, with where its answer goes.
 */
final class AjaxRequest extends HttpRequest2 implements Connection.ConnectionListener {
	final String callback;
	final boolean convert;
	final String dbId;
	final String dbKey;
	final String key;
	final int life;
	private final AjaxManager manager;
	final int scope;

	/**
	 * key is the page's URL text, under which the manager files this request; url is the resolved
	 * form that is actually loaded.
	 */
	AjaxRequest(AjaxManager manager, String key, URL url, String callback, boolean convert, String dbId, int scope, String dbKey, int life) {
		super(url, false);
		this.manager = manager;
		this.key = key;
		this.callback = callback;
		this.convert = convert;
		this.dbId = dbId;
		this.scope = scope;
		this.dbKey = dbKey;
		this.life = life;
		setDelegate(this);
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		this.manager.onLoaded(this, null);
	}

	public final void connectionFinished(Connection connection) {
		try {
			this.manager.onLoaded(this, new String(connection.getData(), "UTF-8"));
		} catch (Exception e) {
			this.manager.onLoaded(this, null);
		}
	}
}
