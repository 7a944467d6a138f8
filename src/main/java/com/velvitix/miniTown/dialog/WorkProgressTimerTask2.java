/*
 * Runs on the Timer thread each second. It reads the offset clock in seconds and posts at most one
 * message per tick, since views must be changed through the handler.
 */
package com.velvitix.miniTown.dialog;

import android.os.Message;

import com.velvitix.miniTown.utils.CommonUtils;

import java.util.TimerTask;

final class WorkProgressTimerTask2 extends TimerTask {
	final WorkProgressDialog2 dialog;

	WorkProgressTimerTask2(WorkProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		Message uiMsg = new Message();
		this.dialog.nowTime = (int) (CommonUtils.getOffsetCalendar(this.dialog.activity.app).getTimeInMillis() / 1000L);
		this.dialog.elapsed = (this.dialog.nowTime - this.dialog.startTime);
		// Close once elapsed passes duration, e.g. 4 seconds into a 3-second speed-up.
		if (this.dialog.duration
				- this.dialog.elapsed < 0) {
			uiMsg.what = 1;
			this.dialog.progressHandler.sendMessage(uiMsg);
		} else {
			// The price is rescaled from the full duration, the seconds left and the work's base
			// speed. On a tick where the price changes, that change is sent instead of a redraw.
			int newWorkSpeed = CommonUtils
					.scaleByTime(this.dialog.duration,
							this.dialog.duration
									- this.dialog.elapsed,
							this.dialog.property.work.speed);
			if ((newWorkSpeed != this.dialog.workSpeed)
					&& (!this.dialog.finished)) {
				this.dialog.workSpeed = newWorkSpeed;
				uiMsg.what = 2;
				this.dialog.progressHandler.sendMessage(uiMsg);
			} else if (this.dialog.elapsed != this.dialog.lastElapsed) {
				uiMsg.what = 3;
				this.dialog.progressHandler.sendMessage(uiMsg);
			}
		}
	}
}
