/*
 * Accept button handler for FriendRequestDialog: closes the dialog, then passes the friend and
 * interaction that showFriendRequest stored to FriendService.addFriend.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendRequestAcceptListener implements View.OnClickListener {
    FriendRequestAcceptListener(FriendRequestDialog dialog) {
        this.dialog = dialog;
    }

    final FriendRequestDialog dialog;

    @Override
    public final void onClick(View paramView) {
        this.dialog.cancel();
        this.dialog.friendService.addFriend(this.dialog.friend, this.dialog.interaction);
    }
}
