/*
 * Caches a building row's child views. They are found once when the row is inflated and kept as
 * the row's tag, so rebinding a recycled row skips the findViewById lookups.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder
{
	public RelativeLayout touchArea;
	public ImageView icon;
	public TextView title;
	public ImageView cashIcon;
	public TextView cashText;
	public ImageView popIcon;
	public TextView popText;
	public RelativeLayout itemBackground;
	public RelativeLayout popContainer;
	public ImageView helpIcon;
	public ImageView lockIcon;
	public LinearLayout cashContainer;
	public RelativeLayout campaignBadge;
}
