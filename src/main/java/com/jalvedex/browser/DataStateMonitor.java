package com.jalvedex.browser;

public interface DataStateMonitor {
	/**
	 * Returns true to stop watching.
	 */
	boolean onDataStateChanged(DataState state);
}
