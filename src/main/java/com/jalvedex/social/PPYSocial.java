/*
 * Static entry point that the application calls to set up and use the social SDK. Each method
 * forwards to the SocialManager or SocialManager2 singleton. initWithConfig hands over a Config
 * whose abstract getters the application implements. The other methods register delegates, submit
 * payments and queries, and open social pages.
 */
package com.jalvedex.social;

import android.content.Context;

import com.jalvedex.browser.SocialManager;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.purchase.PPYPayment;

/**
 * The SDK's entry point for the application; it fronts SocialManager.
 */
public final class PPYSocial {

	/**
	 * Receives the session changes.
	 */
	public static interface Delegate {
		void onAccountChanged(int oldUid, int newUid);

		void onScoreUpdated();

		void onSessionUpdated();
	}

	/**
	 * The application's configuration of the SDK.
	 */
	public static abstract class Config {
		/**
		 * Optional settings return null unless overridden; the abstract getters must be
		 * implemented.
		 */
		public String getAndroidMapsAPIKey() {
			return null;
		}

		public abstract String getApiKey();

		public abstract int getBillingChannels();

		public abstract String getChinaApiKey();

		public abstract String getPreferredLanguage();

		public Class<?> getRClass() {
			return null;
		}

		public abstract PPYSNSRegion getSNSRegion();

		public abstract boolean isLeaderboardVisible();

		public abstract boolean isSkipEnabledInRegistration();

		public abstract int timeToShowRegistration();
	}

	private PPYSocial() {
	}

	public static void addDelegate(Delegate delegate) {
		// Always passes false as the second argument; SocialManager decides what that flag means.
		SocialManager.getInstance().addDelegate(delegate, false);
	}

	public static void addPayment(Context context, PPYPayment payment) {
		SocialManager.getInstance().addPayment(context, payment);
	}

	public static String getAvatarUrlString(int uid) {
		return SocialManager.getInstance().getAvatarUrlString(uid);
	}

	public static void initWithConfig(Context context, Config config) {
		SocialManager.getInstance().initialize(context, config);
	}

	public static boolean isCasualUser() {
		return SocialManager2.getInstance().isCasual();
	}

	/**
	 * Opens the circle's page in the circle tab.
	 */
	public static void openCircle(Context context, String circleId) {
		// For example, circleId "42" opens the page static_circle?cid=42 in the "circle" tab, with
		// false as the last argument.
		SocialManager.getInstance().showWebActivity(context, "static_circle?cid=" + circleId, "circle", false);
	}

	public static void query(PPYSocialQuery query) {
		SocialManager.getInstance().submitQuery(query);
	}

	public static void showSocial(Context context, int page) {
		SocialManager.getInstance().show(context, page);
	}
}
