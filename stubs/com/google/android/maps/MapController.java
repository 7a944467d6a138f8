package com.google.android.maps;

/** Stand-in for the maps add-on's controller (an outside library that no registry serves): moves its MapView's centre and zoom. */
public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        mapView.center = point;
        mapView.postInvalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoom = zoomLevel;
        mapView.postInvalidate();
        return zoomLevel;
    }
}
