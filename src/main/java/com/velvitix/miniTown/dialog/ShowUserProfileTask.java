/*
 * Opens the shared ProfileDialog on a friend's profile, creating it when absent; setFriendInfo
 * runs before show() so the friend mode and data are in place when it binds.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.api.response.UserInfo;

final class ShowUserProfileTask implements Runnable {
	private final UserInfo userInfo;

	final DialogManager host;

	ShowUserProfileTask(DialogManager host, UserInfo userInfo) {
		this.host = host;
		this.userInfo = userInfo;
	}

	@Override
	public final void run() {
		if (host.profileDialog == null) {
			host.profileDialog = new ProfileDialog(host.activity);
		}
		((ProfileDialog) host.profileDialog).setFriendInfo(userInfo);

		host.profileDialog.show();
	}
}
