/*
 * Click listener for the exit confirmation's Yes button: hides the dialog, then quits through
 * AppContextHolder.
 */
package com.jalvedex.browser;

import com.jalvedex.view.OverlayCustomDialog;

final class ExitConfirmListener implements OverlayCustomDialog.OnClickListener {
  public final void onClick(OverlayCustomDialog paramOverlayCustomDialog, int paramInt) {
    paramOverlayCustomDialog.hide();
    AppContextHolder.quit();
  }
}
