/*
 * Shows one unlock icon per integer id, choosing where the icon comes from by the numeric range
 * the id falls in.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class UpgradeAdapter extends ItemListAdapter<Integer> {
	
	private static LayoutInflater inflater;

	public UpgradeAdapter (GameActivity context) {
		inflater = LayoutInflater.from (context);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		UpgradeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.upgrade_item, parent, false);
			holder = new UpgradeViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.upgrade_unlockicon);	
			convertView.setTag(holder);
		} else {
			holder = (UpgradeViewHolder) convertView.getTag();
		}
		
		final Integer iconId = items.get(position);
		
		// A null entry leaves the icon set by the row's previous bind.
		if (iconId != null) {
			int iconResId;
			// Bounds are exclusive: 10500 uses the building icons, 30001 the decoration icons, and
			// 11001 to 11003 the tag icons. Any other id, such as 10000 or 11000, gets the
			// expansion icon.
			if (iconId > 10000 && iconId < 11000)		iconResId = BuildingIcon.getResourceId("" + iconId);
			else if (iconId > 30000 && iconId < 31000)	iconResId = DecorationIcon.lookupIcon(iconId);
			else if (iconId > 11000 && iconId < 11004)	iconResId = TagIcon.resolveIconRes(iconId);
			else 										iconResId =	R.drawable.icon_expansion;			
			holder.icon.setImageResource(iconResId);
		}
		return convertView;
	}
}
