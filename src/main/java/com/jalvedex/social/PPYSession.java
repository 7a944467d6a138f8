/*
 * Singleton giving the app the current user's nickname, UID and connection state. Each getter
 * reads the value from SocialManager2's instance at call time; nothing is stored here.
 */
package com.jalvedex.social;

import com.jalvedex.browser.SocialManager2;

/**
 * The application's view of the logged-in user.
 */
public final class PPYSession {
	private static final PPYSession instance = new PPYSession();

	private PPYSession() {
	}

	public static PPYSession getInstance() {
		return instance;
	}

	public String getNickname() {
		return SocialManager2.getInstance().getNickname();
	}

	public int getUID() {
		return SocialManager2.getInstance().getUID();
	}

	public boolean isConnected() {
		return SocialManager2.getInstance().isConnected();
	}
}
