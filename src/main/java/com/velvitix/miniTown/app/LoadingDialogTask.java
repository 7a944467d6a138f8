/*
 * Creates and shows a LoadingDialog with the text of a string resource, storing it in the owning
 * ActivityAsyncTask's dialog field so the owner can reach it later.
 */
package com.velvitix.miniTown.app;

import android.app.Activity;

/**
 * 显示等待进度条任务
 */
final class LoadingDialogTask implements Runnable {
	final ActivityAsyncTask<?, ?, ?> owner;
	private final Activity activity;
	private final int stringResId;

	LoadingDialogTask(ActivityAsyncTask<?, ?, ?> owner, Activity activity, int stringResId) {
		this.owner = owner;
		this.activity = activity;
		this.stringResId = stringResId;
	}

	public final void run() {
		owner.dialog = new LoadingDialog(activity, activity.getString(stringResId));
		owner.dialog.show();
	}
}
