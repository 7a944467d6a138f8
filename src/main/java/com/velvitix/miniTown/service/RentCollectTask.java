/*
 * Saves a rent property and counts the player's non-farm properties on a background thread. On the
 * main thread it raises rent, population and building-count events, finishes the rent guide steps,
 * and adds the property's population and the building's points to the user before saving.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class RentCollectTask extends AsyncTask {
	private final UserProperty property;
	final PropertyService service;

	RentCollectTask(PropertyService propertyService, UserProperty property) {
		super();
		this.service = propertyService;
		this.property = property;
	}

	/**
	 * Count starts as null, so a failed update or count returns null and onPostExecute skips all
	 * three events.
	 */
	private Integer countOtherProperties() {
		Integer count = null;
		try {
			service.db.update(property);
			count = service.db.getCount(UserProperty.class, "pid",
					"type<>" + PropertyType.FARM.type);
		} catch (Exception e) {
			CommonUtils.handleError(e, service.app);
		}
		return count;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return countOtherProperties();
	}

	@Override
	public void onPostExecute(Object result) {
		Integer count = (Integer) result;
		if (count != null) {
			service.db
					.setChanged(new Holder(UserEvent.COMPLETE_RENT, property));
			service.db.setChanged(UserEvent.POP);
			service.db.setChanged(new Holder(UserEvent.BUILDING_NUM, count));
		}

		//guide
		if (service.app.guidStore.currentStep() == GuideStep.USE_GEMSPEED_RENT_BUILD) {
			service.app.guidStore.advanceStep();
		}
		if (service.app.guidStore.currentStep() == GuideStep.COMPLETE_BUILD_RENT) {
			service.app.guidStore.advanceStep();
			service.app.guidStore.notifyGuideEnd();
		}
		// Both steps are recorded done even if the player skipped them.
		if (!service.app.guidStore
				.isStepDone(GuideStep.USE_GEMSPEED_RENT_BUILD)) {
			service.app.guidStore
					.markStepDone(GuideStep.USE_GEMSPEED_RENT_BUILD);
		}
		if (!service.app.guidStore.isStepDone(GuideStep.COMPLETE_BUILD_RENT)) {
			service.app.guidStore.markStepDone(GuideStep.COMPLETE_BUILD_RENT);
		}

		// Population and points are added even when the count failed.
		service.app.userStore.setPop(service.app.userStore.getPop()
				+ property.pop);
		service.app.userStore.setPoint(service.app.userStore.getPoint()
				+ property.building.point);
		service.app.userStore.saveUserAsync();
	}
}
