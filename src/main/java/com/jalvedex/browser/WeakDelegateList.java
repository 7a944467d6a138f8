/*
 * Keeps delegates in insertion order through weak references, so the list itself never keeps them
 * alive; collected entries stay in place and still count in size until removed.
 */
package com.jalvedex.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Delegates held weakly: get returns null for one that was collected.
 */
public class WeakDelegateList<T> {
	private final ArrayList<WeakReference<T>> refs;

	public WeakDelegateList(int capacity) {
		this.refs = new ArrayList<WeakReference<T>>(capacity);
	}

	public synchronized boolean add(T delegate) {
		return this.refs.add(new WeakReference<T>(delegate));
	}

	public synchronized void addAll(WeakDelegateList<? extends T> other) {
		for (int i = 0; i < other.size(); i++) {
			T delegate = other.get(i);
			if (delegate != null) {
				add(delegate);
			}
		}
	}

	/**
	 * Compares by identity; contains(null) is true once any entry has been collected, because such
	 * an entry reads as null.
	 */
	public synchronized boolean contains(Object o) {
		return indexOf(o) >= 0;
	}

	public synchronized T get(int index) {
		return this.refs.get(index).get();
	}

	/**
	 * Callers already hold the lock; only the first match is found, so remove takes out one entry
	 * of a duplicate.
	 */
	private int indexOf(Object o) {
		for (int i = 0; i < this.refs.size(); i++) {
			if (this.refs.get(i).get() == o) {
				return i;
			}
		}
		return -1;
	}

	public synchronized boolean remove(Object o) {
		int i = indexOf(o);
		if (i >= 0) {
			this.refs.remove(i);
		}
		return i >= 0;
	}

	public synchronized int size() {
		return this.refs.size();
	}
}
