/*
 * Applies, on the looper of the thread that created it, the updates that BuildProgressTimerTask
 * posts from its timer thread. Message 1 closes the build dialog. Message 2 shows the gem price of
 * hurrying and enables hurrying only if the user has that many gems. Message 3 redraws the bar,
 * the percent and the remaining time.
 */
package com.velvitix.miniTown.dialog;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

final class BuildProgressHandler extends Handler {
	final BuildingProgressDialog dialog;

	BuildProgressHandler(BuildingProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.dialog.cancel();
			break;
		case 2:
			this.dialog.gemCostView.setText(new StringBuilder(String
					.valueOf(this.dialog.speed)).toString());

			if (this.dialog.activity.app.userStore.getGem() >= this.dialog.speed) {
				this.dialog.setSpeedEnabled(true);
			} else {
				this.dialog.setSpeedEnabled(false);
			}
			break;
		case 3:
			// Storing elapsed as pending stops the timer task from posting 3 again until another
			// second has passed. Percent is pending over buildDuration: 30 of 120 seconds gives
			// 25.
			this.dialog.pending = this.dialog.elapsed;
			this.dialog.progressBar.setProgress((int) ((float) this.dialog.pending / this.dialog.buildDuration * 100.0F));
			if ((int) ((float) this.dialog.pending / this.dialog.buildDuration * 100.0F) < 0) {
				this.dialog.percentView.setText("0%");
			} else {
				this.dialog.percentView.setText(new StringBuilder(String.valueOf((int) ((float) this.dialog.pending / this.dialog.buildDuration * 100.0F))).toString() + "%");
			}
			String time = ResourceUtils.getString(this.dialog.activity, 
					R.string.left_to_done).replace("{time}", 
							CommonUtils.formatDuration(this.dialog.buildDuration - this.dialog.pending,this.dialog.activity));
			this.dialog.timeView.setText(time);
		}
		super.handleMessage(msg);
	}
}
