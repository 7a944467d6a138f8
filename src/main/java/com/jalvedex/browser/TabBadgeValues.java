package com.jalvedex.browser;

import java.util.HashMap;

/**
 * The badge labels of the social tabs, shared by all tab bars.
 */
public final class TabBadgeValues extends DataSource {
	private final HashMap<String, String> labels = new HashMap<String, String>();

	public synchronized String getLabel(String key) {
		return this.labels.get(key);
	}

	public synchronized void setLabel(String key, String value) {
		this.labels.put(key, value);
	}
}
