/*
 * Click listener that only hides the dialog it was clicked in; AppNavigator uses it for the No
 * buttons.
 */
package com.jalvedex.browser;

import com.jalvedex.view.OverlayCustomDialog;

final class DismissDialogListener implements OverlayCustomDialog.OnClickListener {
  public final void onClick(OverlayCustomDialog paramOverlayCustomDialog, int paramInt) {
    paramOverlayCustomDialog.hide();
  }
}
