/*
 * Keeps the newest position fix for all the delegates that want it. The first register subscribes
 * this listener to each enabled provider on the main looper and seeds the fix from their last
 * known ones. The last unregister or pause removes the subscription. onLocationChanged stores a
 * fix unless it is older, then notifies a snapshot of the delegates outside the lock.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's position for the pages: it listens to the enabled providers while a delegate is
 * registered, keeps the newest fix and hands each one to the delegates.
 */
public final class LocationTracker implements LocationListener {
	private static final LocationTracker instance = new LocationTracker();
	/**
	 * Delegates in order of registration; each appears at most once because register checks
	 * contains first.
	 */
	private final ArrayList<LocationDelegate> delegates = new ArrayList<LocationDelegate>(2);
	private Location position;

	private LocationTracker() {
	}

	public static LocationTracker getInstance() {
		return instance;
	}

	private static LocationManager manager() {
		return (LocationManager) AppContextHolder.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * The first address line of the position, or an empty string when none is known.
	 */
	public String getAddress(Location location) {
		try {
			List<Address> addresses = new Geocoder(AppContextHolder.getApplicationContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			Logger.w("no address for %s: %s", location, e);
		}
		return "";
	}

	public synchronized Location getPosition() {
		return this.position;
	}

	public void onLocationChanged(Location location) {
		ArrayList<LocationDelegate> copy;
		synchronized (this) {
			// A fix stamped earlier than the held one is ignored, so a late delivery cannot move
			// the position back; an equal time replaces it.
			if (this.position != null && this.position.getTime() > location.getTime()) {
				return;
			}
			this.position = location;
			copy = new ArrayList<LocationDelegate>(this.delegates);
		}
		for (LocationDelegate delegate : copy) {
			delegate.onBestLocation(location);
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Stops the updates for the delegate until it registers again.
	 */
	public void pause(LocationDelegate delegate) {
		unregister(delegate);
	}

	public synchronized void register(LocationDelegate delegate) {
		if (this.delegates.contains(delegate)) {
			return;
		}
		this.delegates.add(delegate);
		// Only the first delegate starts updates: at most one every 60000 ms and 50 metres, for
		// each enabled provider.
		if (this.delegates.size() == 1) {
			try {
				for (String provider : manager().getProviders(true)) {
					manager().requestLocationUpdates(provider, 60000L, 50f, this, Looper.getMainLooper());
					Location last = manager().getLastKnownLocation(provider);
					// Keeps the newest of the providers' last known fixes, so getPosition has a
					// value before any update arrives.
					if (last != null && (this.position == null || last.getTime() > this.position.getTime())) {
						this.position = last;
					}
				}
			} catch (SecurityException e) {
				Logger.w("location is not permitted: %s", e);
			}
		}
	}

	public synchronized void unregister(LocationDelegate delegate) {
		// remove returns false for an unknown delegate, so updates stop only when a registered
		// delegate leaves the list empty.
		if (this.delegates.remove(delegate) && this.delegates.isEmpty()) {
			manager().removeUpdates(this);
		}
	}
}
