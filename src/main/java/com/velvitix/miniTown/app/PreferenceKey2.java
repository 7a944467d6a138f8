/*
 * Key names that GameSettings stores in SharedPreferences; value holds the literal key string.
 */
package com.velvitix.miniTown.app;

public enum PreferenceKey2 {
	GAMEDATA_CHECKSUM("gamedata_checksum"),
	MUSIC("music"),
	SOUND("sound"),
	SHOP_TAB("shop_tab"),
	GUIDESHOP_TAB("guideshop_tab"),
	DEVICE_ID("device_id");
	
	PreferenceKey2(String value) {
		this.value = value;
	}

	public String value;
}
