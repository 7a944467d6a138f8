/*
 * On click, opens a web activity for the stored text, which may carry a title before a '|'
 * separator.
 */
package com.jalvedex.view;

import android.view.View;

import com.jalvedex.browser.SocialManager;

final class ActionLinkClickListener implements View.OnClickListener {

	private String text;

	ActionLinkClickListener(String text) {
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		String url = text;
		String title = null;
		// For "Help|target" the title is "Help" and the url is "target". With no '|', the whole
		// text is the url and the title stays null.
		int splitIndex = text.indexOf('|');
		if (splitIndex >= 0) {
			title = text.substring(0, splitIndex);
			url = text.substring(splitIndex + 1);
		}
		SocialManager.getInstance().showWebActivity(null, url, title, true);
	}
}
