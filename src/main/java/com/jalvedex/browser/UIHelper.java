package com.jalvedex.browser;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The native views and dialogs that pages created, by type and view id. Removing a view from its
 * superview leaves it registered, so a page can show it again.
 */
public final class UIHelper {
	private final HashMap<String, Object> views = new HashMap<String, Object>();

	public UIHelper() {
	}

	private static String key(int type, String viewId) {
		return type + ":" + viewId;
	}

	private static void detach(Object view) {
		if (view instanceof View) {
			AppUtils.removeFromSuperView((View) view);
		} else if (view instanceof Dialog) {
			((Dialog) view).dismiss();
		}
	}

	public synchronized void addView(int type, String viewId, Object view) {
		this.views.put(key(type, viewId), view);
	}

	public synchronized void clear() {
		for (Object view : this.views.values()) {
			detach(view);
		}
		this.views.clear();
	}

	public synchronized Object findView(int type, String viewId) {
		return this.views.get(key(type, viewId));
	}

	/**
	 * Hides the loading masks (type 4).
	 */
	public synchronized void hideLoadingViews() {
		for (Map.Entry<String, Object> entry : this.views.entrySet()) {
			if (entry.getKey().startsWith("4:") && entry.getValue() instanceof View) {
				((View) entry.getValue()).setVisibility(View.GONE);
			}
		}
	}

	public synchronized void removeNonPersistFromSuperview() {
		for (Object view : this.views.values()) {
			detach(view);
		}
	}

	/**
	 * Takes out of their superviews the views whose ids are in the set.
	 */
	public synchronized void removeNonPersistentFromSuperviewInSet(Set<String> viewIds) {
		for (Map.Entry<String, Object> entry : this.views.entrySet()) {
			String key = entry.getKey();
			if (viewIds.contains(key.substring(key.indexOf(':') + 1))) {
				detach(entry.getValue());
			}
		}
	}

	public synchronized void removeView(int type, String viewId) {
		detach(this.views.remove(key(type, viewId)));
	}

	public synchronized void updateViewsVisibility(int visibility) {
		for (Object view : new ArrayList<Object>(this.views.values())) {
			if (view instanceof View) {
				((View) view).setVisibility(visibility);
			}
		}
	}
}
