package com.jalvedex.browser;

import java.util.HashMap;

/**
 * Opens the SDK's persistent databases once each: its settings, and the pages' databases by id and
 * scope.
 */
public final class DatabaseManager {
	private static final DatabaseManager instance = new DatabaseManager();
	private final HashMap<String, SettingStore> databases = new HashMap<String, SettingStore>();

	private DatabaseManager() {
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	private synchronized SettingStore open(String name) {
		SettingStore db = this.databases.get(name);
		if (db == null) {
			db = new SettingStore(name);
			this.databases.put(name, db);
		}
		return db;
	}

	public SettingStore openDatabase(String id, int scope) {
		SettingStore db = open("com.jalvedex.social.page." + scope + "." + FileUtil.md5(id));
		db.setDbId(id);
		db.setScope(scope);
		return db;
	}

	public SettingStore settingDB() {
		return open("com.jalvedex.social.settings");
	}
}
