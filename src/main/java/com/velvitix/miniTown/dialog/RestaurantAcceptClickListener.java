/*
 * On OK, closes the restaurant accept dialog with dismiss, which unlike cancel fires no cancel
 * listener. It then sets the dialog's status from -1 to 0 and cancels its interaction through the
 * interaction service.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.service.InteractionHandler;

final class RestaurantAcceptClickListener implements android.view.View.OnClickListener {

	final RestaurantAcceptDialog dialog;

	RestaurantAcceptClickListener(RestaurantAcceptDialog restaurantAcceptDialog) {
		dialog = restaurantAcceptDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.status = 0;
		InteractionHandler interactionHandler = (InteractionHandler) ServiceType.INTERACTION_SERVICE.getService();
		interactionHandler.cancelInteraction(dialog.interaction);
	}
}
