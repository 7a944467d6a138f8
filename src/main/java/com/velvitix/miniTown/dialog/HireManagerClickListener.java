/*
 * Opens the staff work dialog for the shown building when the manager icon is tapped, then closes
 * this dialog.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class HireManagerClickListener implements View.OnClickListener {

    final WorkProgressDialog dialog;

    HireManagerClickListener(WorkProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // bindBuilding hides this layout once a hire has status 2, so taps then do nothing.
        if (this.dialog.hireSpeedLayout.getVisibility() == View.VISIBLE) {
            this.dialog.activity.dialogManager.showStaffWork(this.dialog.sprite, this.dialog.work);
            this.dialog.cancel();
        }
    }
}
