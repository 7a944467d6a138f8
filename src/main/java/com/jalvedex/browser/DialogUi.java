package com.jalvedex.browser;

import android.app.Activity;

import com.jalvedex.view.WebDialog;

/**
 * The papaya offer: the server's "more apps" page in a dialog.
 */
public final class DialogUi {
	private DialogUi() {
	}

	public static void show(Activity activity) {
		if (activity != null) {
			WebDialog dialog = new WebDialog(activity);
			dialog.show();
			dialog.getController().openUrl("static_moreapps");
		}
	}
}
