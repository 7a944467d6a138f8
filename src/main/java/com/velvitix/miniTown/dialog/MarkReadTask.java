/*
 * Runs after an unread mail is opened and sends the current mail's mid. On a true reply it sets
 * that mail's status to 1, decrements app.retryCount and refreshes the mail list.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.main.papaya.R;

final class MarkReadTask extends ActivityAsyncTask {
	final MailActionHandler listener;
	
	MarkReadTask(MailActionHandler listener, Activity activity) {
		super(activity, R.string.loading);
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return listener.dialog.activity.mailService.sendBooleanRequest(listener.dialog.currentMail.mid);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Boolean b = (Boolean) result;
		if (b) {
			listener.dialog.currentMail.status = 1;
			listener.dialog.activity.app.retryCount--;
			listener.dialog.mailAdapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}
}
