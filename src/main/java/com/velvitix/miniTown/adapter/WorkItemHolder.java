/*
 * Caches the child views of one work row. content1 holds the duration, cash and point texts, and
 * content2 holds the required level and its message; WorkAdapter shows one of the two.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WorkItemHolder {

  public RelativeLayout background;
  public ImageView photo;
  public TextView name;
  public RelativeLayout content1;
  public TextView hours;
  public TextView text1;
  public TextView text2;
  public RelativeLayout content2;
  public TextView level;
  public TextView levelText;

}
