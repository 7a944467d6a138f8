/*
 * Handles cancelling the exit dialog that the back key opens: if ConfirmDialog.consumeConfirmed
 * reports a confirmation, the application's broadcastNotify is called.
 */
package com.velvitix.miniTown.main.papaya;

import android.content.DialogInterface;

import com.velvitix.miniTown.dialog.ConfirmDialog;

final class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
    final GameActivity activity;

    ExitDialogCancelListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The cast needs the cancelled dialog to be a ConfirmDialog.
        if(((ConfirmDialog)dialogInterface).consumeConfirmed())
            activity.app.broadcastNotify();
    }
}
