package com.jalvedex.browser;

import com.jalvedex.social.PPYSocial;

/**
 * What the SDK's parts take from the application's config.
 */
public final class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();
	public String mapsApiKey;

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	public void init(PPYSocial.Config config) {
		this.mapsApiKey = config.getAndroidMapsAPIKey();
	}
}
