/*
 * Holds the views of one farm work row so FarmWorkAdapter finds them once per inflated row instead
 * of on every rebind.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FarmItemHolder {
    public RelativeLayout background;
    public ImageView photo;
    public TextView name;

    /**
     * content1 is shown while the level requirement is met, and content2 with the level message is
     * shown otherwise.
     */
    public RelativeLayout content1;
    public TextView hours;
    public TextView costText;
    public ImageView costIcon;
    public TextView text1;
    public TextView text2;

    public RelativeLayout content2;
    public TextView level;
    public TextView levelText;
}
