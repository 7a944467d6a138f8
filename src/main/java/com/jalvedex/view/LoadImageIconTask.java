/*
 * Applies a finished icon download to a WebListDialogWrapper. It finds the request's slot, decodes
 * the response bytes into a Drawable stored at the same index, then refreshes the list adapter.
 */
package com.jalvedex.view;

import android.graphics.drawable.Drawable;

import com.jalvedex.browser.Connection;
import com.jalvedex.browser.FileUtil;
import com.jalvedex.browser.HttpRequest2;

import java.io.ByteArrayInputStream;

final class LoadImageIconTask implements Runnable {

	private WebListDialogWrapper wrapper;
	private Connection request;

	LoadImageIconTask(WebListDialogWrapper wrapper, Connection request) {
		this.wrapper = wrapper;
		this.request = request;
	}

	@Override
	public final void run() {
		HttpRequest2 httpRequest2 = request.getRequest();
		// requests and images are parallel lists, so the request's index is also its image's row.
		// A result of -1 means the request is no longer listed, and its data is ignored.
		int index = wrapper.requests.indexOf(httpRequest2);
		if (index != -1) {
			// Nulling the slot means a second run for the same request finds -1 and does nothing.
			wrapper.requests.set(index, null);
			ByteArrayInputStream stream = new ByteArrayInputStream(request.getData());
			try {
				Drawable drawable = Drawable.createFromStream(stream, "icon");
				wrapper.images.set(index, drawable);
				wrapper.adapter.notifyDataSetChanged();
			} finally {
				// The stream is closed even when decoding throws.
				FileUtil.close(stream);
			}
		}
	}
}
