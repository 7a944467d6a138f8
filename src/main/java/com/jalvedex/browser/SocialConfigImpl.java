/*
 * Holds one fixed snapshot of the social config: every value is set once in the constructor, and
 * each getter of PPYSocial.Config returns its field unchanged, so the object never changes after
 * it is built.
 */
package com.jalvedex.browser;

import com.jalvedex.social.PPYSNSRegion;
import com.jalvedex.social.PPYSocial;

/**
 * A fixed copy of the application's config.
 */
final class SocialConfigImpl extends PPYSocial.Config {
	private final String apiKey;
	private final int billingChannels;
	private final String chinaApiKey;
	private final boolean leaderboardVisible;
	private final String mapsKey;
	private final String preferredLanguage;
	private final Class<?> rClass;
	private final PPYSNSRegion region;
	private final boolean skipEnabled;
	private final int timeToShowRegistration;

	/**
	 * Arguments are taken by position in this order, not in the order of the fields;
	 * timeToShowRegistration and billingChannels are adjacent ints, and leaderboardVisible and
	 * skipEnabled adjacent booleans, so swapping either pair still compiles but hands back the
	 * wrong values.
	 */
	SocialConfigImpl(String apiKey, String chinaApiKey, PPYSNSRegion region, String preferredLanguage, String mapsKey,
			int timeToShowRegistration, int billingChannels, boolean leaderboardVisible, boolean skipEnabled, Class<?> rClass) {
		this.apiKey = apiKey;
		this.chinaApiKey = chinaApiKey;
		this.region = region;
		this.preferredLanguage = preferredLanguage;
		this.mapsKey = mapsKey;
		this.timeToShowRegistration = timeToShowRegistration;
		this.billingChannels = billingChannels;
		this.leaderboardVisible = leaderboardVisible;
		this.skipEnabled = skipEnabled;
		this.rClass = rClass;
	}

	@Override
	public String getAndroidMapsAPIKey() {
		return this.mapsKey;
	}

	@Override
	public String getApiKey() {
		return this.apiKey;
	}

	@Override
	public int getBillingChannels() {
		return this.billingChannels;
	}

	@Override
	public String getChinaApiKey() {
		return this.chinaApiKey;
	}

	@Override
	public String getPreferredLanguage() {
		return this.preferredLanguage;
	}

	@Override
	public Class<?> getRClass() {
		return this.rClass;
	}

	@Override
	public PPYSNSRegion getSNSRegion() {
		return this.region;
	}

	@Override
	public boolean isLeaderboardVisible() {
		return this.leaderboardVisible;
	}

	@Override
	public boolean isSkipEnabledInRegistration() {
		return this.skipEnabled;
	}

	/**
	 * Returns the constructor's value as given; nothing in this class checks its range or unit.
	 */
	@Override
	public int timeToShowRegistration() {
		return this.timeToShowRegistration;
	}
}
