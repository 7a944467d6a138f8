/*
 * Caches the views of one building row so a recycled row can be rebound without repeated view
 * lookups.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BuildingViewHolder {
	public TextView title;
	public ImageView icon;
	public TextView cashText;
	public TextView popText;
	public RelativeLayout popContainer;
	public RelativeLayout touchArea;
	public RelativeLayout itemBackground;
	public ImageView cashIcon;
	/**
	 * Shown only for a user-level failure at most two levels above the user.
	 */
	public ImageView lockIcon;
	public LinearLayout cashContainer;
}
