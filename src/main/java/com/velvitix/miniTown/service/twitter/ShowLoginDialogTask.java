/*
 * Posted through runOnUiThread, it creates a fresh login dialog, keeps it in the manager and shows
 * it, which starts the request-token step.
 */
package com.velvitix.miniTown.service.twitter;

final class ShowLoginDialogTask implements Runnable {
	final TwitterManager owner;
    ShowLoginDialogTask(TwitterManager owner) {
        this.owner = owner;
    }
    
    public final void run() {
		owner.loginDialog = new TwitterLoginDialog(owner.activity);
		owner.loginDialog.show();
    }
}
