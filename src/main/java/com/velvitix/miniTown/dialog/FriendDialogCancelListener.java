/*
 * Click handler that cancels the SocialDialog it was built with.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendDialogCancelListener implements View.OnClickListener {
    FriendDialogCancelListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

    final SocialDialog dialog;
}
