package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

/**
 * Reconnects when a social screen comes back and the connection is gone.
 */
public final class ResumeManager {
	private static final ResumeManager instance = new ResumeManager();

	private ResumeManager() {
	}

	public static ResumeManager getInstance() {
		return instance;
	}

	public void resume(WebViewController controller) {
		SocialSdk.getWebCache().tryLogin();
	}
}
