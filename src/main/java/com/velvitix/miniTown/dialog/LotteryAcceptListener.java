/*
 * Accept-button handler that cancels the lottery dialog, which runs the cancel listener given to
 * showLottery.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class LotteryAcceptListener implements View.OnClickListener {
	final LotteryDialog dialog;

	LotteryAcceptListener(LotteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
