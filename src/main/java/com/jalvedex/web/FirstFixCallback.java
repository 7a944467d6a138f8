/*
 * When run, reads the tracker's current position and, if there is one, hands a map move to
 * AppUtils.runInHandlerThread; while no position exists nothing happens.
 */
package com.jalvedex.web;

import android.location.Location;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.LocationTracker;

/**
 * Moves the map to the first location fix.
 */
final class FirstFixCallback implements Runnable {

	private WebViewMapController controller;

	FirstFixCallback(WebViewMapController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		final Location location = LocationTracker.getInstance().getPosition();
		if (location != null) {
			AppUtils.runInHandlerThread(new Runnable() {
				@Override
				public void run() {
					// Degrees become integer microdegrees, truncated toward zero: 12.5 gives
					// 12500000.
					controller.animateTo((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
				}
			});
		}
	}
}
