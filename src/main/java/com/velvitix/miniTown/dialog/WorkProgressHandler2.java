/*
 * Handles, on the looper of the thread that created it, the messages WorkProgressTimerTask2 posts.
 * Message 1 closes the dialog. Message 2 shows the new speed-up price and enables speed-up only if
 * the user has that many gems. Message 3 redraws progress.
 */
package com.velvitix.miniTown.dialog;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

final class WorkProgressHandler2 extends Handler {
	final WorkProgressDialog2 dialog;

	WorkProgressHandler2(WorkProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		int messageType = msg.what;
		switch (messageType) {
		case 1:
			this.dialog.cancel();
			break;
		case 2:
			this.dialog.gemCostText.setText(new StringBuilder(String.valueOf(this.dialog.workSpeed)).toString());
			if (this.dialog.activity.app.userStore.getGem() >= this.dialog.workSpeed) {
				this.dialog.updateSpeedUpButton(true);
			} else {
				this.dialog.updateSpeedUpButton(false);
			}
			break;
		case 3:
			// Saving elapsed as lastElapsed keeps the timer from posting 3 again until another
			// second passes.
			this.dialog.lastElapsed = this.dialog.elapsed;
			this.dialog.progressBar.setProgress(this.dialog.lastElapsed);
			// Rentals show percent done, e.g. 90 of 360 seconds gives 25%, and show 1% if the
			// value is negative.
			if (this.dialog.property.type == UserProperty.PropertyType.RENT.type) {
				if ((int) ((float) this.dialog.lastElapsed / this.dialog.duration * 100.0F) < 0) {
					this.dialog.shopText.setText("1%");
				} else {
					this.dialog.shopText.setText(new StringBuilder(String.valueOf((int) ((float) this.dialog.lastElapsed / this.dialog.duration * 100.0F))).toString() + "%");
				}
			} else if (this.dialog.property.type == UserProperty.PropertyType.FARM.type) {
				// Farms show goods made so far: 90 of 360 seconds with 40 goods gives 10/40.
				float progressLeft = (float) this.dialog.lastElapsed / this.dialog.duration;
				this.dialog.shopText.setText(new StringBuilder(String.valueOf((int) (progressLeft * this.dialog.work.goods)))
						.append("/").append(this.dialog.work.goods).toString());
			} else {
				// Other types show supply left: 270 of 360 seconds remaining with 20 supply gives
				// 15/20.
				float progressLeft = (float) (this.dialog.duration - this.dialog.lastElapsed) / this.dialog.duration;
				this.dialog.shopText.setText(new StringBuilder(String.valueOf((int) (progressLeft * this.dialog.work.supply)))
						.append("/").append(this.dialog.work.supply).toString());
			}
			String time = ResourceUtils.getString(this.dialog.activity, R.string.left_to_done).replace("{time}",
					CommonUtils.formatDuration(this.dialog.duration - this.dialog.lastElapsed, this.dialog.activity));
			this.dialog.timeText.setText(time);
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
