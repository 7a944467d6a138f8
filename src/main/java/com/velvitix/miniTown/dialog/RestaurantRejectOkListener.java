/*
 * When the player presses OK on the reject notice, dismisses the dialog, sets its result to 0 and
 * asks the interaction service to cancel the rejected interaction.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.service.InteractionHandler;

final class RestaurantRejectOkListener
        implements View.OnClickListener
{
    final RestaurantRejectDialog dialog;

    RestaurantRejectOkListener(RestaurantRejectDialog dialog)
    {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.result = 0;
        ((InteractionHandler)ServiceType.INTERACTION_SERVICE.getService()).cancelInteraction(dialog.interaction);
	}
}
