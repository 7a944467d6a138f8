/*
 * Pairs a UserEvent key with a value of any type; there are no setters, so both stay fixed after
 * construction.
 */
package com.velvitix.miniTown.app;

public final class Holder<T> {
	private UserEvent key;
	private T value;

	public Holder(UserEvent key, T value) {
		this.key = key;
		this.value = value;
	}

	public final UserEvent getKey() {
		return key;
	}
	
	public final T getValue() {
		return value;
	}
}
