package com.jalvedex.browser;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * The user's position on a page's map.
 */
public class LocationOverlay extends MyLocationOverlay {
	public LocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
	}
}
