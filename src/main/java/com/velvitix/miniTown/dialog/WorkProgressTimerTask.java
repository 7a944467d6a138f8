package com.velvitix.miniTown.dialog;

import android.os.Message;

import com.velvitix.miniTown.utils.CommonUtils;

import java.util.TimerTask;

/**
 * Runs on the Timer thread every second and posts at most one message per tick: cancel, a cost
 * update, or a progress update.
 */
final class WorkProgressTimerTask extends TimerTask {
    final WorkProgressDialog dialog;

    WorkProgressTimerTask(WorkProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Message message = new Message();
        this.dialog.currentTime = (int) (CommonUtils.getOffsetCalendar(this.dialog.activity.app).getTimeInMillis() / 1000);
        this.dialog.elapsed = this.dialog.currentTime - this.dialog.startTime;

        // update progress bar
        if (this.dialog.duration - this.dialog.elapsed < 0) {
            message.what = WorkProgressDialog.MSG_CANCEL;
            this.dialog.handler.sendMessage(message);
        } else {
            // update speed
            int speed = CommonUtils.scaleByTime(this.dialog.duration, this.dialog.duration - this.dialog.elapsed, this.dialog.userProperty.work.speed);

            // check if speed changed
            if (speed != this.dialog.speed && !this.dialog.speedUpApplied) {
                this.dialog.speed = speed;
                // Create a new Message with a WHAT property set to the number
                // defined in our handler
                message.what = WorkProgressDialog.MSG_UPDATE_SPEED;

                // Send the Message into our Handler's queue
                this.dialog.handler.sendMessage(message);
            } else {
                // check if progress bar changed
                if (this.dialog.elapsed != this.dialog.lastElapsed) {
                    // Create a new Message with a WHAT property set to the
                    // number defined in our handler
                    message.what = WorkProgressDialog.MSG_UPDATE_PROGRESS;

                    // Send the Message into our Handler's queue
                    this.dialog.handler.sendMessage(message);
                }
            }
        }
    }
}
