/*
 * Groups one list row's accessory image, main image and title views; whoever creates it fills the
 * fields.
 */
package com.jalvedex.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItem3ViewHolder {

		ImageView accessoryView;
		ImageView imageView;
		TextView titleView;

		private ListItem3ViewHolder() {}

		ListItem3ViewHolder(byte b) {
			this();
		}
}
