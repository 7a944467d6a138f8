/*
 * Opens the shared ProfileDialog on the player's own profile, creating it when absent.
 */
package com.velvitix.miniTown.dialog;

final class ShowProfileDetailsTask implements Runnable {
	final DialogManager host;

	ShowProfileDetailsTask(DialogManager host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (host.profileDialog == null) {
			host.profileDialog = new ProfileDialog(host.activity);
		}
		
		// A friend mode is turned back into DETAILS; a new dialog reports null here, so onCreate
		// chooses its mode.
		if (((ProfileDialog) host.profileDialog).getMode() == ViewMode.FRIEND_DETAILS || 
				((ProfileDialog) host.profileDialog).getMode() == ViewMode.FRIEND_ACHIEVEMENTS) {
			((ProfileDialog) host.profileDialog).setMode(ViewMode.DETAILS);
		}
		
		host.profileDialog.show();
	}
}
