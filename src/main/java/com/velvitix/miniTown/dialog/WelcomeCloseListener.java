/*
 * Closes the welcome dialog, then asks the activity's dialog manager for a loading dialog at the
 * guide's current step.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class WelcomeCloseListener implements View.OnClickListener {
    final WelcomeDialog dialog;

    WelcomeCloseListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
    	this.dialog.cancel();
        this.dialog.activity.dialogManager.showLoadingDialog(this.dialog.activity.app.guidStore.currentStep());
    }
}
