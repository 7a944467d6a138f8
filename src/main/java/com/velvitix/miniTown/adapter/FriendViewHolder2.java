/*
 * Caches the name text and invite button of one friend row.
 */
package com.velvitix.miniTown.adapter;

import android.widget.Button;
import android.widget.TextView;

public final class FriendViewHolder2 {
	
	public TextView name;
	public Button detailButton;
}
