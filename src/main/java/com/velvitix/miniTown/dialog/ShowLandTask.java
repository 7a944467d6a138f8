/*
 * Shows a land in the expansion island dialog, created once and cached on the DialogManager;
 * showLand binds the land before show() is called.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Land;

final class ShowLandTask implements Runnable {
	private final Land land;

	final DialogManager host;

	ShowLandTask(DialogManager host, Land land) {
		this.host = host;
		this.land = land;
	}

	@Override
	public final void run() {
		if (host.expansionIslandDialog == null) {
			host.expansionIslandDialog = new ExpansionIslandDialog(host.activity);
		}
		host.expansionIslandDialog.showLand(land);
		host.expansionIslandDialog.show();
	}
}
