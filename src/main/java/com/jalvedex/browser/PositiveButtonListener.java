package com.jalvedex.browser;

import com.jalvedex.view.OverlayCustomDialog;

/**
 * "Yes" of the try-to-connect prompt: hides it and connects again.
 */
final class PositiveButtonListener implements OverlayCustomDialog.OnClickListener {
	public final void onClick(OverlayCustomDialog dialog, int which) {
		dialog.hide();
		SocialSdk.getWebCache().tryLogin();
	}
}
