package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * The mail edit button: toggles the mail list's delete mode, then notifies the adapter so the list
 * redraws.
 */
final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	dialog.mailAdapter.toggleDeleteMode();
    	dialog.mailAdapter.notifyDataSetChanged();
    }

    final SocialDialog dialog;
}
