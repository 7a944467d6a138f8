/*
 * Small static string helpers; most of them turn a failure into a fallback value instead of
 * throwing.
 */
package com.jalvedex.browser;

import java.io.UnsupportedEncodingException;

/**
 * Static string helpers.
 */
public final class StringUtils {
	private StringUtils() {
	}

	public static StringBuilder acquireStringBuilder(int capacity) {
		return new StringBuilder(capacity);
	}

	public static String releaseStringBuilder(StringBuilder builder) {
		return builder.toString();
	}

	/**
	 * Class.forName also initializes the class it finds; any Throwable, linkage errors included,
	 * counts as not present.
	 */
	public static boolean existClass(String name) {
		try {
			Class.forName(name);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public static String format(String format, Object... args) {
		return String.format(format, args);
	}

	public static byte[] getBytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	public static int intValue(String s) {
		return intValue(s, 0);
	}

	/**
	 * Surrounding blanks are ignored; anything else that is not a number gives the default.
	 */
	public static int intValue(String s, int defaultValue) {
		// A null string throws inside the try and so also gives the default; for example " 42 "
		// gives 42, while "4 2" and "99999999999" give the default.
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static String nullAsEmpty(String s) {
		return s == null ? "" : s;
	}
}
