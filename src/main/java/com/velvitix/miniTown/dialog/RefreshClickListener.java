package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * Reloads the mail adapter's data, then notifies it so the list redraws.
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
