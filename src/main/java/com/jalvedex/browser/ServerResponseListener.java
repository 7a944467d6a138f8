package com.jalvedex.browser;

import java.util.Vector;

/**
 * Receives the server's messages of the commands it registered: the command, then its values.
 */
public interface ServerResponseListener {
	void handleServerResponse(Vector<Object> responses);
}
