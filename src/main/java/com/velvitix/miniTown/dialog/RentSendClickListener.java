/*
 * Closes the rent dialog, sends a trade request for its property, work and friend id, and then
 * refreshes the rent sprites in the friend visit scene.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class RentSendClickListener implements View.OnClickListener {
	final RentSendDialog dialog;

	RentSendClickListener(RentSendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		dialog.interactionService.requestTrade(dialog.property, dialog.work,
				dialog.friend.fid);
		dialog.activity.friendVisitScene.updateRentSprites();
	}
}
