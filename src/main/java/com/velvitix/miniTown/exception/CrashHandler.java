package com.velvitix.miniTown.exception;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before this
 * one.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler() {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
