/*
 * Caches the title and date views of one news row.
 */
package com.velvitix.miniTown.adapter;

import android.widget.TextView;

public final class NewsItemHolder {
  public TextView title;
  public TextView createTime;
}
