/*
 * Gives the location used to tag pictures, only while recording is switched on. It returns the
 * device's last known fix, preferring GPS over network, and never requests a new fix.
 */
package com.zaltevio.camerasdk;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zaltevio.camerasdk.ui.PreviewUi;

/** The location put into pictures, while recording is on. */
public class LocationSource {
    private final LocationManager locationManager;
    private boolean recording;

    public LocationSource(Activity activity, PreviewUi previewUi) {
        // May be null if the service is unavailable; getCurrentLocation then returns null.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void recordLocation(boolean recording) {
        this.recording = recording;
    }

    /** The last known location, or null when not recording or not allowed. */
    public Location getCurrentLocation() {
        if (!recording || locationManager == null) {
            return null;
        }
        try {
            Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A stored GPS fix wins even when a network fix is newer.
            return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
