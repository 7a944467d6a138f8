/*
 * Caches the child views of one maillist_item row, so MailAdapter finds them once per inflated
 * view.
 */
package com.velvitix.miniTown.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class MailItemHolder {

  public ImageView photo;
  public ImageView noReadMark;
  public TextView  name;
  public TextView  date;
  public TextView  detail;
  public Button    deleteButton;
}
