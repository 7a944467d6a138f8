/*
 * On click, focuses the clicked tab view and reports this listener's stored index to the tab
 * listener, if one is set.
 */
package com.jalvedex.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	private TabBarContentView tabsView;
	private int index;

	private TabClickListener(TabBarContentView tabsView, int index) {
		this.tabsView = tabsView;
		this.index = index;
	}

	TabClickListener(TabBarContentView tabsView, int index, byte b) {
		this(tabsView, index);
	}

	@Override
	public final void onClick(View v) {
		// Focus uses the clicked view's position in tabs, but the callback gets the index fixed at
		// construction. The two agree only when that index is the tab's list position.
		tabsView.setFocusedTab(tabsView.tabs.indexOf(v));
		if (tabsView.tabListener != null) {
			tabsView.tabListener.onTabSelected(tabsView, index);
		}
	}
	
}
