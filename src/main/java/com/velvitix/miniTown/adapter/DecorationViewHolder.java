/*
 * Holds the child views of one decoration row so DecorationAdapter can find them once at inflation
 * and reuse them while the row is recycled. It has no behavior of its own.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DecorationViewHolder {
	public RelativeLayout touchArea;
	public ImageView icon;
	public TextView title;
	public ImageView lockIcon;
	public LinearLayout cashContainer;
	public ImageView cashIcon;
	public TextView cashText;
	public ImageView popIcon;
	public TextView popText;
	public RelativeLayout itemBackground;
	public RelativeLayout popOuterContainer;
	public LinearLayout popContainer;
	public ImageView helpIcon;
	public RelativeLayout campaignLayout;
}
