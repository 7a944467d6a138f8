/*
 * Switches the SocialDialog to mail-list mode, then refreshes which views show and reloads its
 * data.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class MailListClickListener implements View.OnClickListener {
    MailListClickListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.state = FriendPanelMode.MAIL_LIST;
        dialog.refreshVisibility();
        dialog.loadData();
    }

    final SocialDialog dialog;
}
