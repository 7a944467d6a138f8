/*
 * login starts a reader thread (run) that opens the socket, writes the login line, publishes the
 * socket and then reads lines until the stream ends or fails. When run exits it resets all state
 * and posts a LOST task. Outgoing commands pass through a single-thread executor to write, which
 * uses whatever socket is current at that moment. The delegates and the listener map are guarded
 * by the instance lock and copied before callbacks, so callbacks can register or unregister
 * without disturbing the loop.
 */
package com.jalvedex.browser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The persistent connection to the social server (Config.host, Config.port). It carries one JSON
 * object a line. The client logs in with {"login": {...}} and sends page commands as
 * {"potp": [cmd, values...]}. The server answers with {"payload": [cmd, ...]}, which goes to
 * SocialManager.handleResponse (payload 0 is the session), and with {"potp": [cmd, values...]},
 * which goes to the listeners registered for cmd.
 */
public final class ConnectionManager implements Runnable {
	private final ArrayList<ConnectionDelegate> delegates = new ArrayList<ConnectionDelegate>();
	/**
	 * established turns true on the first payload 0 and false when the reader thread ends.
	 * loggingIn lasts from login until payload 0 arrives or the thread ends.
	 */
	private boolean established;
	private final HashMap<Integer, ArrayList<ServerResponseListener>> listeners = new HashMap<Integer, ArrayList<ServerResponseListener>>();
	private boolean loggingIn;
	private Socket socket;
	/**
	 * A single writer thread keeps outgoing lines in send order and off the caller's thread.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();

	public synchronized void addConnectionDelegate(ConnectionDelegate delegate) {
		if (!this.delegates.contains(delegate)) {
			this.delegates.add(delegate);
		}
	}

	/**
	 * Closing the socket makes the blocked readLine in run fail, so run's finally block does the
	 * state reset and the LOST notification.
	 */
	void disconnect() {
		FileUtil.close(socket());
	}

	/**
	 * Tells the delegates on the main thread.
	 */
	void fireConnectionState(boolean established) {
		ArrayList<ConnectionDelegate> copy;
		synchronized (this) {
			copy = new ArrayList<ConnectionDelegate>(this.delegates);
		}
		// Overlay 4, which login shows, is removed in both cases. Overlay 6 is shown only on loss,
		// and only while an activity is active.
		AppNavigator.removeOverlayDialog(4);
		if (!established && AppNavigator.getActiveActivity() != null) {
			AppNavigator.showOverlayDialog(6);
		}
		for (ConnectionDelegate delegate : copy) {
			if (established) {
				delegate.onConnectionEstablished();
			} else {
				delegate.onConnectionLost();
			}
		}
	}

	/**
	 * The text shown while connecting; the server sends none, so it is empty.
	 */
	public String getFunFact() {
		return "";
	}

	private void handle(String line) throws Exception {
		JSONObject message = new JSONObject(line);
		JSONArray payload = message.optJSONArray("payload");
		if (payload != null) {
			// Every payload, the session one included, is posted to the main thread through
			// ResponseDispatcher.
			AppUtils.post(new ResponseDispatcher(1, payload));
			// The -1 default keeps a payload with no first element from counting as the session. A
			// repeated payload 0 clears loggingIn but returns early, so ESTABLISHED is posted once
			// per connection and that message's potp part is skipped.
			if (payload.optInt(0, -1) == 0) {
				synchronized (this) {
					this.loggingIn = false;
					if (this.established) {
						return;
					}
					this.established = true;
				}
				AppUtils.post(new ConnectionTask(this, ConnectionTask.ESTABLISHED, null));
			}
		}
		JSONArray potp = message.optJSONArray("potp");
		if (potp != null) {
			Vector<Object> responses = new Vector<Object>(potp.length());
			for (int i = 0; i < potp.length(); i++) {
				responses.add(potp.opt(i));
			}
			ArrayList<ServerResponseListener> targets;
			synchronized (this) {
				// Listeners are looked up by the first potp element; a missing or non-numeric
				// element gives 0.
				ArrayList<ServerResponseListener> registered = this.listeners.get(Integer.valueOf(potp.optInt(0)));
				targets = registered == null ? new ArrayList<ServerResponseListener>() : new ArrayList<ServerResponseListener>(registered);
			}
			// Listeners run on the reader thread, not the main thread, and get the whole array,
			// cmd included, as a Vector.
			for (ServerResponseListener listener : targets) {
				listener.handleServerResponse(responses);
			}
		}
	}

	public synchronized boolean isConnected() {
		return this.established;
	}

	public synchronized boolean isLoggingIn() {
		return this.loggingIn;
	}

