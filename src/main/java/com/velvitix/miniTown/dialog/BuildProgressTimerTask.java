/*
 * Runs on the Timer thread. It reads the offset clock in whole seconds and posts at most one
 * message per tick to the dialog's handler, which does all view work.
 */
package com.velvitix.miniTown.dialog;

import android.os.Message;

import com.velvitix.miniTown.utils.CommonUtils;

import java.util.TimerTask;

final class BuildProgressTimerTask extends TimerTask {
	final BuildingProgressDialog dialog;

	BuildProgressTimerTask(BuildingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		Message uiMsg = new Message();
		this.dialog.progress = (int) (CommonUtils.getOffsetCalendar(this.dialog.activity.app).getTimeInMillis() / 1000L);
		this.dialog.elapsed = (this.dialog.progress - this.dialog.startTime);
		// Close once elapsed passes buildDuration, e.g. 121 seconds into a 120-second build.
		if (this.dialog.buildDuration - this.dialog.elapsed < 0) {
			uiMsg.what = 1;
			this.dialog.handler.sendMessage(uiMsg);
		} else {
			int newBuildSpeed = CommonUtils.scaleByTime(
					this.dialog.buildDuration, this.dialog.buildDuration - this.dialog.elapsed,
							this.dialog.property.building.speed);
			
			// A price change wins over a progress redraw, so a tick that reprices skips the
			// redraw. Once hurried, the price stays fixed.
			if ((newBuildSpeed != this.dialog.speed) && (!this.dialog.hurried)) {
				this.dialog.speed = newBuildSpeed;
				uiMsg.what = 2;
				this.dialog.handler.sendMessage(uiMsg);
			} else if (this.dialog.elapsed != this.dialog.pending) {
				uiMsg.what = 3;
				this.dialog.handler.sendMessage(uiMsg);
			}
		}
	}
}
