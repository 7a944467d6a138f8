/*
 * Deletes a property on a background thread, then reverses its effect on the user store on the
 * main thread. The per-type counter drops by one, the property's value is refunded as cash, and
 * storage capacity or population is taken back before the user is saved.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class PropertyDeleteTask extends AsyncTask {
	private final UserProperty property;
	final PropertyService service;

	PropertyDeleteTask(PropertyService propertyService, UserProperty property) {
		super();
		this.service = propertyService;
		this.property = property;

	}

	private Void deleteProperty() {
		try {
			service.db.delete(property);
		} catch (Exception e) {
			CommonUtils.handleError(e, service.app);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return deleteProperty();
	}

	@Override
	protected void onPostExecute(Object result) {
		// This runs whether or not the delete succeeded, since deleteProperty handles its own
		// exception and returns null.
		switch (PropertyType.get(property.type)) {
		case FARM:
		case STORAGE:
			service.app.userStore
					.setFarmCount(service.app.userStore
							.getFarmCount() - 1);
			break;
		case RENT:
			// Population and storage are taken back only when status is not 1.
			if (property.status != 1) {
				service.app.userStore.setPop(service.app.userStore.getPop()
						- property.pop);
			}
			service.app.userStore
					.setRentCount(service.app.userStore.getRentCount() - 1);
			break;
		case SHOP:
		case UPGRADE:
		case RESTAURANT:
			service.app.userStore
					.setBizCount(service.app.userStore.getBizCount() - 1);
			break;
		}
		service.app.userStore.setCash(service.app.userStore.getCash()
				+ property.value);
		if (property.type == PropertyType.STORAGE.type) {
			if (property.status != 1){
				service.app.userStore.setStorage(service.app.userStore
						.getStorage() - property.building.storage);
						// Goods are clamped to the reduced capacity, e.g. storage 300 minus 100
						// gives 200, and goods of 250 drop to 200.
						service.app.userStore.setGoods(Math.min(
								service.app.userStore.getGoods(), service.app.userStore
										.getStorage()));
			}
		} else if (property.type == PropertyType.RENT.type) {
			service.db.setChanged(UserEvent.POP);
		} 
		service.app.userStore.saveUserAsync();
	}
}
