package com.jalvedex.browser;

/**
 * A load that reports to a delegate.
 */
public abstract class LoadTask<T> {
	private T delegate;

	public LoadTask() {
	}

	public T getDelegate() {
		return this.delegate;
	}

	public void setDelegate(T delegate) {
		this.delegate = delegate;
	}
}
