package com.jalvedex.browser;

import android.app.Application;
import android.content.Context;

/**
 * Application-wide holder of the SDK's context, its server connection and its settings database.
 */
public final class AppContextHolder {
	public static ConnectionManager connection;
	public static SettingStore database;
	private static Application context;
	private static final TabBadgeValues tabBadgeValues = new TabBadgeValues();
	private static final WebViewBridge webGameBridge = new WebViewBridge();

	private AppContextHolder() {
	}

	public static Application getApplicationContext() {
		return context;
	}

	public static UserState getSession() {
		return UserState.currentUser;
	}

	/**
	 * A string resource by name.
	 */
	public static String getString(String name) {
		return context.getString(ResourceUtils.stringID(name));
	}

	public static String getString(int id) {
		return context.getString(id);
	}

	public static TabBadgeValues getTabBadgeValues() {
		return tabBadgeValues;
	}

	public static WebViewBridge getWebGameBridge() {
		return webGameBridge;
	}

	/**
	 * Sets up the context, the configuration, the stored session, the connection, the settings
	 * database and the web cache, in that order; the connection and cache of an earlier context
	 * are closed first.
	 */
	public static void initialize(Context ctx) {
		if (connection != null) {
			connection.disconnect();
			SocialSdk.destroy();
		}
		context = (Application) ctx.getApplicationContext();
		NetworkUtils.load(context);
		Config.load(context, SocialManager.getInstance().getSocialConfig().getPreferredLanguage());
		SocialManager2.getInstance().load();
		connection = new ConnectionManager();
		database = DatabaseManager.getInstance().settingDB();
		SocialSdk.initialize(context);
	}

	/**
	 * Closes the social screens, the connection and the caches; a later initialize starts anew.
	 */
	public static void quit() {
		AppNavigator.finishAllActivities();
		AppNavigator.hideAllOverlayDialogs();
		if (connection != null) {
			connection.disconnect();
		}
		SocialSdk.destroy();
		context = null;
	}

	public static void send(int cmd, Object... params) {
		connection.send(cmd, params);
	}
}
