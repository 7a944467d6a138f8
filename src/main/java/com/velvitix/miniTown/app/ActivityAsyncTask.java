/*
 * Base for background tasks that show a loading dialog. The constructor posts a LoadingDialogTask
 * for this task to the activity's UI thread, and onPostExecute cancels dialog, which must be
 * assigned by then.
 */
package com.velvitix.miniTown.app;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class ActivityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	LoadingDialog dialog;

	public ActivityAsyncTask(Activity activity, int textId) {
		activity.runOnUiThread(new LoadingDialogTask(this, activity, textId));
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Result result) {
		dialog.cancel();
	}
}
