/*
 * Holds the child views of one achievement_item row so AchievementAdapter can rebind a recycled
 * row without calling findViewById again.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class AchievementViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView progressText;
    public ProgressBar progress;
    public TextView description;
    public TextView cash;
    public TextView points;
    public TextView gems;
    /**
     * These containers wrap the reward values and are hidden whenever the matching amount is not
     * positive.
     */
    public LinearLayout pointsContainer;
    public LinearLayout cashContainer;
    public LinearLayout gemContainer;
}
