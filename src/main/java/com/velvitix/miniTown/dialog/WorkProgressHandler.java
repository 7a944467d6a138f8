/*
 * Runs the timer task's messages on the handler's thread: it redraws progress, refreshes the gem
 * cost and its button, or closes the dialog.
 */
package com.velvitix.miniTown.dialog;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

final class WorkProgressHandler extends Handler {

    final WorkProgressDialog dialog;

    WorkProgressHandler(WorkProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Records the drawn value so the timer task only posts again once elapsed changes,
            // then shows remaining supply in proportion to remaining time. For example, duration
            // 600, elapsed 150 and supply 40 give 450 / 600 * 40 = 30, shown as 30/40.
            case WorkProgressDialog.MSG_UPDATE_PROGRESS:
                this.dialog.lastElapsed = this.dialog.elapsed;
                this.dialog.workProgressBar.setProgress(this.dialog.lastElapsed);
                this.dialog.shopText.setText(
                        (int) ((float) (this.dialog.duration - this.dialog.elapsed) / this.dialog.duration * this.dialog.work.supply) +
                        "/" + this.dialog.work.supply
                );

                String timeString =
                        ResourceUtils
                        .getString(this.dialog.activity, R.string.left_to_done)
                        .replace("{time}",
                                CommonUtils.formatDuration(
                                        this.dialog.duration - this.dialog.lastElapsed, this.dialog.activity
                                )
                        );
                this.dialog.timeText.setText(timeString);
                break;

            // Shows the cost the timer task just stored in speed and re-checks it against the gem
            // balance.
            case WorkProgressDialog.MSG_UPDATE_SPEED:
                this.dialog.gemCostText.setText(new StringBuilder(String.valueOf(this.dialog.speed)).toString());

                // reenable button if got enough gems again
                if (this.dialog.activity.app.userStore.getGem() >= this.dialog.speed) {
                    this.dialog.setSpeedEnabled(true);
                } else {
                    this.dialog.setSpeedEnabled(false);
                }
                break;

            // Sent once elapsed passes duration; cancel also stops the timer.
            case WorkProgressDialog.MSG_CANCEL:
                this.dialog.cancel();
                break;
        }

        super.handleMessage(message);
    }
}
