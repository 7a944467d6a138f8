/*
 * On click, opens the stored URL through SocialManager with the context captured at construction.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.View;

import com.jalvedex.browser.SocialManager;

final class UrlClickListener implements View.OnClickListener {

	private Context context;
	private String url;

	UrlClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		SocialManager.getInstance().showURL(context, url);
	}
}
