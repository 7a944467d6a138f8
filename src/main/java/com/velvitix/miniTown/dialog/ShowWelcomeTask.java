/*
 * Shows the welcome dialog, creating and caching it on the DialogManager the first time run is
 * called.
 */
package com.velvitix.miniTown.dialog;

final class ShowWelcomeTask implements Runnable {
	final DialogManager host;

	ShowWelcomeTask(DialogManager host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (host.welcomeDialog == null) {
			host.welcomeDialog = new WelcomeDialog(host.activity);
		}
		host.welcomeDialog.show();
	}
}
