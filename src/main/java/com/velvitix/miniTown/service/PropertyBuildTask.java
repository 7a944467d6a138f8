/*
 * Saves a newly built property and counts the player's non-farm properties on a background thread,
 * then applies the build on the main thread. It finishes the storage or restaurant guide steps and
 * raises building events with that count. It also adds the building's points and, for storage, its
 * capacity, then saves the user.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class PropertyBuildTask extends AsyncTask {
	private final UserProperty property;
	final PropertyService service;

	PropertyBuildTask(PropertyService propertyService, UserProperty property) {
		super();
		this.service = propertyService;
		this.property = property;
	}

	/**
	 * Count starts at 0, so a failing update or count is handled and yields 0, not null. The
	 * update runs first, so the count is taken after the row is saved.
	 */
	private Integer countOtherProperties() {
		Integer count = 0;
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
	protected void onPostExecute(Object result) {
		Integer count = (Integer) result;
		switch (PropertyType.get(property.type)) {
		case STORAGE:
			// build storage guide
			if (service.app.guidStore.currentStep() == GuideStep.USE_GEM_SPEED_STORAGE_BUILD) {
				service.app.guidStore.advanceStep();
			}
			if (service.app.guidStore.currentStep() == GuideStep.COMPLETE_BUILD_STORAGE) {
				service.app.guidStore.advanceStep();
				service.app.guidStore.notifyGuideEnd();
			}
			// Both steps are marked done even if the player was not on them.
			if (!service.app.guidStore
					.isStepDone(GuideStep.USE_GEM_SPEED_STORAGE_BUILD)) {
				service.app.guidStore
						.markStepDone(GuideStep.USE_GEM_SPEED_STORAGE_BUILD);
			}
			if (!service.app.guidStore
					.isStepDone(GuideStep.COMPLETE_BUILD_STORAGE)) {
				service.app.guidStore
						.markStepDone(GuideStep.COMPLETE_BUILD_STORAGE);
			}
			// Capacity grows by the building's storage, e.g. 200 plus 100 gives 300.
			service.app.userStore.setStorage(service.app.userStore.getStorage()
					+ property.building.storage);
			break;
		case RESTAURANT:
			// build bakery guide
			if (service.app.guidStore.currentStep() == GuideStep.USE_GEM_SPEED_BAKERY_BUILD) {
				service.app.guidStore.advanceStep();
			}
			if (service.app.guidStore.currentStep() == GuideStep.COMPLETE_BUILD_RESTAURANT) {
				service.app.guidStore.advanceStep();
				service.app.guidStore.notifyGuideEnd();
			}
			if (!service.app.guidStore
					.isStepDone(GuideStep.USE_GEM_SPEED_BAKERY_BUILD)) {
				service.app.guidStore
						.markStepDone(GuideStep.USE_GEM_SPEED_BAKERY_BUILD);
			}
			if (!service.app.guidStore
					.isStepDone(GuideStep.COMPLETE_BUILD_RESTAURANT)) {
				service.app.guidStore
						.markStepDone(GuideStep.COMPLETE_BUILD_RESTAURANT);
			}
			break;
		}
		service.db.setChanged(new Holder(UserEvent.HOLD_BUILDING, property));
		if (count != null)
			service.db.setChanged(new Holder(UserEvent.BUILDING_NUM, count));
		if (property.buildingid >= 10045 && property.buildingid <= 10047)
			service.db.setChanged(new Holder(UserEvent.CHRISTMAS_BUILD,
					property));
		// Points are added for every building type, after the events are raised.
		service.app.userStore.setPoint(service.app.userStore.getPoint()
				+ property.building.point);
		service.app.userStore.saveUserAsync();
	}
}
