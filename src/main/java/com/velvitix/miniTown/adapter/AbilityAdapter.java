/*
 * Binds ability rows for a list: name, combined cost with its number coloured, cost icon, required
 * level, and icons and descriptions chosen by abilityid 1 to 9. Each row view is inflated once,
 * its views are cached in an AbilityViewHolder stored as the view's tag, and each new holder is
 * registered with a CooldownHandler. startRefresh runs a RefreshTimerTask on a java.util.Timer
 * every 500 ms until stopRefresh. Only the most recent Timer is kept for cancelling, so call
 * stopRefresh before starting again.
 */
package com.velvitix.miniTown.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Timer;

public final class AbilityAdapter extends ItemListAdapter<Ability> {

	/**
	 * Static, so every construction overwrites it and all instances share the last inflater.
	 */
	private static LayoutInflater inflater; // inflater
	private GameActivity activity; // activity

	/**
	 * Refresh Timer
	 */
	private Timer refreshTimer;
	
	/**
	 * Receives each holder created in getView.
	 */
	CooldownHandler progressUpdater;	

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	public AbilityAdapter(GameActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		progressUpdater = new CooldownHandler();
	}

	public final void startRefresh() {
		this.refreshTimer = new Timer();
		// First run at delay 0, then every 1000 / 2 = 500 ms on the Timer's own background thread.
		refreshTimer.schedule(new RefreshTimerTask(this), 0, 1000 / 2);
	}

	public final void stopRefresh() {
		// Does nothing when no timer is running. Clearing the field lets a later startRefresh
		// create a new Timer, because a cancelled Timer cannot schedule again.
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}

