package com.jalvedex.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * Deferred startActivityForResult. The result comes back to the stored activity.
 */
final class StartActivityForResultTask implements Runnable {
	private Activity activity;
	private Intent intent;
	private int requestCode;

	StartActivityForResultTask(Activity paramActivity, Intent paramIntent,
			int paramInt) {
		this.activity = paramActivity;
		this.intent = paramIntent;
		this.requestCode = paramInt;
	}

	public final void run() {
		this.activity.startActivityForResult(this.intent, this.requestCode);
	}
}
