/*
 * When a picture request completes, clears its slot in the dialog's request list and refreshes the
 * adapter so rows can redraw.
 */
package com.jalvedex.view;

import com.jalvedex.browser.Connection;

final class PictureRefreshTask implements Runnable {

	private WebPicturesDialog dialog;
	private Connection request;

	PictureRefreshTask(WebPicturesDialog dialog, Connection request) {
		this.dialog = dialog;
		this.request = request;
	}

	@Override
	public final void run() {
		// -1 means the request is no longer listed, and then neither the list nor the adapter is
		// touched.
		int index = dialog.requests.indexOf(request.getRequest());
		if (index != -1) {
			dialog.requests.set(index, null);
			dialog.adapter.notifyDataSetChanged();
		}
	}
}
