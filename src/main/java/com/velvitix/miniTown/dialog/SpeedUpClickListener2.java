/*
 * When speed-up is enabled, this cancels the property's work: through the farm service for farms,
 * through the property service otherwise. It then releases the sprite and turns the dialog into a
 * three-second finish.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class SpeedUpClickListener2 implements View.OnClickListener {
	final WorkProgressDialog2 dialog;

	SpeedUpClickListener2(WorkProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.dialog.speedUpEnabled) {
			this.dialog.progressBar.setProgress(0);
			this.dialog.progressBar.setMax(3);
			// With startTime set to now and duration set to 3, the timer task closes the dialog
			// once elapsed reaches 4 seconds. Setting finished stops repricing meanwhile.
			this.dialog.startTime = (int) (CommonUtils.getOffsetCalendar(this.dialog.activity.app).getTimeInMillis() / 1000L);
			this.dialog.sprite.onRelease();
			switch (UserProperty.PropertyType.get(this.dialog.property.type)) {
			case FARM:
				this.dialog.farmService.cancelWorkTimer(this.dialog.property);
				break;
			default:
				this.dialog.propertyService.cancelWork(this.dialog.property);
			}

			this.dialog.updateSpeedUpButton(false);
			this.dialog.finished = true;
			this.dialog.duration = 3;
		}
	}
}
