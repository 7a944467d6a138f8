/*
 * Opens the info dialog for one decoration when its row's help icon is tapped. onClick resolves
 * the decoration's name string from its id, the same way the adapter sets the row title. It passes
 * that name, with the description from ItemInfoType.getDescription, to the activity's dialog
 * manager.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.dialog.ItemInfoType;
import com.velvitix.miniTown.utils.ResourceUtils;

final class DecorationClickListener implements View.OnClickListener {

	final DecorationAdapter adapter;
	private final Decoration decoration;

	DecorationClickListener(DecorationAdapter decorationAdapter,
			Decoration decoration) {
		this.adapter = decorationAdapter;
		this.decoration = decoration;

	}

	@Override
	public void onClick(View v) {
		int resStrid = ResourceUtils
				.getIdentifier(adapter.activity, ":string/decoration_name_" + decoration.decorationid);
		adapter.activity.dialogManager.showTextPair(adapter.activity.getResources().getString(resStrid),
				ItemInfoType.getDescription(decoration.decorationid, adapter.activity));
	}

}
