/*
 * Reject handler for RentRequestDialog: it closes the dialog, then has the dialog's shared service
 * reject the trade it shows.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class RentRequestRejectListener implements View.OnClickListener {
	final RentRequestDialog owner;

	RentRequestRejectListener(RentRequestDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.cancel();
		owner.service.rejectTrade(owner.interaction);
	}
}
