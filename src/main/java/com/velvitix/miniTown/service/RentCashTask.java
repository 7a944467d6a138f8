package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

/**
 * Collects rent cash. gains[0] is the cash added and gains[1] the points. Both must be present.
 */
final class RentCashTask extends AsyncTask {
	private final UserProperty property;
	private final int[] gains;
	final PropertyService service;

	RentCashTask(PropertyService propertyService, UserProperty property,
			int[] gains) {
		super();
		this.service = propertyService;
		this.property = property;
		this.gains = gains;
	}

	/**
	 * As in the work interaction, only the first interaction is taken; it is reused as the
	 * completion sent to the friend who rented the house, as acceptHire reuses a request. It is an
	 * outgoing row of id 0 and is not deleted, as that would delete every row not yet sent. The list
	 * is nulled before saving.
	 */
	private Void processInteraction() {
		Interaction interaction = null;
		if (property.interactionList != null)
			interaction = property.interactionList.get(0);
		property.interactionList = null;
		try {
			service.db.update(property);
		} catch (Exception e) {
			CommonUtils.handleError(e, service.app);
		}
		if (interaction != null) {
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
		// The event carries the cash gained, not the new total.
		service.db.setChanged(new Holder(UserEvent.RENT_CASH, gains[0]));
		service.app.userStore.setCash(service.app.userStore.getCash() + gains[0]);
		service.app.userStore.setPoint(service.app.userStore.getPoint() + gains[1]);
		service.app.userStore.saveUserAsync();
	}
}
