/*
 * Handles taps in the mail list. Delete starts a DeleteMailTask for that row. Opening a mail
 * switches to READ_MAIL, marks an unread mail (status 0) through MarkReadTask, then redraws and
 * fills the panel.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.api.response.Mail;

final class MailActionHandler implements com.velvitix.miniTown.adapter.MailActionListener {
	final SocialDialog dialog;
	
	MailActionHandler(SocialDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDeleteClick(int position) {
		new DeleteMailTask(this, dialog.activity, position).execute();
	}
	
	@Override
	public void onMailClick(Mail mail) {
		dialog.state = FriendPanelMode.READ_MAIL;
		dialog.currentMail = mail;
		if(mail.status == 0) {
			new MarkReadTask(this, dialog.activity).execute();
		}
		dialog.refreshVisibility();
		dialog.loadData();
	}
}
