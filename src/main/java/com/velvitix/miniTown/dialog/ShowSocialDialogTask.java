/*
 * Shows the social dialog, created once, and sets a fresh SocialCancelListener on each run before
 * show().
 */
package com.velvitix.miniTown.dialog;

final class ShowSocialDialogTask implements Runnable {
	final DialogManager host;

	ShowSocialDialogTask(DialogManager host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (host.socialDialog == null) {
			host.socialDialog = new SocialDialog(host.activity);
		}
		host.socialDialog.setOnCancelListener(new SocialCancelListener(this));
		host.socialDialog.show();
	}
}
