package com.jalvedex.browser;

import android.app.Dialog;

import com.jalvedex.web.WebViewController;

/**
 * The controller of a page shown in a dialog; it can run scripts in the page that opened it.
 */
public class DialogViewController extends WebViewController {
	private final Dialog dialog;
	private WebViewController parentController;

	public DialogViewController(Dialog dialog) {
		this.dialog = dialog;
	}

	public Dialog getDialog() {
		return this.dialog;
	}

	public WebViewController getParentController() {
		return this.parentController;
	}

	public void setParentController(WebViewController controller) {
		this.parentController = controller;
	}
}
