/*
 * Reject button handler for FriendRequestDialog: closes the dialog, then sends only the friend's
 * fid and the stored interaction to FriendService.respondInteraction.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendRequestRejectListener implements View.OnClickListener {
    FriendRequestRejectListener(FriendRequestDialog dialog) {
        this.dialog = dialog;
    }

    final FriendRequestDialog dialog;

    @Override
    public final void onClick(View paramView) {
        this.dialog.cancel();
        this.dialog.friendService.respondInteraction(this.dialog.friend.fid, this.dialog.interaction);
    }
}
