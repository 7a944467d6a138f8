/*
 * Caches the four child views of one interaction row in package-private fields that
 * InteractionAdapter fills.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class InteractionHolder {

  ImageView icon;
  TextView  name;
  TextView  fromName;
  ImageView fromIcon;

}
