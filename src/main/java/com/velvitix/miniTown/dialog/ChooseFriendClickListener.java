/*
 * Switches the SocialDialog to choose-friend mode, then refreshes which views show and reloads its
 * data.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class ChooseFriendClickListener implements View.OnClickListener {
    ChooseFriendClickListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.state = FriendPanelMode.CHOOSE_FRIEND;
        dialog.refreshVisibility();
        dialog.loadData();
    }

    final SocialDialog dialog;
}
