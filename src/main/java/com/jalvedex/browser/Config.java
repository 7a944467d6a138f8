package com.jalvedex.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.URL;
import java.util.Locale;

/**
 * Static configuration of the SDK and its host application. The server addresses are settings:
 * manifest meta-data SOCIAL_BASE_URL (API base), SOCIAL_WEB_BASE_URL (base of relative page URLs),
 * SOCIAL_DEFAULT_URL (base of papaya:// targets of a view without a URL), SOCIAL_HOST and SOCIAL_PORT
 * (the persistent connection).
 */
public final class Config {
	public static CharSequence applicationName;
	public static String baseUrl;
	public static CharSequence defaultTitle;
	public static URL defaultUrl;
	public static String host;
	public static String identifier;
	public static String language;
	public static int manifestVersionCode;
	public static String manifestVersionName;
	public static int port;
	public static final String socialFileName = "papaya_social";
	public static String source;
	public static int version = 170;
	public static String webBaseUrl;

	private Config() {
	}

	private static String meta(Bundle metaData, String key) {
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * Reads the settings and the application's identity; the language is the config's preferred
	 * one, or the device's for "auto".
	 */
	static void load(Context context, String preferredLanguage) {
		PackageManager pm = context.getPackageManager();
		identifier = context.getPackageName();
		applicationName = context.getApplicationInfo().loadLabel(pm);
		language = preferredLanguage == null || "auto".equals(preferredLanguage) ? Locale.getDefault().toString() : preferredLanguage;
		source = StringUtils.nullAsEmpty(pm.getInstallerPackageName(identifier));
		defaultTitle = AppContextHolder.getString("web_default_title");
		try {
			PackageInfo info = pm.getPackageInfo(identifier, 0);
			manifestVersionCode = info.versionCode;
			manifestVersionName = info.versionName;
			Bundle metaData = pm.getApplicationInfo(identifier, PackageManager.GET_META_DATA).metaData;
			baseUrl = meta(metaData, "SOCIAL_BASE_URL");
			webBaseUrl = meta(metaData, "SOCIAL_WEB_BASE_URL");
			defaultUrl = JsonUtils.createURL(meta(metaData, "SOCIAL_DEFAULT_URL"), null);
			host = meta(metaData, "SOCIAL_HOST");
			port = StringUtils.intValue(meta(metaData, "SOCIAL_PORT"));
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(e, "Failed to read the configuration");
		}
	}
}
