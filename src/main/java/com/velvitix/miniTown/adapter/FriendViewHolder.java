/*
 * Caches the views of one friend row; they are found once when the row is inflated and kept as its
 * tag for reuse.
 */
package com.velvitix.miniTown.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class  FriendViewHolder {
	public ImageView photoView;
	public TextView nameView;
	public TextView levelView;
	public ImageView genderView;
	public ImageView closeView;
	public Button detailButton;
}
