/*
 * Opens the lottery dialog, creating and caching it on the DialogManager when absent, then passes
 * the message id, text and listener to showLottery after show().
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class ShowMessageTask implements Runnable {
	private final int messageId;
	private final String message;
	private final DialogInterface.OnCancelListener listener;

	final DialogManager host;

	ShowMessageTask(DialogManager host, int messageId, String message,
			DialogInterface.OnCancelListener listener) {
		this.host = host;
		this.messageId = messageId;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (host.lotteryDialog == null) {
			host.lotteryDialog = new LotteryDialog(host.activity);
		}
		host.lotteryDialog.show();
		host.lotteryDialog.showLottery(messageId, message, listener);
	}
}
