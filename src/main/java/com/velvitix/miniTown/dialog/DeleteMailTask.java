/*
 * Background task that deletes one mail through the mail service, using the mid of the mail at a
 * fixed position in the dialog's list. On a true result it removes that row, refreshes the adapter
 * and shows a toast; otherwise it shows the server's error message.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class DeleteMailTask extends ActivityAsyncTask {
	final MailActionHandler listener;
	/**
	 * Index into listener.dialog.mails, fixed when the task is built and used for both the request
	 * and the removal.
	 */
	private final int position;

	DeleteMailTask(MailActionHandler listener, Activity activity, int position) {
		super(activity, R.string.loading_doing);
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return listener.dialog.activity.mailService.requestResult(listener.dialog.mails.get(position).mid);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ReturnResult r = (ReturnResult) result;
		super.onPostExecute(r);
		if (r.result) {
			listener.dialog.mails.remove(position);
			listener.dialog.mailAdapter.notifyDataSetChanged();
			ToastUtils.showShortText(listener.dialog.activity, listener.dialog.activity.getResources().getString(R.string.delete_email));
		} else {
			ToastUtils.showShortText(listener.dialog.activity, r.errmsg);
		}
	}
}
