package com.jalvedex.browser;

import android.widget.Toast;

/**
 * Shows a toast on the application context; posted by AppUtils.showToast.
 */
final class ToastTask implements Runnable {
	private String text;
	private int length;

	ToastTask(String text, int length) {
		this.text = text;
		this.length = length;
	}

	public final void run() {
		Toast.makeText(AppContextHolder.getApplicationContext(), this.text, this.length).show();
	}
}
