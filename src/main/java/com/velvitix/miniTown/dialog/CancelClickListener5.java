/*
 * Closes the ShopDialog2 it was built with when its view is tapped.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelClickListener5 implements View.OnClickListener {
  final ShopDialog2 shopDialog;

  CancelClickListener5(ShopDialog2 shopDialog) {
    this.shopDialog = shopDialog;
  }

  public final void onClick(View paramView) {
    this.shopDialog.cancel();
  }
}
