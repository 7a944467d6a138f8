/*
 * Advances the countdown of every dock row registered by DockAdapter each time a DockRefreshTask
 * message arrives. For a running job it sets the progress, remaining-time text, percentage and
 * hurry button state. Once elapsed time reaches the duration, it refreshes the dialog and clears
 * the holder's hurrying flag.
 */
package com.velvitix.miniTown.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

final class DockHandler extends Handler{
	
	private List<DockViewHolder> holders;
	
	public DockHandler(){
		holders = new ArrayList<DockViewHolder>();
	}
	
	public void addHolder(DockViewHolder holder){
		// Skips a holder already in the list, so each holder is updated once per tick.
		if(!holders.contains(holder)){
			holders.add(holder);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {

		for(DockViewHolder holder : holders){

			int ts = (int) (CommonUtils.getOffsetCalendar(holder.activity.app).getTimeInMillis() / 1000);
			
			// With startTime 1000, now 1150 and totalTime 600, gap is 150, so 450 seconds remain
			// and the percentage is 25.
			int gap = ts - holder.startTime;
			
			if (holder.totalTime - gap > 0) {
				holder.progressBar.setProgress(gap);

				String text = ResourceUtils.getString(holder.activity, R.string.left_to_done)
						.replace("{time}", CommonUtils.formatDuration(holder.totalTime- gap, holder.activity));
				holder.timeText.setText(text);
				
				int per = (int) (((float)gap / holder.totalTime) * 100);
				
				// A negative percentage, when the clock is behind the start time, shows as 1%.
				if(per<0){
					holder.percentText.setText("1%");
				}else{
					holder.percentText.setText((int) (((float)gap / holder.totalTime) * 100) + "%");
				}								
				
				holder.gemCostText.setText(holder.hurryCost + "");
				
				if (holder.activity.app.userStore.getGem() >= holder.hurryCost) { 
					holder.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
					holder.canHurry = true;	
				} else {
					holder.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
					holder.canHurry = false;
				}	
				
			}else{
				holder.dialog.refresh();
				holder.hurrying = false;
			}
		}

	}
}
