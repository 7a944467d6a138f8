/*
 * Receives each newer position that LocationTracker hands its registered delegates.
 */
package com.jalvedex.browser;

import android.location.Location;

public interface LocationDelegate {
	void onBestLocation(Location location);

	void resumeMyLocation();
}
