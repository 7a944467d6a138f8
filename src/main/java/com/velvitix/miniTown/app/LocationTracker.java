/*
 * Listens to the enabled location providers, keeps the best fix seen so far and passes each
 * accepted Location to its Observers. startUpdates seeds the state from each provider's last known
 * location and registers for continuous updates; stopUpdates unregisters. considerLocation accepts
 * or rejects a fix by age and accuracy, and updateLocation stores and broadcasts it under the
 * object's lock.
 */
package com.velvitix.miniTown.app;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Date;
import java.util.List;
import java.util.Observable;

public final class LocationTracker extends Observable implements
		LocationListener {

	private Location lastLocation;

	private synchronized void updateLocation(Location location) {
		this.lastLocation = location;
		setChanged();
		notifyObservers(location);
	}

	private void considerLocation(Location location) {
		// The first non-null fix is always accepted; null fixes are ignored.
		if (location != null && lastLocation == null) {
			updateLocation(location);
		} else if (location != null) {
			// Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
			final long MAX_TIME = 5L * 60L * 1000L;
			long now = new Date().getTime();
			long timeDelta = now - location.getTime();
			long lastTimeDelta = now - lastLocation.getTime();
			// Despite their names, these flags mean "no older than five minutes"; for example, a
			// fix taken 2 minutes ago gives timeDelta 120000, which is within the limit.
			boolean isSignificantlyNewer = timeDelta <= MAX_TIME;
			boolean isSignificantlyNewerThanLast = lastTimeDelta <= MAX_TIME;
			boolean isMoreAccurate = true;
			boolean isHasAccuracyInfo = location.hasAccuracy()
					|| lastLocation.hasAccuracy();

			// A fix with accuracy beats one without, and an equal or smaller radius counts as more
			// accurate. When neither fix has accuracy, isMoreAccurate is false.
			if (isHasAccuracyInfo) {
				if (location.hasAccuracy() && !lastLocation.hasAccuracy()) {
					isMoreAccurate = true;
				} else if (!location.hasAccuracy() && lastLocation.hasAccuracy()) {
					isMoreAccurate = false;
				} else {
					isMoreAccurate = location.getAccuracy() <= lastLocation
							.getAccuracy();
				}
			} else {
				isMoreAccurate = false;
			}
			// A fresh fix that is at least as accurate replaces the stored one. Otherwise a fresh
			// fix still replaces a stored fix older than five minutes; for example, a 1-minute-old
			// fix replaces a 10-minute-old one.
			if (isHasAccuracyInfo && isMoreAccurate && isSignificantlyNewer) {
				updateLocation(location);
			} else if (isSignificantlyNewer && !isSignificantlyNewerThanLast) {
				updateLocation(location);
			}
		}
	}

	public final synchronized Location getLocation() {
		return lastLocation;
	}

	public final void startUpdates(LocationManager locationManager) {
		// getProviders(true) lists enabled providers, and each is registered with no minimum time
		// or distance, so every change is reported.
		List<String> availableProviders = locationManager.getProviders(true);
		int size = availableProviders.size();
		for (int i = 0; i < size; i++) {
			String provider = availableProviders.get(i);
			boolean enabled = locationManager.isProviderEnabled(provider);
			if (enabled) {
				Location location = locationManager
						.getLastKnownLocation(provider);
				// A provider with no last known location returns null, which considerLocation
				// ignores.
				considerLocation(location);
			}
			locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
		}
	}

	public final void stopUpdates(LocationManager locationManager) {
		locationManager.removeUpdates(this);
	}

	@Override
	public final void onLocationChanged(Location location) {
		considerLocation(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
