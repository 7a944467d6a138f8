package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

/**
 * Finishes a work interaction. gains needs at least two entries; only gains[1] (points) is used
 * here.
 */
final class WorkInteractionTask extends AsyncTask {
	private final UserProperty property;
	private final int[] gains;
	final PropertyService service;

	WorkInteractionTask(PropertyService propertyService,
			UserProperty property, int[] gains) {
		super();
		this.service = propertyService;
		this.property = property;
		this.gains = gains;
	}

	private Void processInteraction() {
		Interaction interaction = null;
		if (property.interactionList != null) {
			// Only the first interaction is taken. The list is nulled before the update so the
			// saved property carries none.
			interaction = property.interactionList.get(0);
		}
		property.interactionList = null;
		try {
			service.db.update(property);
		} catch (Exception e) {
			CommonUtils.handleError(e, service.app);
		}
		// Even if the update failed, an accepted trade is completed and the completion sent to the
		// friend who ordered it. An airship's hire entries only leave with the list; they are
		// outgoing rows of id 0, so deleting one would delete every row not yet sent.
		if (interaction != null && interaction.type == InteractionType.TradeAccept.typeId) {
			service.interactionService.completeTrade(interaction);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return processInteraction();
	}

	@Override
	protected void onPostExecute(Object result) {
		service.db.setChanged(new Holder(UserEvent.WORK, property.work));
		// Guide steps change only for a restaurant. The two current-step checks run in this order,
		// each clearing and advancing.
		if (PropertyType.get(property.type) == PropertyType.RESTAURANT) {
			// work guide
			if (service.app.guidStore.currentStep() == GuideStep.USE_GEM_SPEED_SHOP_WORK) {
				service.app.guidStore.advanceStep();
				service.app.guidStore.notifyGuideEnd();
			}
			if (service.app.guidStore.currentStep() == GuideStep.USERGUID_END) {
				service.app.guidStore.advanceStep();
				service.app.guidStore.notifyGuideEnd();
			}
			if (!service.app.guidStore
					.isStepDone(GuideStep.USE_GEM_SPEED_SHOP_WORK)) {
				service.app.guidStore
						.markStepDone(GuideStep.USE_GEM_SPEED_SHOP_WORK);
			}
			if (!service.app.guidStore.isStepDone(GuideStep.USERGUID_END)) {
				service.app.guidStore.markStepDone(GuideStep.USERGUID_END);
			}
		}
		// Points come from gains[1], not from the building.
		service.app.userStore.setPoint(service.app.userStore.getPoint()
				+ gains[1]);
		service.app.userStore.saveUserAsync();
	}
}
