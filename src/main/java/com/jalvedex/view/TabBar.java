/*
 * Builds a vertical layout that stacks a tab content view above a divider view. Callers reach the
 * tabs through getTabsView.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.ResourceUtils;

public class TabBar extends LinearLayout {

	private TabBarContentView tabsContentView;
	private View bottomDividerView;

	public TabBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		tabsContentView = new TabBarContentView(context);
		// The tab content fills the width; its height comes from AppUtils.rp(63).
		addView(tabsContentView, new LayoutParams(LayoutParams.FILL_PARENT, AppUtils.rp(63)));
		bottomDividerView = new View(context);
		// The divider is drawn from the tab_bottom_bg drawable, and its height comes from
		// AppUtils.rp(5).
		bottomDividerView.setBackgroundResource(ResourceUtils.drawableID("tab_bottom_bg"));
		addView(bottomDividerView, new LayoutParams(LayoutParams.FILL_PARENT, AppUtils.rp(5)));
	}

	public TabBarContentView getTabsView() {
		return tabsContentView;
	}
}
