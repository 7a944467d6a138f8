/*
 * Gem-button handler: closes the expansion dialog first, then hands the dialog's current land to
 * the decoration service's buyLand with payment argument 0.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class ExpansionGemListener implements View.OnClickListener {
	final ExpansionIslandDialog dialog;

	ExpansionGemListener(ExpansionIslandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		dialog.activity.mainGameScene.decorationService.buyLand(dialog.land, 0);
	}
}
