/*
 * Send button of the mail content panel, shared by three states. In READ_MAIL it switches to
 * REPLY_EMAIL and reloads, which fills the box with a quoted reply. In REPLY_EMAIL or NEW_MAIL it
 * sends the text unless the box is empty.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class SendReplyClickListener implements View.OnClickListener {
	
	final SocialDialog dialog;
	
	SendReplyClickListener(SocialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch(dialog.state) {
		case READ_MAIL:
			dialog.state = FriendPanelMode.REPLY_EMAIL;
			dialog.refreshVisibility();
			dialog.loadData();
			break;
		case REPLY_EMAIL:
		case NEW_MAIL:
			if(dialog.mailMessage.getText().toString().equals("")) {
				ToastUtils.showShortText(dialog.activity, dialog.activity.getResources().getString(R.string.not_null));
			} else {
				new SendReplyTask(this, dialog.activity).execute();
			}
			break;
		}
	}
}
