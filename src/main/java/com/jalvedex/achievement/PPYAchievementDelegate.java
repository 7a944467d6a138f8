package com.jalvedex.achievement;

import org.json.JSONArray;

/**
 * Receives the achievements that the user has unlocked on this device.
 */
public interface PPYAchievementDelegate {
	/**
	 * The ids of the unlocked achievements.
	 */
	void onListLoaded(JSONArray unlockedIds);

	void onAchievementLoaded(int id, boolean unlocked);
}
