/*
 * Shows a yes/no overlay with the message as its text. Either button hides it, and only yes hands
 * that same message to SocialManager.postNewsfeed.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvedex.view.OverlayCustomDialog;

/**
 * Asks the user to recommend the application to friends; yes posts the message to the news feed.
 */
final class RecommendDialog implements OverlayCustomDialog.OnClickListener {
	private final OverlayCustomDialog dialog;
	private final String message;

	RecommendDialog(Context context, String message) {
		this.message = message;
		this.dialog = new OverlayCustomDialog.Builder(context).setTitle(ResourceUtils.stringID("recommend_title"))
				.setNegativeButton(ResourceUtils.stringID("base_no"), this).setPositiveButton(ResourceUtils.stringID("base_yes"), this).create();
		this.dialog.setMessage(message);
	}

	public final void onClick(OverlayCustomDialog d, int which) {
		// Hidden first, so the overlay closes whether the answer was yes or no.
		d.hide();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			SocialManager.getInstance().postNewsfeed(this.message, null);
		}
	}

	void show() {
		this.dialog.show();
	}
}
