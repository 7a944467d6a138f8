/*
 * Handles Reject on a restaurant request: it cancels the dialog first, then asks the interaction
 * service to reject the trade.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class RestaurantRequestRejectListener
        implements View.OnClickListener
{
    final RestaurantRequestDialog dialog;

    RestaurantRequestRejectListener(RestaurantRequestDialog dialog)
    {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View view) {
		dialog.cancel();
        dialog.interactionService.rejectTrade(dialog.interaction);
	}
}
