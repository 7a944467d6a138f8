/*
 * Applies the dialog's preferred visibility, but only while the dialog still has a parent view.
 */
package com.jalvedex.view;

final class OverlayVisibilityTask implements Runnable {

	private OverlayCustomDialog dialog;

	OverlayVisibilityTask(OverlayCustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (dialog.getParent() != null) {
			dialog.setVisibility(dialog.getPreferredVisibility());
		}
	}
}
