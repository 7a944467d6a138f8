/*
 * Keeps a row of equal-width text tabs, where a tab's place in the list is its index. addTab
 * appends an unfocused tab, setFocusedTab restyles every tab so only the matching index looks
 * focused, and setTabLabel changes a tab's text by index.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The row of tab buttons in a TabBar; the focused tab is drawn light on dark.
 */
public class TabBarContentView extends LinearLayout {

	public static interface TabListener {
		void onTabSelected(TabBarContentView view, int index);
	}

	TabListener tabListener;
	/**
	 * Tabs in the order added, so an index here matches both the tab's place in the row and the
	 * index given to its click listener.
	 */
	ArrayList<View> tabs = new ArrayList<View>();

	public TabBarContentView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void addTab(CharSequence label) {
		TextView tab = new TextView(getContext());
		tab.setGravity(Gravity.CENTER);
		tab.setText(label);
		// tabs.size() is read before the add, so the first tab gets index 0, the second 1.
		tab.setOnClickListener(new TabClickListener(this, tabs.size(), (byte) 0));
		tabs.add(tab);
		style(tab, false);
		// Width 0 with weight 1 splits the row evenly among all tabs.
		addView(tab, new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
	}

	public void setFocusedTab(int index) {
		// An index outside 0 to size-1 leaves every tab unfocused.
		for (int i = 0; i < tabs.size(); i++) {
			style((TextView) tabs.get(i), i == index);
		}
	}

	private static void style(TextView tab, boolean focused) {
		tab.setBackgroundColor(focused ? 0xff303f9f : 0xffe8eaf6);
		tab.setTextColor(focused ? 0xffffffff : 0xff1a237e);
	}

	public void setTabLabel(int index, CharSequence label) {
		((TextView) tabs.get(index)).setText(label);
	}

	public void setTabListener(TabListener listener) {
		tabListener = listener;
	}
}
