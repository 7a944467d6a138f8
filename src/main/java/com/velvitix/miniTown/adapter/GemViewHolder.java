/*
 * Caches the icon, title and price views of one gem row, kept as the row's tag.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GemViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView cashView;
}
