/*
 * Starts a hurry on a dock row only when the row can afford it and no hurry is running. It
 * restarts the countdown at three seconds from now, releases the sprite and cancels the work
 * through the property service. DockHandler refreshes the dialog once those seconds pass.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

import com.velvitix.miniTown.utils.CommonUtils;

final class HurryClickListener implements View.OnClickListener {
	final DockViewHolder holder;
	
	HurryClickListener (DockViewHolder holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		
		if (holder.canHurry && !holder.hurrying) {
			
			holder.progressBar.setProgress(0);
			
			// A hurried job finishes within three seconds
			holder.progressBar.setMax(3);
			holder.startTime = (int) (CommonUtils
					.getOffsetCalendar(holder.activity.app).getTimeInMillis() / 1000);

			holder.sprite.onRelease();
			holder.activity.propertyService.cancelWork(holder.userProperty);
			holder.hurrying = true;
			holder.totalTime = 3;
		}

	}
}
