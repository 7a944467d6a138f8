/*
 * Click handler that cancels a BasePopupDialog and then runs its callback's onAction if one is
 * set.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final BasePopupDialog dialog;

    CloseClickListener(BasePopupDialog popupDialog) {
        dialog = popupDialog;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.cancel();
        // Runs after cancel, so the callback acts on a dialog that is already cancelled.
        if (dialog.callback != null) dialog.callback.onAction();
    }
    
}
