package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

/**
 * Like SupplyGoodsTask, but costs come from property.work, and the guide step closes for any
 * property type.
 */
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
		// property.work must be set. Costs are deducted whether or not the update succeeded.
		service.app.userData.setCash(service.app.userData.getCash()
				- property.work.cashcost);
		service.app.userData.setSupply(service.app.userData.getSupply()
				- property.work.supply);
		// supply guide
		if (service.app.guideManager.getCurrent() == GuideStep.SUPPLY_GOODS_TO_SHOP) {
			service.app.guideManager.clearCurrent();
			service.app.guideManager.advance();
		}
		if (!service.app.guideManager.isDone(GuideStep.SUPPLY_GOODS_TO_SHOP)) {
			service.app.guideManager.markDone(GuideStep.SUPPLY_GOODS_TO_SHOP);
		}
		service.app.userData.save();
	}
}
