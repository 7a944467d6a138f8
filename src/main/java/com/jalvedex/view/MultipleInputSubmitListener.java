/*
 * On click, dismisses the multiple-input view and calls the JavaScript function named by the input
 * JSON's action, passing its lcid as a quoted string.
 */
package com.jalvedex.view;

import android.view.View;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.StringUtils;

final class MultipleInputSubmitListener implements View.OnClickListener {

	private WebMultipleInputView view;

	MultipleInputSubmitListener(WebMultipleInputView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.dismiss();
		// With action "done" and lcid "7", this builds done('7').
		String jsCode = StringUtils.format("%s('%s')", JsonUtils.getJsonString(
				view.inputJson, "action"), JsonUtils.getJsonString(
				view.inputJson, "lcid"));
		view.webView.callJS(jsCode);
	}
}
