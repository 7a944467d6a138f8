/*
 * Hosts five tabs in one ActivityGroup: a TabBar sits above a FrameLayout, and the FrameLayout
 * shows the decor view of the child activity that the LocalActivityManager started for the chosen
 * tab. onCreate builds this layout, registers for shared badge changes, opens the start tab and
 * sets the labels, and onDestroy unregisters again. The lifecycle methods also report to
 * AppNavigator, and TABS, LABELS and URLS are parallel arrays indexed by tab position.
 */
package com.jalvedex.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.DataState;
import com.jalvedex.browser.DataStateMonitor;
import com.jalvedex.browser.StringUtils;
import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.view.TabBar;
import com.jalvedex.view.TabBarContentView;
import com.jalvedex.web.WebActivity;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The social screens in tabs: home, apps, circle, location and chat. Each tab runs its own
 * activity below the tab bar. The "active_tab" extra picks the first tab, and "active_tab_url"
 * the page it opens. Badges show the tab's local value, or else the shared one.
 */
public class EntryActivity extends ActivityGroup implements TabBarContentView.TabListener, DataStateMonitor {

	/**
	 * These three arrays are parallel, so index i names, labels and opens tab i. They must keep
	 * the same length and order.
	 */
	private static final String[] TABS = { "home", "apps", "circle", "location", "chat" };
	private static final String[] LABELS = { "Home", "Apps", "Circle", "Location", "Chat" };
	private static final String[] URLS = { "static_home", "static_moreapps", "static_mycircles", "static_mylocation", "friends://" };

	private TabBar tabBar;
	private FrameLayout content;
	private HashMap<String, String> localBadges = new HashMap<String, String>();

	/**
	 * Returns -1 for an unknown or null tab name.
	 */
	public static int getTabIndex(String tab) {
		return Arrays.asList(TABS).indexOf(tab);
	}

	@Override
	public void finish() {
		AppNavigator.onFinished(this);
		super.finish();
	}

	/**
	 * Back goes to the tab's own activity.
	 */
	@Override
	public void onBackPressed() {
		Activity current = getCurrentActivity();
		if (current != null) {
			current.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNavigator.onCreated(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		tabBar = new TabBar(this);
		for (String label : LABELS) {
			tabBar.getTabsView().addTab(label);
		}
		tabBar.getTabsView().setTabListener(this);
		layout.addView(tabBar);
		content = new FrameLayout(this);
		// A height of 0 with weight 1 makes the content fill all the space left under the tab bar.
		layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		// Registering here means shared badge changes reach onDataStateChanged, and onDestroy must
		// undo it.
		AppContextHolder.getTabBadgeValues().registerMonitor(this);
		// An unknown or missing active_tab gives -1, which max turns into tab 0, the home tab.
		int index = Math.max(0, getTabIndex(getIntent().getStringExtra("active_tab")));
		showTab(index, getIntent().getStringExtra("active_tab_url"));
		refreshBadgeValues();
	}

	@Override
	public boolean onDataStateChanged(DataState state) {
		refreshBadgeValues();
		return false;
	}

	@Override
	protected void onDestroy() {
		AppContextHolder.getTabBadgeValues().unregisterMonitor(this);
		AppNavigator.onDestroyed(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AppNavigator.onPaused(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onResumed(this);
	}

	@Override
	public void onTabSelected(TabBarContentView view, int index) {
		setCurrentTab(index);
	}

	public void refreshBadgeValues() {
		for (int i = 0; i < TABS.length; i++) {
			String badge = localBadges.get(TABS[i]);
			// A local badge wins only when it is non-empty. For example, a local "" and a shared
			// "3" label tab 0 as "Home (3)".
			if (StringUtils.isEmpty(badge)) {
				badge = AppContextHolder.getTabBadgeValues().getLabel(TABS[i]);
			}
			tabBar.getTabsView().setTabLabel(i, StringUtils.isEmpty(badge) ? LABELS[i] : LABELS[i] + " (" + badge + ")");
		}
	}

	public void setCurrentTab(int index) {
		showTab(index, null);
	}

	/**
	 * This only stores the value; the labels change on the next refreshBadgeValues call.
	 */
	public void setLocalBadgeValue(String key, String value) {
		localBadges.put(key, value);
	}

	/**
	 * Brings the tab's activity up, starting it on the url (or the tab's own page) the first time.
	 */
	private void showTab(int index, String url) {
		String pageUrl = StringUtils.isEmpty(url) ? URLS[index] : url;
		Intent intent = "friends://".equals(pageUrl) ? new Intent(this, FriendsActivity.class) : new Intent(this, WebActivity.class)
				.putExtra("init_url", pageUrl);
		intent.putExtra("active_tab", TABS[index]);
		content.removeAllViews();
		// The tab name is the child's id in the LocalActivityManager. The frame is emptied first,
		// so it only ever holds one tab's window.
		content.addView(getLocalActivityManager().startActivity(TABS[index], intent).getDecorView());
		tabBar.getTabsView().setFocusedTab(index);
	}
}
