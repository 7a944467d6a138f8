/*
 * Clears a request's slot in the wrapper's request list. Unlike LoadImageIconTask, it stores no
 * image and does not refresh the adapter.
 */
package com.jalvedex.view;

import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;

final class RemoveRequestTask implements Runnable {

	private WebListDialogWrapper wrapper;
	private Connection request;

	RemoveRequestTask(WebListDialogWrapper wrapper, Connection request) {
		this.wrapper = wrapper;
		this.request = request;
	}

	@Override
	public final void run() {
		HttpRequest2 httpRequest2 = request.getRequest();
		// A request that is already cleared or was never listed gives -1, and nothing changes.
		int index = wrapper.requests.indexOf(httpRequest2);
		if (index != -1) {
			wrapper.requests.set(index, null);
		}
	}
}
