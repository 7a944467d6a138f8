/*
 * Builds the rows of a decoration shop list: each row shows a decoration's name and icon, and
 * either its price and pop points or the reason it cannot be bought. The constructor reads the
 * active campaign bundle once into an array of decoration id strings, and getView uses that array
 * to badge matching rows. getView inflates a row only when no recycled view is given, and caches
 * its child views in a DecorationViewHolder stored as the view tag. It then restyles every part on
 * each call so nothing is left over from the row's previous item. The help icon gets a new
 * DecorationClickListener bound to the row's current decoration.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;

public final class DecorationAdapter extends ItemListAdapter<Decoration> {

	/**
	 * Decoration ids, as strings, from the comma-separated campaign bundle. Stays null when there
	 * is no campaign, its campid is not positive or it has no bundle, which turns the badge off
	 * for every row.
	 */
	private String[] campaignIds;

	/**
	 * Static, so each new adapter replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater;

	GameActivity activity;

	public DecorationAdapter(GameActivity activity) {
		this.activity = activity;

		inflater = LayoutInflater.from(activity);

		if (this.activity.app.campaign != null
				&& this.activity.app.campaign.campid > 0
				&& this.activity.app.campaign.bundle != null)
			campaignIds = this.activity.app.campaign.bundle.split(",");
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		DecorationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.decoration_item, parent,
					false);

			holder = new DecorationViewHolder();
			holder.touchArea = (RelativeLayout) convertView
					.findViewById(R.id.toucharea);

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextBoldUtils.setBold(holder.title);

			holder.cashIcon = (ImageView) convertView
					.findViewById(R.id.cash_icon);

			holder.cashText = (TextView) convertView
					.findViewById(R.id.cash_text);

			holder.popIcon = (ImageView) convertView.findViewById(R.id.pop_icon);

			holder.popText = (TextView) convertView.findViewById(R.id.pop_text);


			holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.itembg);
			holder.popOuterContainer = (RelativeLayout) convertView.findViewById(R.id.pop_outer_container);

			holder.popContainer = (LinearLayout) convertView
					.findViewById(R.id.pop_container);

			holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock);

			holder.cashContainer = (LinearLayout) convertView
					.findViewById(R.id.cashcontainer);

			holder.helpIcon = (ImageView) convertView.findViewById(R.id.help);
			holder.helpIcon.setTag("click0");

			holder.campaignLayout = (RelativeLayout) convertView.findViewById(R.id.campaign);

			convertView.setTag(holder);
		} else {
			holder = (DecorationViewHolder) convertView.getTag();
		}


		// Cleared on every bind because a recycled row may still carry the "false" marker that
		// unbuyable rows get below.
		convertView.setContentDescription(null);
		
		Decoration decoration = items.get(position);

		int resStrid;

		// The resource name passed is ":string/decoration_name_" plus the id, so id 30005 looks up
		// decoration_name_30005.
		resStrid = ResourceUtils.getIdentifier(activity, ":string/decoration_name_"
				+ decoration.decorationid);

		holder.title.setText(resStrid);


		// lookupIcon returns -1 for ids with no DecorationIcon constant, so unknown decorations
		// fall back to the lock drawable.
		if (DecorationIcon.lookupIcon(decoration
				.decorationid) != -1) {
			holder.icon.setImageResource(DecorationIcon
					.lookupIcon(decoration.decorationid));
		} else {
			holder.icon.setImageResource(R.drawable.decoration_lock);
		}

		String popText;
		boolean canBuy;

		PurchaseResult cashResult = TownItemHelper
				.checkDecorationRequirement(decoration);


		// Only the three failure results set canBuy to false, each with a message whose
		// placeholder is replaced by the cost or the required level. Every other result counts as
		// buyable.
		switch (cashResult) {
		case NOT_ENOUGH_CASH:
			popText = ResourceUtils.getString(activity, R.string.not_enough_cash);
			popText = popText.replace("{coin}", NumberFormatUtils
					.formatThousandsLong(decoration.cashcost));	
			holder.popText.setText(popText);
			canBuy = false;
			break;

		case NOT_ENOUGH_GEM:		
			popText = ResourceUtils.getString(activity, R.string.not_enough_gem);
			popText = popText.replace("{gem}", NumberFormatUtils.formatThousandsLong(decoration.gemcost));

			holder.popText.setText(popText);
			canBuy = false;

			break;

		case INSUFFICIENT_USER_LEVEL:
			popText = ResourceUtils.getString(activity, R.string.insufficient_user_level);
			popText = popText.replace("{level}", decoration.requiredUserLevel + "");
			holder.popText.setText(popText);
			canBuy = false;

			break;

		default:
			canBuy = true;
			break;
		}

		if (canBuy
				) {

			// Every view state is set explicitly here, including hiding the lock, because the row
			// may be recycled from a locked item.
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.text_blue));

			holder.itemBackground.setBackgroundResource(R.drawable.blue_shade_bg);
			holder.popOuterContainer.setBackgroundResource(R.drawable.blue_shade_single_bg);

			holder.lockIcon.setVisibility(View.GONE);

			holder.popIcon.setVisibility(View.VISIBLE);

			holder.cashContainer.setVisibility(View.VISIBLE);

			// On buyable rows the pop text holds the decoration's cashpoint value instead of a
			// failure message.
			popText = decoration.cashpoint + "";
			holder.popText.setText(popText);

			// The coin cost wins when both costs are positive. With neither positive, the price
			// block is hidden.
			if (decoration.cashcost > 0) {
				holder.cashText.setText(decoration.cashcost + "");
				holder.cashIcon.setImageResource(R.drawable.icon_coin);
			} else if (decoration.gemcost > 0) {
				holder.cashText.setText(decoration.gemcost + "");
				holder.cashIcon.setImageResource(R.drawable.icon_gem);

			} else {
				holder.cashContainer.setVisibility(View.GONE);
			}

		} else {

			// Marks the row as not buyable through its content description.
			convertView.setContentDescription("false");
			
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.deep_grey));

			holder.itemBackground.setBackgroundResource(R.drawable.grey_shade_bg);
			holder.popOuterContainer.setBackgroundResource(R.drawable.grey_shade_single_bg);

			holder.popIcon.setVisibility(View.GONE);

			holder.cashContainer.setVisibility(View.GONE);

			holder.lockIcon.setVisibility(View.GONE);

			// With required level 12 and user level 9 the gap is 3, so the real icon is replaced
			// by decoration_lock. At required level 11 the gap is 2, and the lock overlay shows
			// over the real icon.
			if (cashResult == PurchaseResult.INSUFFICIENT_USER_LEVEL) {
				
				// Items more than two levels away are hidden behind the generic lock image
				if(decoration.requiredUserLevel - activity.app.userStore.getLevel().levelid > 2) {
					holder.lockIcon.setVisibility(View.GONE);
					holder.icon.setImageResource(R.drawable.decoration_lock);
				}
				else
					holder.lockIcon.setVisibility(View.VISIBLE);
			}

		}

		// Show the campaign badge for decorations that belong to the current campaign bundle
		if (campaignIds != null && campaignIds.length > 0) {
			boolean valid = false;
			// Each bundle entry is compared with the decimal text of the id, so entries must be
			// plain numbers with no surrounding spaces.
			for (String campaignId : campaignIds) {
				if (campaignId.equals("" + decoration.decorationid)) {
					valid = true;
					break;
				}
			}

			if (valid) {
				holder.campaignLayout.setVisibility(View.VISIBLE);
				ImageView imageView = (ImageView) holder.campaignLayout
						.getChildAt(0);
				// The badge image is the campaign layout's first child, set from the current
				// campaign id.
				imageView.setImageResource(CampaignIcon
						.getResourceId(activity.app.campaign.campid));
			} else {
				holder.campaignLayout.setVisibility(View.GONE);
			}
		} else {
			holder.campaignLayout.setVisibility(View.GONE);
		}
		
		// A new listener on every bind keeps the help dialog tied to the decoration now shown, not
		// the one the recycled row first held.
		holder.helpIcon
				.setOnClickListener(new DecorationClickListener(this, decoration));

		return convertView;
	}
}
