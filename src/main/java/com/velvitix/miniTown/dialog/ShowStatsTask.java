/*
 * Shows the cached help dialog, creating it when absent and calling bindTabListeners on every run
 * before show().
 */
package com.velvitix.miniTown.dialog;

final class ShowStatsTask implements Runnable {
	final DialogManager host;
	
	ShowStatsTask(DialogManager host){
		this.host = host;
	}
	
	@Override
	public final void run() {
		if (host.helpDialog == null) {
			host.helpDialog = new HelpDialog(host.activity);
		}
		host.helpDialog.bindTabListeners();
		host.helpDialog.show();
	}
}
