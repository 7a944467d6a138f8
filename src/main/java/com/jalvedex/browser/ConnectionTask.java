package com.jalvedex.browser;

/**
 * A step of ConnectionManager that runs on another thread: telling the delegates (main thread),
 * closing an unused connection (main thread), or writing a line (writer thread).
 */
final class ConnectionTask implements Runnable {
	static final int ESTABLISHED = 0;
	static final int LOST = 1;
	static final int DISCONNECT = 2;
	static final int WRITE = 3;
	private ConnectionManager manager;
	private int what;
	private String line;

	ConnectionTask(ConnectionManager manager, int what, String line) {
		this.manager = manager;
		this.what = what;
		this.line = line;
	}

	public final void run() {
		switch (this.what) {
		case ESTABLISHED:
			this.manager.fireConnectionState(true);
			break;
		case LOST:
			this.manager.fireConnectionState(false);
			break;
		case DISCONNECT:
			if (AppNavigator.liveActivityCount() == 0) {
				this.manager.disconnect();
			}
			break;
		default:
			this.manager.write(this.line);
		}
	}
}
