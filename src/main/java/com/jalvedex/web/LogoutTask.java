package com.jalvedex.web;

import com.jalvedex.browser.AppNavigator;

/**
 * After a logout, the social screens close.
 */
final class LogoutTask implements Runnable {

	@Override
	public final void run() {
		AppNavigator.finishAllActivities();
	}
}
