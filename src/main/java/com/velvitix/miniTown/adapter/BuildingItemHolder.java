/*
 * Caches the child views of one building_item row, so BuildingAdapter looks them up once per
 * inflated view. getView assigns each field from the matching view id.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BuildingItemHolder {

  public RelativeLayout touchArea;
  public ImageView icon;
  public TextView title;
  public ImageView cashIcon;
  public TextView cashText;
  public ImageView popIcon;
  public TextView popText;
  public RelativeLayout itemBg;
  public RelativeLayout popContainer;
  public ImageView lock;
  public ImageView help;

  public LinearLayout cashContainer;
}
