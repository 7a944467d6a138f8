/*
 * Each run moves the owning DynamicTextView on to its next text entry, and does nothing once the
 * array is used up.
 */
package com.jalvedex.view;

import com.jalvedex.browser.BaseTask;

final class DynamicTextUpdateTask extends BaseTask {

	private DynamicTextView owner;

	private DynamicTextUpdateTask(DynamicTextView owner) {
		this.owner = owner;
	}

	DynamicTextUpdateTask(DynamicTextView owner, byte b) {
		this(owner);
	}

	@Override
	protected final void runTask() {
		if (owner.texts != null) {
			// The index is raised before the bounds check. With three texts and index 2, it
			// becomes 3, no text is set and updating keeps its value.
			owner.index++;
			if (owner.index < owner.texts.length) {
				owner.setText2(owner.texts[owner.index]);
				owner.updating = false;
			}
		}
	}
}
