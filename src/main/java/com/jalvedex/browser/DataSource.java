package com.jalvedex.browser;

import java.util.ArrayList;

/**
 * Data that monitors watch: each change is reported to them on the main thread. A monitor that
 * answers true stops watching.
 */
public class DataSource {
	private final ArrayList<DataStateMonitor> monitors = new ArrayList<DataStateMonitor>(4);

	public void fireDataStateChanged() {
		if (AppUtils.isMainThread()) {
			fireDataStateChangedInUIThread();
		} else {
			AppUtils.post(new DataStateNotifier(this));
		}
	}

	public void fireDataStateChangedInUIThread() {
		ArrayList<DataStateMonitor> copy;
		synchronized (this) {
			copy = new ArrayList<DataStateMonitor>(this.monitors);
		}
		DataState state = new DataState();
		for (DataStateMonitor monitor : copy) {
			try {
				if (monitor.onDataStateChanged(state)) {
					unregisterMonitor(monitor);
				}
			} catch (Exception e) {
				Logger.w(e, "Failed to notify %s", monitor);
			}
		}
	}

	public synchronized void registerMonitor(DataStateMonitor monitor) {
		if (!this.monitors.contains(monitor)) {
			this.monitors.add(monitor);
		}
	}

	public synchronized void unregisterMonitor(DataStateMonitor monitor) {
		this.monitors.remove(monitor);
	}
}
