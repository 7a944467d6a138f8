/*
 * Background task that submits a profile message and the female button's checked state through the
 * user service, then shows a toast with the result. On success it refreshes the dialog's panels
 * and rebinds the profile; on failure it shows the returned error text.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class UpdateInfoTask extends ActivityAsyncTask {
	final ProfileDialog owner;
	private final String message;

	UpdateInfoTask(ProfileDialog dialog, Activity activity, String message){
		super(activity, R.string.loading_doing);
		this.owner = dialog;
		this.message = message;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The female button is read when doInBackground runs, not when the task is built, so its
		// state at that moment is what gets sent.
		return owner.activity.userService.submitDefault(message, owner.femaleButton.isChecked());
	}

	@Override
	protected final void onPostExecute(Object object) {
		ReturnResult result = (ReturnResult) object;
		super.onPostExecute(result);
	
		if (result.result) {
			ToastUtils.showShortText(owner.activity, owner.activity.getResources().getString(R.string.update_info_success));
			owner.applyModeVisibility();
			owner.bindProfile();
		} else {
			ToastUtils.showShortText(owner.activity, result.errmsg);
		}
	
	}

}
