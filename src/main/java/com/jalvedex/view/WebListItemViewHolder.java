/*
 * Caches one WebListAdapter row's check-mark, icon and text views; the adapter fills the fields
 * when it inflates the row.
 */
package com.jalvedex.view;

import android.widget.ImageView;
import android.widget.TextView;

final class WebListItemViewHolder {
		ImageView accessoryView;
		ImageView imageView;
		TextView contentView;

		private WebListItemViewHolder() {}

		WebListItemViewHolder(byte b) {
			this();
		}
}
