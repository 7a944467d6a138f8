/*
 * Button handler that passes its SocialDialog to the static SocialDialog.listPapayaFriends.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendDialogButtonListener implements View.OnClickListener {
    final SocialDialog dialog;

    FriendDialogButtonListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SocialDialog.listPapayaFriends(dialog);
    }
}
