/*
 * Embeds a map view in the top web view at caller-given absolute coordinates, keeps a location
 * overlay on it, and lets callers add or remove marker overlays, recenter, and stop location
 * updates. showMap registers this controller with LocationTracker and builds the MapView and
 * LocationOverlay on its first call. Later calls reuse both, dropping every overlay except the
 * location one and detaching the view before adding it again. mapView and myLocationOverlay stay
 * null until the first showMap, and addOverlay and removeOverlay use mapView unchecked, so showMap
 * must run before either. stopLocation either pauses tracking or unregisters and removes the map.
 */
package com.jalvedex.web;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.ConfigManager;
import com.jalvedex.browser.LocationOverlay;
import com.jalvedex.browser.LocationTracker;
import com.jalvedex.browser.PapayaWebView;

import java.util.List;

public class WebViewMapController extends WebViewController {

    /**
     * Null until the first showMap; after that the same MapView is reused and this class never
     * sets it back to null.
     */
    MapView mapView = null;
    /**
     * Created in the same step as mapView, so the mapView null checks also guard this field.
     */
    LocationOverlay myLocationOverlay;

    @Override
    public MarkerOverlay addOverlay(int lat, int lon, String title,
            int drawableId) {
        // GeoPoint takes integer microdegrees, the same degrees × 1E6 form that showMap builds
        // from a Location.
        GeoPoint gp = new GeoPoint(lat, lon);
        MarkerOverlay itemizedoverlay = new MarkerOverlay(this, gp, title,
                drawableId);
        mapView.getOverlays().add(itemizedoverlay);
        mapView.invalidate();
        return itemizedoverlay;
    }

    @Override
    public void animateTo(int latitude, int longitude) {
        if (mapView != null) {
            GeoPoint gp = new GeoPoint(latitude, longitude);
            mapView.getController().animateTo(gp);
            mapView.getController().setZoom(17);
        }
    }

    @Override
    public boolean canStartGPS() {
        LocationManager lbs = (LocationManager) AppContextHolder
                .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return lbs.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void hideMap() {
        AppUtils.removeFromSuperView(mapView);
    }

    /**
     * Indexes the whole overlay list, which includes the location overlay. After showMap and two
     * addOverlay calls the list is [location, m1, m2], so index 0 removes the location overlay and
     * the first marker is index 1; out-of-range indices return false.
     */
    public boolean removeOverlay(int index) {
        List<Overlay> overlays = mapView.getOverlays();
        if (index >= 0 && index < overlays.size()) {
            overlays.remove(index);
            mapView.invalidate();
            return true;
        } else {
            return false;
        }
    }

    public void resumeMylocation() {
        if (mapView != null) {
            myLocationOverlay.enableMyLocation();
        }
    }

    @Override
    public void showMap(int x, int y, int width, int height) {
        LocationTracker.getInstance().register(this);
        if (mapView == null) {
            mapView = new MapView(this.getOwnerActivity(),
                    ConfigManager.getInstance().mapsApiKey);

            mapView.setEnabled(true);
            mapView.setClickable(true);
            mapView.setBuiltInZoomControls(true);

            myLocationOverlay = new LocationOverlay(this
                    .getOwnerActivity(), mapView);
            mapView.getOverlays().add(myLocationOverlay);
            myLocationOverlay.runOnFirstFix(new FirstFixCallback(this));
        } else {
            // On reuse every marker is dropped, and only the location overlay is put back.
            List<Overlay> overlays = mapView.getOverlays();
            overlays.clear();
            overlays.add(myLocationOverlay);
            // The view is detached from its current parent because Android refuses to add a View
            // that already has a parent.
            AppUtils.removeFromSuperView(mapView);
        }
        mapView.invalidate();
        // Re-enables location updates that an earlier stopLocation may have disabled.
        resumeMylocation();
        mapView.setLayoutParams(AppUtils.rawAbsoluteLayoutParams(
                this.getOwnerActivity(), width, height, x, y));

        // With no top web view the map is configured but never attached, so it is not shown.
        PapayaWebView topWebView = this.getTopWebView();
        if (topWebView != null) {
            topWebView.addView(mapView);
        }

        // Center on the last known position, if any
        Location currentLocation = LocationTracker.getInstance().getPosition();
        if (currentLocation != null) {
            // Degrees become microdegrees, for example 37.5 × 1E6 = 37500000.
            GeoPoint myLocationGeoPoint = new GeoPoint(
                    (int) (currentLocation.getLatitude() * 1E6),
                    (int) (currentLocation.getLongitude() * 1E6));
            mapView.getController().animateTo(myLocationGeoPoint);
        }

        mapView.getController().setZoom(17);
    }

    @Override
    public void stopLocation(boolean removeMap) {
        // Before any showMap the overlay steps are skipped, but the tracker is still paused or
        // unregistered below.
        if (mapView != null) {
            myLocationOverlay.disableMyLocation();
            myLocationOverlay.disableCompass();
            // Clearing also removes the location overlay; the next showMap adds it back.
            if (removeMap) {
                mapView.getOverlays().clear();
                AppUtils.removeFromSuperView(mapView);
            }
        }
        if (removeMap) {
            LocationTracker.getInstance().unregister(this);
        } else {
            LocationTracker.getInstance().pause(this);
        }
    }
}
