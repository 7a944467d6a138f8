/*
 * Cancel listener for the prize dialog shown by SpinResultModifierListener; the prize is granted
 * here, when that dialog is cancelled. It refreshes the main scene overlay, records the lottery
 * day and switches to GEMLOTTERY again mode before calling handleLottery.
 */
package com.velvitix.miniTown.engine.scene;

import android.content.DialogInterface;

import com.velvitix.miniTown.main.papaya.R;

final class ResultDialogCancelListener implements DialogInterface.OnCancelListener {
	final SpinResultModifierListener finishListener;

	ResultDialogCancelListener(SpinResultModifierListener spinmodifier) {
		finishListener = spinmodifier;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// handle lottery prize
		finishListener.spinButton.scene.activity.mainGameScene.controller.overlay.refresh();
		finishListener.spinButton.scene.activity.app.userStore.recordLotteryDay();
		finishListener.spinButton.scene.state = LotteryState.GEMLOTTERY;
		finishListener.spinButton.scene.startText.a(finishListener.spinButton.scene.activity.getResources().getString(R.string.lotteryagain));
		finishListener.spinButton.scene.setAgainMode(true);

		// resultIndex was set before the dialog opened. Group g maps to lotteries.get(prizeOrder[g
		// - 1] - 1); for example, group 1 gives prize 5 and index 4.
		finishListener.spinButton.scene.handleLottery(finishListener.spinButton.scene.lotteries.get(finishListener.spinButton.scene.prizeOrder[finishListener.spinButton.scene.resultIndex - 1]
				- 1));
	}
}
