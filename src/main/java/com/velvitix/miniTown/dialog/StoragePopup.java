/*
 * Popup that shows a storage building's name and capacity. initView inflates the layout and finds
 * the title and content views. bindSprite reads the sprite's entity as a UserProperty and writes
 * the localized name and the '{storage}' text into those views. It needs them, so initView must
 * have run first, and it can be called again for another sprite.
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

public final class StoragePopup extends BasePopupDialog {
	public View contentView;
	public TextView titleView;
	public TextView contentText;
	public UserProperty property;
	public TownSprite sprite;

	public StoragePopup(GameActivity activity, TownSprite sprite){
		super(activity, false);
		bindSprite(sprite);
		
	}

	public final void bindSprite(TownSprite sprite){
		this.sprite = sprite;
		// The sprite's gameWorld entity must be a UserProperty, or the cast throws
		// ClassCastException.
		this.property = (UserProperty) sprite.gameWorld.entity;
		int id = ResourceUtils.getResourceId(activity, ":string/build_name_" + property.building.buildingid);
		titleView.setText(id);
		String text = activity.getResources().getString(R.string.pop_storage_space);
		text = text.replace("{storage}",  property.building.storage + "");
		contentText.setText(text);
	}

	@Override
	public final void initView(){		
		contentView =  LayoutInflater.from(activity).
	    		inflate(R.layout.pop_storage, getContentLayout());
		titleView = (TextView)contentView.findViewById(R.id.popup_title);
		contentText = (TextView)contentView.findViewById(R.id.popup_content);
	};
}
