/*
 * Keeps the four child views of a list_item_4 row, looked up once by resource name through
 * ResourceUtils. The header view must be a CardImageView, or the cast throws a ClassCastException.
 */
package com.jalvedex.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.browser.ResourceUtils;

/**
 * The child views of a "list_item_4" row.
 */
final class ListItem4ViewHolder {

	ImageView accessoryView;
	CardImageView imageView;
	TextView subtitleView;
	TextView titleView;

	ListItem4ViewHolder(View row) {
		imageView = (CardImageView) row.findViewById(ResourceUtils.id("list_item_4_header"));
		titleView = (TextView) row.findViewById(ResourceUtils.id("list_item_4_title"));
		subtitleView = (TextView) row.findViewById(ResourceUtils.id("list_item_4_subtitle"));
		accessoryView = (ImageView) row.findViewById(ResourceUtils.id("list_item_4_accessory"));
	}
}
