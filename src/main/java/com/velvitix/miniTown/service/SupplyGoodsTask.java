/*
 * Saves a property after goods are supplied. On the main thread it charges the given work's cash
 * and goods costs, finishes the supply guide step for restaurants and saves the user.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.utils.CommonUtils;

/**
 * Unlike SupplyWorkTask, the costs come from the separate Work passed in, not from property.work.
 */
final class SupplyGoodsTask extends AsyncTask {
	private final UserProperty property;
	private final Work work;
	final PropertyService service;

	SupplyGoodsTask(PropertyService propertyService, UserProperty property,
			Work work) {
		super();
		this.service = propertyService;
		this.property = property;
		this.work = work;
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
		// Deducted even if the save failed; e.g. goods 80 and supply 30 leave 50.
		service.app.userStore.setCash(service.app.userStore.getCash()
				- work.cashcost);
		service.app.userStore.setGoods(service.app.userStore.getGoods()
				- work.supply);
		switch (PropertyType.get(property.type)) {
		// Only restaurants touch the guide; other types just pay and save.
		case RESTAURANT:
			if (service.app.guidStore.currentStep() == GuideStep.SUPPLY_GOODS_TO_SHOP) {
				service.app.guidStore.advanceStep();
				service.app.guidStore.notifyGuideEnd();
			}
			if (!service.app.guidStore
					.isStepDone(GuideStep.SUPPLY_GOODS_TO_SHOP)) {
				service.app.guidStore
						.markStepDone(GuideStep.SUPPLY_GOODS_TO_SHOP);
			}
			break;
		}
		service.app.userStore.saveUserAsync();
	}
}
