/*
 * Typed getters and setters over a per-user Preferences store opened at version 2, each reading or
 * writing one PreferenceKey2 entry. When nothing has been stored, music and sound read as true,
 * the tab indices read 0, and checksum and device id read null, following the Preferences
 * defaults.
 */
package com.velvitix.miniTown.app;

public final class GameSettings {
	private boolean pending = false;
	private final Preferences prefs;

	public GameSettings(APP app, String userId) {
		// Version 2 means that a store whose saved 'ver' is below 2, including a brand-new one, is
		// wiped when this object is built.
		prefs = new Preferences(app, userId, 2);
	}

	public final String getChecksum() {
		return prefs.getString(PreferenceKey2.GAMEDATA_CHECKSUM.value);
	}

	public final void setGuideShopTab(int index) {
		prefs.setInt(PreferenceKey2.GUIDESHOP_TAB.value, index);
	}

	public final void setChecksum(String chksum) {
		prefs.setString(PreferenceKey2.GAMEDATA_CHECKSUM.value, chksum);
	}

	public final void setMusic(boolean music) {
		prefs.setBoolean(PreferenceKey2.MUSIC.value, music);
	}

	public final void setShopTab(int index) {
		prefs.setInt(PreferenceKey2.SHOP_TAB.value, index);
	}

	public final void setDeviceId(String deviceId) {
		prefs.setString(PreferenceKey2.DEVICE_ID.value, deviceId);
	}

	public final void setSound(boolean sound) {
		prefs.setBoolean(PreferenceKey2.SOUND.value, sound);
	}

	public final boolean isMusic() {
		return prefs.getBooleanDefTrue(PreferenceKey2.MUSIC.value);
	}

	public final boolean isSound() {
		return prefs.getBooleanDefTrue(PreferenceKey2.SOUND.value);
	}

	public final int getGuideShopTab() {
		return prefs.getInt(PreferenceKey2.GUIDESHOP_TAB.value);
	}

	public final int getShopTab() {
		return prefs.getInt(PreferenceKey2.SHOP_TAB.value);
	}

	public final String getDeviceId() {
		return prefs.getString(PreferenceKey2.DEVICE_ID.value);
	}
}
