package com.jalvedex.browser;

import java.util.ArrayList;

/**
 * The live activities, in the order they were added.
 */
public class ActivityList<T> extends ArrayList<T> {
	public ActivityList() {
	}

	public ActivityList(int capacity) {
		super(capacity);
	}
}
