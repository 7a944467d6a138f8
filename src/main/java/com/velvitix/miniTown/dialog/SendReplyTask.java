/*
 * Sends the text box contents to the current mail's userid in the background. On success it shows
 * a toast, returns the dialog to MAIL_LIST and reloads. On failure it shows r.errmsg and keeps the
 * typed text, since the state is unchanged.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class SendReplyTask extends ActivityAsyncTask {
	final SendReplyClickListener listener;

	SendReplyTask(SendReplyClickListener listener, Activity activity) {
		super(activity, R.string.loading_doing);
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return listener.dialog.activity.mailService.requestResultWithData(listener.dialog.currentMail.userid, listener.dialog.mailMessage.getText().toString());
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ReturnResult r = (ReturnResult) result;
		super.onPostExecute(r);
		if (r.result) {
			ToastUtils.showShortText(listener.dialog.activity, listener.dialog.activity.getResources().getString(R.string.send_success));
			// Setting MAIL_LIST before loadData makes it fetch the mails again from mailService.
			listener.dialog.state = FriendPanelMode.MAIL_LIST;
			listener.dialog.refreshVisibility();
			listener.dialog.loadData();
		} else {
			ToastUtils.showShortText(listener.dialog.activity, r.errmsg);
		}
	}
}
