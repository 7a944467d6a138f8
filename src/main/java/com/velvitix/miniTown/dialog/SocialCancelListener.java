package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

final class SocialCancelListener implements DialogInterface.OnCancelListener {
	final ShowSocialDialogTask owner; 

	SocialCancelListener(ShowSocialDialogTask paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		// The indicator is enabled only while the unread count is above zero; zero or negative
		// disables it.
		if (owner.host.activity.app.retryCount <= 0) {
			owner.host.activity.mainGameScene.feedback.indicator.setEnabled(false);
		} else {
			owner.host.activity.mainGameScene.feedback.indicator.setEnabled(true);
		}
	}
}
