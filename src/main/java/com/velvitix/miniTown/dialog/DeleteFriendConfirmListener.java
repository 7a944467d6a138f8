/*
 * Runs when the delete-friend confirmation dialog closes and starts a DeleteFriendTask for the
 * remembered row position if the user confirmed.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class DeleteFriendConfirmListener implements DialogInterface.OnCancelListener {
    DeleteFriendConfirmListener(FriendListItemListener friendlistitemlistener, int position) {
        listener = friendlistitemlistener;
        this.position = position;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The closing dialog must be a ConfirmDialog or the cast throws; an unconfirmed close
        // deletes nothing.
        if (((ConfirmDialog) dialog).consumeConfirmed()) {
        	(new DeleteFriendTask(this, listener.dialog.activity, position)).execute(new Void[0]);
            return;
        }
        return;
    }

    final FriendListItemListener listener;
    private final int position;
}
