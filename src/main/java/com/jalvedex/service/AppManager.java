/*
 * Asks the package manager of the application context about installed apps. It can give an app's
 * label for a package, check whether an app is installed by package or by label, launch an app,
 * and list every app as JSON. Each call fetches the package manager again through pm().
 */
package com.jalvedex.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The applications installed on the device, by package and by name.
 */
public final class AppManager {
	public static boolean INITIALIZED = true;

	private AppManager() {
	}

	private static PackageManager pm() {
		return AppContextHolder.getApplicationContext().getPackageManager();
	}

	public static String getName(String pkg) {
		try {
			// An unknown package throws NameNotFoundException, which becomes null; isInstalled
			// relies on that null.
			return pm().getApplicationLabel(pm().getApplicationInfo(pkg, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isInstalled(String pkg) {
		return getName(pkg) != null;
	}

	public static boolean isInstalledByName(String name) {
		// Scans every installed app and compares labels exactly, case included; the first match
		// returns true.
		for (ApplicationInfo info : pm().getInstalledApplications(0)) {
			if (pm().getApplicationLabel(info).toString().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static void launchApplication(String pkg) {
		// getLaunchIntentForPackage gives null for a package with no launcher activity, so that
		// case is only logged.
		Intent intent = pm().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			AppNavigator.startActivity(intent);
		} else {
			Logger.w("no launcher for %s", pkg);
		}
	}

	/**
	 * [{"package": ..., "name": ...}, ...]
	 */
	public static JSONArray listInstalled2JSON() {
		JSONArray array = new JSONArray();
		for (ApplicationInfo info : pm().getInstalledApplications(0)) {
			// A JSON failure for one app is logged and that app is skipped; the rest are still
			// listed.
			try {
				array.put(new JSONObject().put("package", info.packageName).put("name", pm().getApplicationLabel(info).toString()));
			} catch (JSONException e) {
				Logger.w(e, "Failed to list %s", info.packageName);
			}
		}
		return array;
	}
}
