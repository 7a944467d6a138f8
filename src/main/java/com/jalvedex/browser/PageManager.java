package com.jalvedex.browser;

import org.json.JSONArray;

/**
 * Applies the server's page updates to the local page store.
 */
public final class PageManager {
	private static final PageManager instance = new PageManager();

	private PageManager() {
	}

	public static PageManager getInstance() {
		return instance;
	}

	/**
	 * Takes the payload [-1, version, name, template, name, template, ...].
	 */
	public void updatePages(JSONArray payload) {
		LocalPageStore store = LocalPageStore.getInstance();
		for (int i = 2; i + 1 < payload.length(); i += 2) {
			store.savePage(payload.optString(i), payload.optString(i + 1));
		}
		store.setVersion(payload.optInt(1));
		Logger.i("pages updated to version %d", Integer.valueOf(payload.optInt(1)));
	}
}
