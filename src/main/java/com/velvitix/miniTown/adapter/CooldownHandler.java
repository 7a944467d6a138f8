/*
 * Keeps a list of ability rows and, on each message, refreshes their status; for rows that are
 * cooling it also updates the progress bar and remaining-time text.
 */
package com.velvitix.miniTown.adapter;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class CooldownHandler extends Handler {
	
	private List<AbilityViewHolder> pending;
	
	public CooldownHandler() {
		pending = new ArrayList<AbilityViewHolder>();
	}
	
	/**
	 * Rows are kept by reference and nothing here removes them; contains stops the same holder
	 * being added twice.
	 */
	public final void register(AbilityViewHolder holder) {
        if (!pending.contains(holder))
            pending.add(holder);
    }

	@Override
	public final void handleMessage(Message msg) {

		for (AbilityViewHolder holder : pending) {

			holder.applyStatus();
			if (holder.status == PurchaseResult.COOLING) {
				holder.progressBar.setMax(holder.ability.cooldown);
				Calendar refTime = Calendar.getInstance();
				refTime.setTime(CommonUtils.parseDateTime(holder.ability.userAbility.chargetime));
				// Both times are cut to whole seconds, so delta is the number of seconds since the
				// charge time, compared with cooldown in the same unit.
				long diff = CommonUtils.getOffsetCalendar(holder.activity.app).getTimeInMillis() / 1000 
						- refTime.getTimeInMillis() / 1000;				
				int delta = (int) diff;
				if (delta >= holder.ability.cooldown) {
					holder.progressBar.setProgress(holder.ability.cooldown);
					holder.applyStatus();
				}
				else {
					holder.progressBar.setProgress(delta);
					String leftStrTemplate = ResourceUtils.getString(holder.activity, R.string.left_to_done);
					String duration = CommonUtils.formatDuration(holder.ability.cooldown - delta, holder.activity);
					String formattedStr = leftStrTemplate.replace("{time}", duration);
					holder.slotText2.setText(formattedStr);
					// Example: cooldown 600 and delta 150 give progress 150, 450 seconds formatted
					// as time left, and 25%.
					int percentage = (int) ((float) delta / holder.ability.cooldown * 100.0f);
					holder.slotText3.setText(percentage + "%");
				}
			}
		}
	}
}
