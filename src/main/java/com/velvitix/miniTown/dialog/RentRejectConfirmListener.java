/*
 * Confirm handler for RentRejectDialog: it closes the dialog, then takes the shared interaction
 * service and cancels the interaction the dialog is showing.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.service.InteractionHandler;

final class RentRejectConfirmListener implements View.OnClickListener {
	final RentRejectDialog owner;

	RentRejectConfirmListener(RentRejectDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.owner.cancel();
		InteractionHandler service = (InteractionHandler) ServiceType.INTERACTION_SERVICE
				.getService();
		service.cancelInteraction(owner.interaction);
	}
}
