/*
 * Caches the child views of one workitem_farm row so WorkAdapter2 can rebind recycled rows without
 * repeated lookups.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WorkViewHolder {
    public ImageView photo;
    public TextView name;
    public TextView hours;
    public TextView costText;
    public ImageView costIcon;
    public TextView text1;
    public TextView text2;
    public TextView level;
    public TextView levelText;
    public RelativeLayout background;
    /**
     * WorkAdapter2 shows content1 for the cost details or content2 for the level requirement,
     * never both in the states it handles.
     */
    public RelativeLayout content1;
    public RelativeLayout content2;
    public ImageView workIcon;
}
