/*
 * Close-button handler that simply cancels the guide dialog it was built with, with no other state
 * change.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CloseShopClickListener implements View.OnClickListener {

	final ShopDialog3 dialog;

	CloseShopClickListener(ShopDialog3 shopDialog) {
		dialog = shopDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}

}
