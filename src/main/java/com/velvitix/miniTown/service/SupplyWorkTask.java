/*
 * Saves a property on a background thread. On the main thread it deducts the cash and goods costs
 * of the property's own work, completes the supply guide step and saves the user.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class SupplyWorkTask extends AsyncTask {
	private final UserProperty property;
	final PropertyService service;

	SupplyWorkTask(PropertyService propertyService, UserProperty property) {
		super();
		this.service = propertyService;
		this.property = property;
	}

	private Void saveProperty() {
		try {
			service.db.update(property);
		} catch (Exception e) {
			CommonUtils.handleError(e, service.app);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveProperty();
	}

	@Override
	protected void onPostExecute(Object result) {
		// property.work must be set, since both costs read from it.
		service.app.userStore.setCash(service.app.userStore.getCash()
				- property.work.cashcost);
		service.app.userStore.setGoods(service.app.userStore.getGoods()
				- property.work.supply);
		// supply guide
		if (service.app.guidStore.currentStep() == GuideStep.SUPPLY_GOODS_TO_SHOP) {
			service.app.guidStore.advanceStep();
			service.app.guidStore.notifyGuideEnd();
		}
		if (!service.app.guidStore.isStepDone(GuideStep.SUPPLY_GOODS_TO_SHOP)) {
			service.app.guidStore.markStepDone(GuideStep.SUPPLY_GOODS_TO_SHOP);
		}
		service.app.userStore.saveUserAsync();
	}
}
