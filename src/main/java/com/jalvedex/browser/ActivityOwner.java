package com.jalvedex.browser;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds its activity weakly, so that a closed activity can be collected.
 */
public class ActivityOwner<T extends Activity> {
	private WeakReference<T> ownerActivity;

	public ActivityOwner() {
	}

	public T getOwnerActivity() {
		return this.ownerActivity == null ? null : this.ownerActivity.get();
	}

	public void setOwnerActivity(T activity) {
		this.ownerActivity = activity == null ? null : new WeakReference<T>(activity);
	}
}
