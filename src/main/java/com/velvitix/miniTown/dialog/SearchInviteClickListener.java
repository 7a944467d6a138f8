/*
 * Switches the SocialDialog to search-and-invite mode, then refreshes which views show and reloads
 * its data.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class SearchInviteClickListener implements View.OnClickListener {
    SearchInviteClickListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.state = FriendPanelMode.SEARCH_INVITE;
        dialog.refreshVisibility();
        dialog.loadData();
    }

    final SocialDialog dialog;
}
