/*
 * Caches the unlock icon view of one upgrade row.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;

public final class UpgradeViewHolder {
	public ImageView icon;
}
