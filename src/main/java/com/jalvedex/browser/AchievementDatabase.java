package com.jalvedex.browser;

import org.json.JSONArray;

/**
 * The achievements unlocked on the device: their ids are the keys of the kv table.
 */
public class AchievementDatabase extends SettingStore {
	public AchievementDatabase(String name) {
		super(name);
	}

	public void clearAchievements() {
		update("delete from kv");
	}

	boolean isUnlocked(int id) {
		return newKV(String.valueOf(id)) != null;
	}

	JSONArray list() {
		JSONArray ids = new JSONArray();
		for (Object[] row : newQueryResult("select key from kv", null)) {
			ids.put(StringUtils.intValue((String) row[0]));
		}
		return ids;
	}

	/**
	 * The ids as a JSON array text.
	 */
	public String stringList() {
		return list().toString();
	}
}
