/*
 * On OK, cancels the finish dialog's interaction through the interaction service, then dismisses
 * the dialog, which fires no cancel listener, and sets its status from -1 to 0.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.service.InteractionHandler;

final class RestaurantFinishClickListener implements android.view.View.OnClickListener {

	final RestaurantFinishDialog dialog;

	RestaurantFinishClickListener(RestaurantFinishDialog restaurantFinishDialog) {
		dialog = restaurantFinishDialog;
	}

	@Override
	public final void onClick(View v) {
		InteractionHandler interactionHandler = (InteractionHandler) ServiceType.INTERACTION_SERVICE.getService();
		interactionHandler.cancelInteraction(dialog.interaction);
		dialog.dismiss();
		dialog.status = 0;
	}
}
