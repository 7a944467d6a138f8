package com.jalvedex.browser;

import android.content.Context;

/**
 * Finds resource ids by name in the application's own package, through the application context.
 * An unknown name gives 0.
 */
public final class ResourceUtils {
	private ResourceUtils() {
	}

	private static int find(String name, String type) {
		Context context = AppContextHolder.getApplicationContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int stringID(String name) {
		return find(name, "string");
	}

	public static int layoutID(String name) {
		return find(name, "layout");
	}

	public static int id(String name) {
		return find(name, "id");
	}

	public static int drawableID(String name) {
		return find(name, "drawable");
	}

	public static int animID(String name) {
		return find(name, "anim");
	}
}
