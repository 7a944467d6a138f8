package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class SocialCancelListener implements DialogInterface.OnCancelListener {
	final ShowSocialDialogTask owner; 

	SocialCancelListener(ShowSocialDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		// The mail icon shows only while the unread count is above zero; zero or negative hides
		// it.
		if (owner.host.activity.app.retryCount <= 0) {
			owner.host.activity.mainGameScene.controller.iconPanel.setMailVisible(false);
		} else {
			owner.host.activity.mainGameScene.controller.iconPanel.setMailVisible(true);
		}
	}
}
