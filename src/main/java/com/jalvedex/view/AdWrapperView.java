package com.jalvedex.view;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppUtils;

import adnetwork.AdView;

/**
 * Holds the banner of one ad network (1 tapjoy, 2 adsense, 3 flurry, 0 any other) over a page.
 * Show mode 1 puts it full width at the top of the page; other modes use the given frame.
 */
public class AdWrapperView extends FrameLayout {

	private static final String[] NETWORKS = { "admob", "tapjoy", "adsense", "flurry" };

	public int adType;
	public int showMode;
	private AbsoluteLayout.LayoutParams params;

	public AdWrapperView(int adType) {
		this(adType, null);
	}

	public AdWrapperView(int adType, AbsoluteLayout.LayoutParams params) {
		super(AppContextHolder.getApplicationContext());
		this.adType = adType;
		this.params = params;
		addView(new AdView(getContext(), NETWORKS[adType]));
	}

	public void addToView(ViewGroup parent) {
		if (showMode == 1 || params == null) {
			setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AppUtils.rp(50), 0, 0));
		} else {
			setLayoutParams(params);
		}
		AppUtils.addView(parent, this, true);
	}

	public void removeFromSuperView() {
		AppUtils.removeFromSuperView(this);
	}

	public void setParams(AbsoluteLayout.LayoutParams params) {
		this.params = params;
	}
}
