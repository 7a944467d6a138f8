package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps add-on's "my location" overlay (an outside library that no registry
 * serves). While enabled it listens to the enabled location providers, keeps the last fix and runs
 * the first-fix callbacks once a fix is known. It has no compass.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {

    private final LocationManager locationManager;
    private final MapView mapView;
    private final List<Runnable> firstFixCallbacks = new ArrayList<Runnable>();
    private Location fix;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mapView = mapView;
    }

    public boolean enableMyLocation() {
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        }
        return !providers.isEmpty();
    }

    public void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    public void disableCompass() {
    }

    /** Runs the callback now if a fix is known (and returns true), else once the first fix comes. */
    public synchronized boolean runOnFirstFix(Runnable runnable) {
        if (fix != null) {
            runnable.run();
            return true;
        }
        firstFixCallbacks.add(runnable);
        return false;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        fix = location;
        for (Runnable runnable : firstFixCallbacks) {
            runnable.run();
        }
        firstFixCallbacks.clear();
        mapView.postInvalidate();
    }
}
