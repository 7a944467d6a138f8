package com.jalvedex.web;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

/**
 * A marker on the map: a point with its title and the drawable that marks it.
 */
public class MarkerOverlay extends Overlay {

	private WebViewMapController controller;
	private GeoPoint point;
	private String title;
	private int drawableId;

	public MarkerOverlay(WebViewMapController controller, GeoPoint point, String title, int drawableId) {
		this.controller = controller;
		this.point = point;
		this.title = title;
		this.drawableId = drawableId;
	}
}