	/**
	 * Connects and logs in with the stored session, unless connected or connecting already.
	 */
	public synchronized void login() {
		// socket stays null from this call until run has written the login line, so during that
		// window loggingIn is what stops a second thread from starting.
		if (this.socket == null && !this.loggingIn) {
			this.loggingIn = true;
			if (AppNavigator.getActiveActivity() != null) {
				AppNavigator.showOverlayDialog(4);
			}
			new Thread(this, "social-connection").start();
		}
	}

	private String loginLine() throws Exception {
		SocialManager2 session = SocialManager2.getInstance();
		JSONObject login = new JSONObject();
		login.put("apikey", SocialManager.getInstance().getApiKey());
		login.put("uid", session.getUID());
		login.put("key", session.getSessionKey());
		login.put("device", NetworkUtils.DUID);
		login.put("identifier", Config.identifier);
		login.put("lang", Config.language);
		login.put("pages", LocalPageStore.getInstance().getVersion());
		return new JSONObject().put("login", login).toString();
	}

	public synchronized void registerCmds(ServerResponseListener listener, int... cmds) {
		for (int cmd : cmds) {
			ArrayList<ServerResponseListener> registered = this.listeners.get(Integer.valueOf(cmd));
			if (registered == null) {
				registered = new ArrayList<ServerResponseListener>(2);
				this.listeners.put(Integer.valueOf(cmd), registered);
			}
			if (!registered.contains(listener)) {
				registered.add(listener);
			}
		}
	}

	public synchronized void removeConnectionDelegate(ConnectionDelegate delegate) {
		this.delegates.remove(delegate);
	}

	public void run() {
		Socket s = null;
		try {
			s = new Socket(Config.host, Config.port);
			OutputStream out = s.getOutputStream();
			out.write(StringUtils.getBytes(loginLine() + "\n"));
			out.flush();
			// The socket is published only after the login line is written, so write cannot put a
			// command ahead of the login.
			synchronized (this) {
				this.socket = s;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			// A line that fails to parse or dispatch is logged and skipped; only the end of the
			// stream or an I/O error ends the loop.
			while ((line = in.readLine()) != null) {
				try {
					handle(line);
				} catch (Exception e) {
					Logger.w(e, "Failed to handle server message %s", line);
				}
			}
		} catch (Exception e) {
			Logger.w(e, "Lost the connection to %s:%d", Config.host, Integer.valueOf(Config.port));
		} finally {
			// The finally block runs on every exit, including a failed connect, so each login
			// attempt ends with the state reset and a posted LOST task.
			FileUtil.close(s);
			synchronized (this) {
				this.socket = null;
				this.loggingIn = false;
				this.established = false;
			}
			AppUtils.post(new ConnectionTask(this, ConnectionTask.LOST, null));
		}
	}

	/**
	 * Sends a page command; it is dropped while there is no connection.
	 */
	void send(int cmd, Object... params) {
		JSONArray potp = new JSONArray().put(cmd);
		for (Object param : params) {
			potp.put(JsonUtils.java2jsonValue(param));
		}
		// The line is built now but written later on the writer thread; if no socket exists by
		// then, write drops it.
		this.writer.execute(new ConnectionTask(this, ConnectionTask.WRITE, "{\"potp\":" + potp + "}"));
	}

	private synchronized Socket socket() {
		return this.socket;
	}

	/**
	 * Closes the connection after a minute, unless a social screen is open again by then.
	 */
	public void startDisconnectTask() {
		// 60000 ms is the one-minute delay, and each call posts a new task.
		new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new ConnectionTask(this, ConnectionTask.DISCONNECT, null), 60000);
	}

	/**
	 * Removes the listener from every cmd; lists that become empty stay in the map.
	 */
	public synchronized void unregisterCmd(ServerResponseListener listener) {
		for (ArrayList<ServerResponseListener> registered : this.listeners.values()) {
			registered.remove(listener);
		}
	}

	public synchronized void unregisterCmd(ServerResponseListener listener, int cmd) {
		ArrayList<ServerResponseListener> registered = this.listeners.get(Integer.valueOf(cmd));
		if (registered != null) {
			registered.remove(listener);
		}
	}

	/**
	 * Runs on the writer thread. An I/O failure here is only logged, and the line is lost.
	 */
	void write(String line) {
		Socket s = socket();
		if (s == null) {
			Logger.w("not connected, dropped %s", line);
			return;
		}
		try {
			OutputStream out = s.getOutputStream();
			out.write(StringUtils.getBytes(line + "\n"));
			out.flush();
		} catch (Exception e) {
			Logger.w(e, "Failed to send %s", line);
		}
	}
}
