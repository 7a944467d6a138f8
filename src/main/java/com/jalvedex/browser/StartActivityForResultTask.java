/*
 * Starts an activity for a result when run; AppNavigator.startActivityForResult posts it off the
 * main thread after it has already rejected a null activity.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultTask implements Runnable {
	private Activity activity;
	private Intent intent;
	private int requestCode;

	StartActivityForResultTask(Activity activity, Intent intent,
			int requestCode) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	public final void run() {
		this.activity.startActivityForResult(this.intent, this.requestCode);
	}
}
