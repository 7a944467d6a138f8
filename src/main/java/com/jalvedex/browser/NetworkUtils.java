/*
 * Gathers device facts for the server. load fills the four static ids once a context exists. DUID
 * is a random UUID hashed by FileUtil.md5 and stored in private preferences, so it stays the same
 * across launches. getSystemInfo and getTelephonyInfo add fields to a caller's JSON object, and
 * the support checks ask the package manager what is installed.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static device and network information. The identifiers are read when the SDK gets its
 * context; DUID is an id made for this installation and kept in its
 * preferences.
 */
public final class NetworkUtils {
	/**
	 * These are null until load runs; PHONE_NUMBER and WIFI_MAC also stay null if reading them
	 * throws.
	 */
	public static String ANDROID_ID;
	public static String DUID;
	public static String PHONE_NUMBER;
	public static String WIFI_MAC;

	/** Reads this installation's ids; the SDK calls it when it gets its context. */
	static void load(Context context) {
		ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences prefs = context.getSharedPreferences("com.jalvedex.social.device", Context.MODE_PRIVATE);
		// Reused on later launches, so a new id is made only when the preference is absent, for
		// example after the app's data is cleared.
		DUID = prefs.getString("duid", null);
		if (DUID == null) {
			DUID = FileUtil.md5(UUID.randomUUID().toString());
			prefs.edit().putString("duid", DUID).commit();
		}
		try {
			// Reading the line number can throw, for instance without the phone-state permission;
			// the failure is only logged.
			PHONE_NUMBER = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {
			Logger.w("phone number is not readable: %s", e);
		}
		try {
			// Any exception here is logged, and WIFI_MAC keeps whatever value it held before.
			WIFI_MAC = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Logger.w("wifi address is not readable: %s", e);
		}
	}

	private NetworkUtils() {
	}

	public static void getSystemInfo(JSONObject json, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A put that throws stops the remaining fields, so json may hold only the first ones.
		try {
			json.put("model", Build.MODEL);
			json.put("brand", Build.BRAND);
			json.put("sdk", Build.VERSION.SDK_INT);
			json.put("release", Build.VERSION.RELEASE);
			json.put("width", metrics.widthPixels);
			json.put("height", metrics.heightPixels);
			json.put("density", metrics.density);
			json.put("locale", Locale.getDefault().toString());
		} catch (JSONException e) {
			Logger.w(e, "Failed in getSystemInfo");
		}
	}

	public static void getTelephonyInfo(JSONObject json, Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			json.put("operator", tm.getNetworkOperatorName());
			json.put("country", tm.getNetworkCountryIso());
			json.put("simcountry", tm.getSimCountryIso());
			json.put("phonetype", tm.getPhoneType());
		} catch (Exception e) {
			Logger.w(e, "Failed in getTelephonyInfo");
		}
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False with no active network, and also while that network is still connecting.
		return info != null && info.isConnected();
	}

	public static boolean supportMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.identifier));
		// True when at least one activity can view the store link for Config.identifier.
		return !AppContextHolder.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public static boolean supportPicasa() {
		try {
			AppContextHolder.getApplicationContext().getPackageManager().getPackageInfo("com.google.android.apps.uploader", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
