/*
 * Builds one list row per Building. Each row's view and its ViewHolder are recycled across binds.
 * The row's name and icon are looked up from the building id. TownItemHelper returns a
 * PurchaseResult that chooses the style: blue with population and cost when the building can be
 * bought, or grey with a reason text when it cannot. A campaign badge appears when the id is
 * listed in the campaign bundle, which the constructor splits once. Each bind also attaches a
 * fresh BuildingClickListener to the help icon.
 */
package com.velvitix.miniTown.adapter;

import android.view.Gravity;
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

public final class BuildingAdapter3 extends ItemListAdapter<Building>
{
	/**
	 * Package-visible so BuildingClickListener can reach the activity's resources and
	 * dialogManager through the adapter.
	 */
	GameActivity activity;
	private static LayoutInflater inflater;
	/**
	 * Stays null unless a campaign is active, and then every row hides its badge.
	 */
	private String[] campaignBuildingIds;

	public BuildingAdapter3(GameActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		// The bundle is split on commas only, so "10003,10015" gives {"10003","10015"}. Entries
		// are later matched verbatim against the decimal building id.
		if ( activity.app.campaign != null && activity.app.campaign.campid > 0 && activity.app.campaign.bundle != null )
			campaignBuildingIds = activity.app.campaign.bundle.split(",");
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		boolean canAfford = false;
		PurchaseResult purchase = null;
		// A new row is inflated and its children are found once, then cached in the tag. Recycled
		// rows reuse the cached holder.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.building_item, parent, false);
			holder = new ViewHolder();
			holder.touchArea = (RelativeLayout) convertView.findViewById(R.id.toucharea);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextBoldUtils.setBold(holder.title);
			holder.cashIcon = (ImageView) convertView.findViewById(R.id.cash_icon);
			holder.cashText = (TextView) convertView.findViewById(R.id.cash_text);
			holder.popIcon = (ImageView) convertView.findViewById(R.id.pop_icon);
			holder.popText = (TextView) convertView.findViewById(R.id.pop_text);
			holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.itembg);
			holder.popContainer = (RelativeLayout)convertView.findViewById(R.id.pop_outer_container);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock);
			holder.cashContainer = (LinearLayout) convertView.findViewById(R.id.cashcontainer);
			holder.helpIcon = (ImageView) convertView.findViewById(R.id.help);
			holder.helpIcon.setTag("click0");
			holder.campaignBadge = (RelativeLayout) convertView.findViewById(R.id.campaign);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The "false" marker set for unaffordable rows is cleared on every bind, so a recycled row
		// does not keep it when it now shows a buyable building.
		convertView.setContentDescription(null);
		Building building = items.get(position);

		// The string resource name comes from the id, so building 10003 looks up
		// ":string/build_name_10003".
		int resourceId = ResourceUtils.getResourceId(activity, ":string/build_name_" + building.buildingid);
		holder.title.setText(resourceId);
		// BuildingIcon returns -1 for codes it lacks, and those buildings show the decoration_lock
		// drawable instead.
		if (BuildingIcon.getResourceId(new StringBuilder().append(building.buildingid).toString()) != -1)
		{
			holder.icon.setImageResource(BuildingIcon.getResourceId(new StringBuilder().append(building.buildingid).toString()));
		}
		else
		{
			holder.icon.setImageResource(R.drawable.decoration_lock);
		}

		// Each listed result writes its own reason into popText. Any other result falls to
		// default, which clears the text and marks the row buyable.
		purchase = TownItemHelper.checkBuildingRequirement(building);
		switch (purchase)
		{
			case REQUIRE_REGISTRATION:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.require_registration));
				break;
			case UNIQUE_ALREADY_OWN:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.unique_already_own));
				break;
			case MAX_FARM:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.maxfarm));
				break;
			case MAX_BIZ:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.maxfarm));
				break;
			case MAX_RENT:
				holder.popText.setText(ResourceUtils.getString(activity, R.string.maxfarm));
				break;
			case INSUFFICIENT_USER_LEVEL:
				// The level placeholder is filled with the required level, so a requireuserlevel
				// of 12 puts "12" where "{level}" stood.
				String gemString = ResourceUtils.getString(activity, R.string.insufficient_user_level).replace("{level}", new StringBuilder().append(building.requireuserlevel).toString());
				holder.popText.setText(gemString);
				break;
			case INSUFFICIENT_POP:
				String popString = ResourceUtils.getString(activity, R.string.not_enough_populations).replace("{pop}", new StringBuilder().append(building.pop).toString());
				holder.popText.setText(popString);
				break;
			case NOT_ENOUGH_CASH:
				String cashString = ResourceUtils.getString(activity, R.string.not_enough_cash).replace("{coin}", NumberFormatUtils.formatThousandsLong(building.cashcost));
				holder.popText.setText(cashString);
				break;
			case NOT_ENOUGH_GEM:
				String ngemString = ResourceUtils.getString(activity, R.string.not_enough_gem).replace("{gem}", NumberFormatUtils.formatThousandsLong(building.gemcost));
				holder.popText.setText(ngemString);
				break;
			default:
				holder.popText.setText("");
				canAfford = true;
				break;
		}
		// Every visibility is set explicitly on both branches, because a recycled row may still
		// carry the other style's hidden or shown parts.
		if (canAfford)
		{
			holder.popText.setGravity(Gravity.LEFT);
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.text_blue));
			holder.itemBackground.setBackgroundResource(R.drawable.blue_shade_bg);
			holder.popContainer.setBackgroundResource(R.drawable.blue_shade_single_bg);
			holder.lockIcon.setVisibility(View.GONE);
			holder.popIcon.setVisibility(View.VISIBLE);
			holder.cashContainer.setVisibility(View.VISIBLE);
			// Types 1 and 2 hide the population box. Type 3 shows a house icon with the pop value,
			// and every other type shows the population icon, overwriting the cleared reason text.
			switch (building.type)
			{
				case 1:
				case 2:
					holder.popContainer.setVisibility(View.GONE);
					break;
				case 3:
					holder.popContainer.setVisibility(View.VISIBLE);
					holder.popIcon.setImageResource(R.drawable.icon_house);
					holder.popText.setText(new StringBuilder().append(building.pop).toString());
					break;
				default:
					holder.popContainer.setVisibility(View.VISIBLE);
					holder.popIcon.setImageResource(R.drawable.icon_pop);
					holder.popText.setText(new StringBuilder().append(building.pop).toString());
					break;
			}
			// Cash cost wins over gem cost. If neither is positive, the whole cost container is
			// hidden.
			if (building.cashcost > 0)
			{
				holder.cashText.setText(new StringBuilder().append(building.cashcost).toString());
				holder.cashIcon.setImageResource(R.drawable.icon_coin);
			}
			else if (building.gemcost > 0)
			{
				holder.cashText.setText(new StringBuilder().append(building.gemcost).toString());
				holder.cashIcon.setImageResource(R.drawable.icon_gem);
			}
			else
			{
				holder.cashContainer.setVisibility(View.GONE);
			}
		}
		else
		{
			// In the locked style the population box carries the centred reason text instead of a
			// value, and the cost is hidden.
			holder.popText.setGravity(Gravity.CENTER);
			convertView.setContentDescription("false");
			holder.title.setTextColor(ResourceUtils.getColor(activity, R.color.deep_grey));
			holder.itemBackground.setBackgroundResource(R.drawable.grey_shade_bg);
			holder.popContainer.setBackgroundResource(R.drawable.grey_shade_single_bg);
			holder.popContainer.setVisibility(View.VISIBLE);
			holder.popIcon.setVisibility(View.GONE);
			holder.cashContainer.setVisibility(View.GONE);
			holder.lockIcon.setVisibility(View.GONE);
			// For a user at level 7, a building needing level 10 is 3 levels away and gets the
			// building_lock picture. One needing level 9 is 2 away and keeps its icon under the
			// lock overlay.
			if ( purchase == PurchaseResult.INSUFFICIENT_USER_LEVEL )
			{
				// Buildings more than two levels away show a generic locked picture instead of the lock overlay
				if ( building.requireuserlevel - activity.app.userStore.getLevel().levelid > 2 )
				{
					holder.lockIcon.setVisibility(View.GONE);
					holder.icon.setImageResource(R.drawable.building_lock);
				}
				else
				{
					holder.lockIcon.setVisibility(View.VISIBLE);
				}

			}

		}
		
		// A linear scan over the campaign ids. Every path that does not match sets the badge to
		// GONE, so recycled rows lose a stale badge.
		if ( campaignBuildingIds != null && campaignBuildingIds.length > 0 )
		{
			boolean isCampaignItem = false;
			for ( String buildingId : campaignBuildingIds )
			{
				if ( buildingId.equals(new StringBuilder().append(building.buildingid).toString()))
				{
					isCampaignItem = true;
					break;
				}
			}
			if ( isCampaignItem )
			{
				// The badge's first child is cast to ImageView and given the drawable that
				// CampaignIcon maps to the active campaign id.
				holder.campaignBadge.setVisibility(View.VISIBLE);
				((ImageView)holder.campaignBadge.getChildAt(0)).setImageResource(CampaignIcon.getResourceId(activity.app.campaign.campid));
			}
			else 
			{
				holder.campaignBadge.setVisibility(View.GONE);
			}
		}
		else 
		{
			holder.campaignBadge.setVisibility(View.GONE);
		}

		// A new listener is attached on each bind so that tapping help describes the building now
		// shown in this row, not the one the view was first bound to.
		holder.helpIcon.setOnClickListener(new BuildingClickListener(this, building));
		return convertView;
	}
}
