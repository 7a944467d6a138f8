/*
 * Runnable that casts its dialog to ShopDialog, so any other Dialog type throws
 * ClassCastException. It then calls showTab(5), showGemTab and selectTab(5) in that order.
 */
package com.velvitix.miniTown.engine.sprite;

import android.app.Dialog;

import com.velvitix.miniTown.dialog.ShopDialog;

final class DialogDismisser
  implements Runnable
{
  final BuyGemButton button;
  private final Dialog dialog;

  DialogDismisser(BuyGemButton button, Dialog dialog)
  {
    this.button = button;
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    ((ShopDialog)this.dialog).showTab(5);
    ((ShopDialog)this.dialog).showGemTab();
    ((ShopDialog)this.dialog).selectTab(5);
  }
}
