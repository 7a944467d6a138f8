package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * Confirm-button handler for ConfirmDialog2.
 */
final class DialogClickListener implements View.OnClickListener {
    DialogClickListener(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    final ConfirmDialog2 dialog;

    @Override
    public final void onClick(View param) {
        // The dialog is cancelled before the friend service stores the dialog's friend and
        // clears its interaction.
        this.dialog.cancel();
        this.dialog.friendService.saveFriendLocally(this.dialog.friend, this.dialog.interaction);
    }
}
