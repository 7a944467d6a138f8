package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class ShowMessageTask implements Runnable {
	private final int messageId;
	private final String message;
	private final DialogInterface.OnCancelListener listener;

	final DialogManager host;

	ShowMessageTask(DialogManager paramDialogManager, int paramInt, String paramString,
			DialogInterface.OnCancelListener paramOnCancelListener) {
		host = paramDialogManager;
		messageId = paramInt;
		message = paramString;
		listener = paramOnCancelListener;
	}

	@Override
	public final void run() {
		if (host.lotteryDialog == null) {
			host.lotteryDialog = new LotteryDialog(host.activity);
		}
		// Shown before showLottery so the dialog's onCreate has already run; the cancel listener
		// is passed on with the message.
		host.lotteryDialog.show();
		host.lotteryDialog.showLottery(messageId, message, listener);
	}
}
