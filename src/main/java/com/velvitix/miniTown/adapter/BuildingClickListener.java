/*
 * Opens a dialog when a row's help icon is tapped, pairing the building's localized name with its
 * ItemInfoType description. The name is resolved from "build_name_" plus the id, the same way as
 * the row title.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.dialog.ItemInfoType;
import com.velvitix.miniTown.utils.ResourceUtils;

final class BuildingClickListener implements View.OnClickListener
{

	final BuildingAdapter3 adapter;
	private final Building building;

	BuildingClickListener(BuildingAdapter3 adapter, Building building)
	{
		this.adapter = adapter;
		this.building = building;
	}

	@Override
	public final void onClick(View v)
	{
		int resourceId = ResourceUtils.getResourceId(adapter.activity, ":string/build_name_" + building.buildingid);
		adapter.activity.dialogManager.showTextPair(adapter.activity.getResources().getString(resourceId), ItemInfoType.getDescription(building.buildingid, adapter.activity));
	}
}
