package com.jalvedex.browser;

/**
 * The store of image versions, opened with the web cache.
 */
public final class ImageVersion extends SettingStore {
	public ImageVersion() {
		super("com.jalvedex.social.imageversion");
	}
}
