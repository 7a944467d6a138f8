/*
 * Popup naming a building and showing its property's pop value: initView inflates the layout and
 * finds its two text views, and bindProperty fills them from the sprite's property, so
 * bindProperty must run after initView.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class PopInsufficientDialog extends BasePopupDialog {

	private LayoutInflater inflater;
	private View contentView;
	private TextView popText;
	private TextView buildingNameText;

	public PopInsufficientDialog(GameActivity activity) {
		super(activity, true);
	}

	public void bindProperty(TownSprite sprite) {
		UserProperty property = (UserProperty) sprite.gameWorld.entity;
		// The building name string is looked up by name; e.g. building id 10001 gives
		// ":string/build_name_10001", and setText with the resulting id loads that string.
		int nameId = ResourceUtils.getResourceId(activity,
				":string/build_name_" + property.building.buildingid);

		buildingNameText.setText(nameId);
		popText.setText(property.pop + "");
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.pop_insufficient,
				getContentLayout());
		buildingNameText = (TextView) contentView
				.findViewById(R.id.insufficient_building_name);
		popText = (TextView) contentView.findViewById(R.id.need_pop);
	}

}
