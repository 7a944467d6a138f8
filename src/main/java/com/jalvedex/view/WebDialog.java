/*
 * Shows a DialogViewController's content in a dialog without a title bar and ties the controller
 * to the dialog's life. The controller is resumed on start, then paused and closed on stop.
 */
package com.jalvedex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.jalvedex.browser.DialogViewController;

/**
 * A page shown in a dialog over the page that opened it.
 */
public class WebDialog extends Dialog {

	private DialogViewController controller;

	public WebDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		controller = new DialogViewController(this);
		// initialize runs before getContentLayout is read for the content view.
		controller.initialize(context, null);
		setContentView(controller.getContentLayout());
	}

	public DialogViewController getController() {
		return controller;
	}

	@Override
	protected void onStart() {
		super.onStart();
		controller.onResume();
	}

	@Override
	protected void onStop() {
		controller.onPause();
		controller.close();
		super.onStop();
	}
}
