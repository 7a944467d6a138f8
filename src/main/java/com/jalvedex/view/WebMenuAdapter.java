/*
 * Feeds a WebMenuView's JSON menu items into a list as plain TextViews, one per item, sized by the
 * menu's itemHeight and textSize. Unlike the other adapters, getItem returns the item's JSON
 * object instead of the position.
 */
package com.jalvedex.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvedex.browser.JsonUtils;

import org.json.JSONObject;

final class WebMenuAdapter extends BaseAdapter {

	private WebMenuView menuView;

	private WebMenuAdapter(WebMenuView menuView) {
		this.menuView = menuView;
	}

	WebMenuAdapter(WebMenuView menuView, byte b) {
		this(menuView);
	}

	@Override
	public final int getCount() {
		// Null menuItems gives zero rows.
		return menuView.menuItems != null ? menuView.menuItems.length() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return JsonUtils.getJsonObject(menuView.menuItems, position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Layout params and gravity are set only on new TextViews. Recycled ones keep them, while
		// text, color and size are reapplied on every bind.
		if (convertView == null) {
			textView = new TextView(parent.getContext());
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, menuView.itemHeight));
			textView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			textView = (TextView) convertView;
		}
		JSONObject jsonObject = JsonUtils.getJsonObject(menuView.menuItems, position);
		textView.setText(JsonUtils.getJsonString(jsonObject, "text"));
		textView.setTextColor(Color.BLACK);
		// setTextSize(float) reads the value in scaled pixels.
		textView.setTextSize(menuView.textSize);
		return textView;
	}
}
