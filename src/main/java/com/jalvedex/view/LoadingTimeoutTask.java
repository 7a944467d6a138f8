/*
 * When run, replaces the MaskLoadingView's loading text with the timeout message unless timedOut
 * is already true.
 */
package com.jalvedex.view;

import android.widget.TextView;

import com.jalvedex.browser.ResourceUtils;

final class LoadingTimeoutTask implements Runnable {

	private MaskLoadingView owner;
	/**
	 * Package-visible flag, false at construction. When true, run leaves the text unchanged.
	 */
	boolean timedOut;

	private LoadingTimeoutTask(MaskLoadingView owner) {
		this.owner = owner;
		timedOut = false;
	}

	LoadingTimeoutTask(MaskLoadingView owner, byte b) {
		this(owner);
	}

	@Override
	public final void run() {
		if (!timedOut) {
			TextView textView = owner.loadingView.getTextView();
			textView.setText(ResourceUtils.stringID("web_loading_timeout"));
		}
	}
}
