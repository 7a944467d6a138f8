/*
 * Applies a gem speed-up to the shown work. The dialog's countdown restarts at the current offset
 * time with a three-second duration, and the property service cancels the property's work.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.utils.CommonUtils;

final class SpeedUpClickListener implements View.OnClickListener  {

    final WorkProgressDialog dialog;

    SpeedUpClickListener(WorkProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // speedUpEnabled is false when gems fall short or a speed-up was already applied here.
        if (this.dialog.speedUpEnabled) {
            // update progress
            this.dialog.startTime = (int) (CommonUtils.getOffsetCalendar(this.dialog.activity.app).getTimeInMillis() / 1000);

            this.dialog.sprite.onRelease();

            // update progress bar
            this.dialog.workProgressBar.setMax(WorkProgressDialog.SPEEDUP_DURATION);

            // speedup process property
            this.dialog.activity.propertyService.cancelWork(this.dialog.userProperty);

            // disable speed button
            this.dialog.setSpeedEnabled(false);
            // Stops the timer task from posting gem cost updates, which could otherwise re-enable
            // the button.
            this.dialog.speedUpApplied = true;
            this.dialog.duration = WorkProgressDialog.SPEEDUP_DURATION;
        }
    }
}
