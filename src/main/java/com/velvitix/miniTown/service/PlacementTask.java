/*
 * Writes a property's new map position, side and footprint in the background. It loads the stored
 * row by id, overwrites those five fields and updates the row. No UI-thread step follows.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class PlacementTask extends AsyncTask<Void, Void, Void>{
	final PropertyService owner;
	private final int propertyId;
	private final int posX;
	private final int posY;
	private final int side;
	private final int width;
	private final int height;

	PlacementTask(PropertyService owner, int propertyId, int posX, int posY, int side, int width,
			int height) {
		this.owner = owner;
		this.propertyId=propertyId;
		this.posX=posX;
		this.posY=posY;
		this.side=side;
		this.width=width;
		this.height=height;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			UserProperty property=owner.db.Load(UserProperty.class, propertyId);
			property.x=posX;
			property.y=posY;
			property.side=side;
			property.width=width;
			property.height=height;
			owner.db.update(property);
		} catch (Exception e) {
			// Errors are reported with a null app here, while the other tasks pass owner.app.
			CommonUtils.handleError(e,null);
		}
		
		return null;
	}
	
}
