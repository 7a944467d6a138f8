package com.jalvedex.browser;

/**
 * Told on the main thread when the server connection has a session and when it is lost.
 */
public interface ConnectionDelegate {
	void onConnectionEstablished();

	void onConnectionLost();
}
