/*
 * Hides the given OverlayMessage when BaseTask runs it.
 */
package com.jalvedex.view;

import com.jalvedex.browser.BaseTask;

final class OverlayMessageHideTask extends BaseTask {

	private OverlayMessage message;

	private OverlayMessageHideTask(OverlayMessage message) {
		this.message = message;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	OverlayMessageHideTask(OverlayMessage message, byte b) {
		this(message);
	}

	@Override
	protected final void runTask() {
		message.hide();
	}

}
