package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * Confirm-button handler for ConfirmDialog2.
 */
final class DialogClickListener implements View.OnClickListener {
    DialogClickListener(ConfirmDialog2 paramConfirmDialog2) {
        this.dialog = paramConfirmDialog2;
    }

    final ConfirmDialog2 dialog;

    @Override
    public final void onClick(View param) {
        // The dialog is cancelled before the callback runs, and the callback gets the dialog's
        // stored key and value.
        this.dialog.cancel();
        this.dialog.confirmListener.onConfirm(this.dialog.confirmKey, this.dialog.confirmValue);
    }
}
