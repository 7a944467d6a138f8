package com.jalvedex.browser;

import android.util.Log;

/**
 * Static printf-style logging under one tag. The format is applied only when arguments are given,
 * so a message that holds a '%' of its own is printed as it is.
 */
public final class Logger {
	private static final String TAG = "PapayaSocial";

	private Logger() {
	}

	private static String text(String format, Object... args) {
		return args.length == 0 ? String.valueOf(format) : StringUtils.format(format, args);
	}

	public static void d(String format, Object... args) {
		Log.d(TAG, text(format, args));
	}

	public static void e(String format, Object... args) {
		Log.e(TAG, text(format, args));
	}

	public static void e(Throwable t, String format, Object... args) {
		Log.e(TAG, text(format, args), t);
	}

	public static void i(String format, Object... args) {
		Log.i(TAG, text(format, args));
	}

	public static void i(Throwable t, String format, Object... args) {
		Log.i(TAG, text(format, args), t);
	}

	public static void w(String format, Object... args) {
		Log.w(TAG, text(format, args));
	}

	public static void w(Throwable t, String format, Object... args) {
		Log.w(TAG, text(format, args), t);
	}

	public static void missedFeature(String feature) {
		Log.w(TAG, "missed feature: " + feature);
	}

	public static void warnIncomplete() {
		Log.w(TAG, "incomplete feature called");
	}
}
