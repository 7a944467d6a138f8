/*
 * Close-button handler that cancels the LevelUpDialog it was built with.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CloseLevelUpListener implements View.OnClickListener {
    CloseLevelUpListener(LevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

    final LevelUpDialog dialog;
}
