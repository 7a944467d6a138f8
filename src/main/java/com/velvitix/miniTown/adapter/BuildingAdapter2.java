/*
 * Binds building entries into list rows, showing each building's name and icon, then either its
 * price or the reason it cannot be bought. Each bind runs the building requirement check and
 * writes a message into the pop text for every failing result. It then colours the row blue with a
 * cost, or grey with the pop message. The row's content description ends up null for a buyable
 * building and "false" otherwise, which lets code reading it tell the two apart.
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
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;

public final class BuildingAdapter2 extends ItemListAdapter<Building> {
	
	/**
	 * Static and reassigned by every constructor, so all instances share the inflater of the most
	 * recently created adapter.
	 */
	private static LayoutInflater inflater;
	private GameActivity activity;

	public BuildingAdapter2 (GameActivity context) {
		this.activity = context;
		inflater = LayoutInflater.from(context);
		
		
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		BuildingViewHolder holder = null;		
		// A new row is inflated and its holder cached in the tag; recycled rows reuse that holder,
		// so every view changed below has to be set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ship_item, parent, false);
			convertView.setContentDescription("true");
			holder = new BuildingViewHolder();
			holder.touchArea = (RelativeLayout) convertView.findViewById(R.id.toucharea);
			holder.icon =  (ImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextBoldUtils.setBold(holder.title);
			holder.cashIcon = (ImageView) convertView.findViewById(R.id.cash_icon);
			holder.cashText = (TextView) convertView.findViewById(R.id.cash_text);
			holder.popText = (TextView) convertView.findViewById(R.id.pop_text);
			holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.itembg);
			holder.popContainer = (RelativeLayout) convertView.findViewById(R.id.pop_outer_container);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock);			
			holder.cashContainer = (LinearLayout) convertView.findViewById(R.id.cashcontainer);
			convertView.setTag(holder);
		} else {
			holder = (BuildingViewHolder) convertView.getTag();
		}
		
		// Clears the description on every bind, new or recycled, so the "true" set at inflation
		// never survives and only the unmet branch writes a value.
		convertView.setContentDescription(null);
		
		final Building item = items.get(position);
		
		int buildingId = item.buildingid;
		
		// The name string is found by a composed name, e.g. building id 10005 gives
		// "build_name_10005".
		int nameResId = ResourceUtils.getIdentifier(activity, ":string/build_name_" + buildingId);
		holder.title.setText(nameResId);
		// Setting the icon on each bind also undoes any lock image put in by an earlier bind of
		// this recycled row.
		holder.icon.setImageResource(BuildingIcon.getResourceId("" + buildingId));
		
		boolean townHallLevelMet = false;
		PurchaseResult result;
		// The port is refreshed before the requirement check on every bind.
		activity.mainGameScene.portSprite.onUpdate();
		townHallLevelMet = true;
		result = TownItemHelper.checkBuildingRequirement(item);

		// Every listed failure writes its own text and marks the row as not buyable. Any other
		// result, including success, clears the pop text and leaves the flag true.
		switch(result) {
			case NOT_ENOUGH_GEM:
				String gemMsg = ResourceUtils.getString(activity, R.string.not_enough_gem);
				// The template's {gem} placeholder is replaced by the formatted gem cost; the cash
				// case does the same with {coin}.
				gemMsg = gemMsg.replace("{gem}", NumberFormatUtils.formatThousandsLong(item.gemcost));
				holder.popText.setText(gemMsg);
				townHallLevelMet = false;
				break;
			case NOT_ENOUGH_CASH:
				String cashMsg = ResourceUtils.getString(activity, R.string.not_enough_cash);
				cashMsg = cashMsg.replace("{coin}", NumberFormatUtils.formatThousandsLong(item.cashcost));
				holder.popText.setText(cashMsg);
				townHallLevelMet = false;
				break;
			case INSUFFICIENT_LAND_LEVEL:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.insufficient_land_level) + item.requireuserlevel);
				townHallLevelMet = false;
				break;
			case INSUFFICIENT_USER_LEVEL:
				String msg = ResourceUtils.getString(activity, R.string.insufficient_user_level);
				msg = msg.replace("{level}", "" + item.requireuserlevel);
				holder.popText.setText(msg);
				townHallLevelMet = false;
				break;
			case UNIQUE_ALREADY_OWN:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.unique_already_own));
				townHallLevelMet = false;
				break;
			case REQUIRE_LARGER_PORT:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.require_larger_port));
				townHallLevelMet = false;
				break;
			default:
				holder.popText.setText("");
				break;
		}
		
		if(townHallLevelMet)
		{
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.text_blue));
			holder.itemBackground.setBackgroundResource(R.drawable.blue_shade_bg);
			holder.popContainer.setBackgroundResource(R.drawable.blue_shade_single_bg);
			holder.lockIcon.setVisibility(View.GONE);
			holder.popContainer.setVisibility(View.GONE);
			holder.cashContainer.setVisibility(View.VISIBLE);
			
			// Cash is preferred: a building with both costs shows only its cash price, and one
			// with neither hides the cost container.
			if(item.cashcost > 0){
				holder.cashIcon.setImageResource(R.drawable.cashicon);
				holder.cashText.setText(NumberFormatUtils.formatThousands(item.cashcost)); 
			}
			else if(item.gemcost > 0) {
				holder.cashIcon.setImageResource(R.drawable.icon_gem);
				holder.cashText.setText(NumberFormatUtils.formatThousandsLong(item.gemcost));
			}
			else
				holder.cashContainer.setVisibility(View.GONE);
						
		}
		else{
			
			convertView.setContentDescription("false");
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.deep_grey));
			holder.itemBackground.setBackgroundResource(R.drawable.grey_shade_bg);
			holder.popContainer.setBackgroundResource(R.drawable.grey_shade_single_bg);
			holder.popContainer.setVisibility(View.VISIBLE);
			holder.cashContainer.setVisibility(View.GONE);
			// The lock is hidden first so that a recycled row which showed it for a user-level
			// failure does not keep it for other failures.
			holder.lockIcon.setVisibility(View.GONE);
			
			// Only the user-level failure shows the lock visuals.
			if(result == PurchaseResult.INSUFFICIENT_USER_LEVEL){
				// Example: required level 10 and user level 7 differ by 3, so the icon becomes the
				// airship lock image with no overlay. At user level 8 the difference is 2, and the
				// normal icon keeps the lock overlay.
				if(item.requireuserlevel - activity.app.userStore.getLevel().levelid > 2){
					holder.lockIcon.setVisibility(View.GONE);
					holder.icon.setImageResource(R.drawable.airship_lock);
				}
				else
					holder.lockIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
