/*
 * Switches the SocialDialog to friend-list mode, then refreshes which views show and reloads its
 * data.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendListClickListener implements View.OnClickListener {
    FriendListClickListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.state = FriendPanelMode.FRIEND_LIST;
        dialog.refreshVisibility();
        dialog.loadData();
    }

    final SocialDialog dialog;
}
