/*
 * Wraps one private SharedPreferences file named by the user id, with typed getters and setters
 * that commit each change immediately. On construction it reads a stored 'ver' integer and clears
 * the whole file when that is below the requested version.
 */
package com.velvitix.miniTown.app;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {

	private SharedPreferences prefs;

	public Preferences(final Context context, final String userId, int version) {

		prefs = context.getSharedPreferences(userId, Context.MODE_PRIVATE);

		final String versionKey = "ver";
		// getInt returns 0 when 'ver' is absent, so a new file opened with version 2 is cleared
		// and stamped. A stored 1 is also cleared, while a stored 3 is kept for version 2.
		if (getInt(versionKey) < 0) {
			clearAll();
			setInt(versionKey, version);
		} else if (getInt(versionKey) < version) {
			clearAll();
			setInt(versionKey, version);
		}
	}

	/**
	 * 清除所有缓存
	 */
	private void clearAll() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		// commit writes synchronously, so each setter blocks until its change is saved.
		editor.commit();
	}

	public final void removeKey(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public final void setInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public final void setString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final String getString(String key) {
		// Missing keys read as null here, false in getBoolean, true in getBooleanDefTrue, and 0 in
		// getInt.
		return prefs.getString(key, null);
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
	
	public final boolean getBooleanDefTrue(String key) {
		return prefs.getBoolean(key, true);
	}

	public final int getInt(String key) {
		return prefs.getInt(key, 0);
	}
}