	/**
	 * Get Adapter item view by position
	 * 
	 * @param index
	 *            index
	 * @param convertView
	 *            convertView
	 * @param parent
	 *            parent
	 * @return item view
	 */
	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {

		AbilityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_ability_item, parent,
					false);
			holder = new AbilityViewHolder(activity);
			
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.research_progressbar);
			
			holder.root = (LinearLayout) convertView
					.findViewById(R.id.ability_item_layout);
			holder.normalLayout = (LinearLayout) convertView
					.findViewById(R.id.ability_default_layout);
			holder.chargedLayout = (LinearLayout) convertView
					.findViewById(R.id.ability_charged_layout);
			holder.lockedLayout = (LinearLayout) convertView
					.findViewById(R.id.ability_insufficient_level_layout);
			holder.coolingLayout = (LinearLayout) convertView
					.findViewById(R.id.ability_charging_layout);

			// slotIcon1 takes the per-ability icon and slotIcon2 the cost icon. slotIcon3 to 5
			// hold the default gain icons and slotIcon6 to 8 the in-use gain icons; only ability 9
			// shows 4, 5, 7 and 8.
			holder.slotIcon1 = (ImageView) convertView
					.findViewById(R.id.research_icon);
			holder.slotIcon2 = (ImageView) convertView
					.findViewById(R.id.research_default_cost_icon);
			holder.slotIcon3 = (ImageView) convertView
					.findViewById(R.id.research_default_get_icon);
			holder.slotIcon4 = (ImageView) convertView
					.findViewById(R.id.research_default_get_icon_1);
			holder.slotIcon5 = (ImageView) convertView
					.findViewById(R.id.research_default_get_icon_2);
			holder.slotIcon6 = (ImageView) convertView
					.findViewById(R.id.research_using_get_icon);
			holder.slotIcon7 = (ImageView) convertView
					.findViewById(R.id.research_using_get_icon_1);
			holder.slotIcon8 = (ImageView) convertView
					.findViewById(R.id.research_using_get_icon_2);

			holder.slotText1 = (TextView) convertView
					.findViewById(R.id.research_item_name); // title
			holder.slotText3 = (TextView) convertView
					.findViewById(R.id.research_percent); // progress
			holder.slotText2 = (TextView) convertView
					.findViewById(R.id.research_progress_time); // time
			holder.slotText4 = (TextView) convertView
					.findViewById(R.id.research_default_cost); // cost
			holder.slotText5 = (TextView) convertView
					.findViewById(R.id.research_default_get); // default get
			holder.slotText6 = (TextView) convertView
					.findViewById(R.id.research_need_level); // level
			holder.slotText7 = (TextView) convertView
					.findViewById(R.id.research_need_level_Text); // insufficient
																	// level
			holder.slotText8 = (TextView) convertView
					.findViewById(R.id.research_using_get); // using get

			// The tag lets a recycled row get its holder back in the else branch below.
			convertView.setTag(holder);
			
			// Registered once per inflated row, not per bind, so the handler sees each row once
			// while that row's ability changes as it is recycled.
			this.progressUpdater.register(holder);
		} else {
			holder = (AbilityViewHolder) convertView.getTag();
		}
		// A recycled holder gets the new item before applyStatus and the text below read it.
		holder.ability = items.get(index);
		
		holder.applyStatus();

		// set the name
		int resId = ResourceUtils.getStringResourceId(holder.activity,
				":string/ability_name_" + holder.ability.abilityid);
		holder.slotText1.setText(resId);

		// set the cost
		final String numStr = NumberFormatUtils.formatThousands(holder.ability.cashcost
						+ holder.ability.gemcost + holder.ability.goodscost);
		String costText = ResourceUtils.getString(holder.activity, R.string.cost_coin);
		costText = costText.replace("{coin}", numStr);

		holder.slotText4.setText(costText); // cost
		// The cast relies on the TextView returning its text as a SpannableString.
		SpannableString costSpannStr = (SpannableString) holder.slotText4.getText();
		ForegroundColorSpan costColorSpan;
		// Colours the first place the formatted number occurs. If it starts at index 6 with length
		// 5, the span covers 6 to 11; if the template has no {coin}, no colour is applied.
		if (costText.indexOf(numStr) != -1) {
			costColorSpan = new ForegroundColorSpan(Color.rgb(49, 189, 241));
			costSpannStr.setSpan(costColorSpan, costText.indexOf(numStr),
					costText.indexOf(numStr) + numStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// set the cost icon
		if (holder.ability.cashcost > 0) {
			holder.slotIcon2.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
		} else if (holder.ability.gemcost > 0) {
			holder.slotIcon2.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_gem));
		} else if (holder.ability.goodscost > 0) {
			holder.slotIcon2.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_goods));
		}
		
		String insufLevelText = ResourceUtils.getString(holder.activity, R.string.insufficient_user_level);
		// {level} is blanked because the level number goes in its own view just below.
		insufLevelText = insufLevelText.replace("{level}", "");
		holder.slotText7.setText(insufLevelText);

		// Appending "" turns the int into a String; setText(int) would treat the number as a
		// string resource id.
		holder.slotText6.setText(holder.ability.requireduserlevel + ""); // level

		// 根据底层数据item所属项目，显示文字和各种图标
		switch (holder.ability.abilityid) {
		case 1:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20059));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_1)); // default get
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_1)); // using get
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_goods)); // default get_icon
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_goods)); // using get_icon
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 2:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20060));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_2));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_2));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_goods));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_goods));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 3:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20061));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_3));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_3));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 4:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20062));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_4));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_4));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 5:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20063));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_5));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_5));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 6:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20064));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_6));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_6));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_xp));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 7:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20065));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_7));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_7));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 8:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20066));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_8));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_8));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			holder.slotIcon4.setVisibility(View.GONE); // default get_icon
			holder.slotIcon5.setVisibility(View.GONE); // default get_icon
			holder.slotIcon7.setVisibility(View.GONE); // using get_icon
			holder.slotIcon8.setVisibility(View.GONE); // using get_icon
			break;
		case 9:
			holder.slotIcon1.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.work_20067));
			holder.slotText5.setText(holder.activity.getResources().getString(
					R.string.ability_description_9));
			holder.slotText8.setText(holder.activity.getResources().getString(
					R.string.ability_description_9));
			holder.slotIcon3.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			holder.slotIcon6.setBackgroundDrawable(holder.activity.getResources()
					.getDrawable(R.drawable.icon_coin));
			// Only ability 9 shows the extra icons, and their drawables are not set here, so they
			// keep the layout's.
			holder.slotIcon4.setVisibility(View.VISIBLE); // default get_icon
			holder.slotIcon5.setVisibility(View.VISIBLE); // default get_icon
			holder.slotIcon7.setVisibility(View.VISIBLE); // using get_icon
			holder.slotIcon8.setVisibility(View.VISIBLE); // using get_icon
			break;
		}

		return convertView;
	}
}
