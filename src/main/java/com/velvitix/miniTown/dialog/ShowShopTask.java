/*
 * Shows the shop dialog, creating a ShopDialog3 on the DialogManager only when none exists yet.
 */
package com.velvitix.miniTown.dialog;

final class ShowShopTask implements Runnable {
	final DialogManager host;

	ShowShopTask(DialogManager host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (host.shopDialog == null) {
			host.shopDialog = new ShopDialog3(host.activity);
		}
		host.shopDialog.show();
	}
}
