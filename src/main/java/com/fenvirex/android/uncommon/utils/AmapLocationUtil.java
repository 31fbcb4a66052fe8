/*
 * Looks up the district of the device's newest last-known position through LocationManager and
 * Geocoder, then reports success or failure on the main thread. No new fix is requested. All the
 * work, including the geocoder lookup, which can block, runs on the caller's thread. The answer is
 * always posted FIX_TIME_MS later, failures included.
 */
package com.fenvirex.android.uncommon.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.model.LocationModel;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK, which is not here: the district of the device's last known
 * position, from Android's LocationManager and Geocoder. The answer comes on the main thread after
 * the time a fix takes.
 */
public class AmapLocationUtil {

    private static final long FIX_TIME_MS = 3000;

    public interface OnLocationListener {
        void success(LocationModel location);

        void failure(int code, String msg);
    }

    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(OnLocationListener listener) {
        Context context = BaseApplication.getApp();
        LocationModel model = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Only enabled providers are asked, and the fix with the latest timestamp wins; e.g.
            // GPS at time 1000 and network at 1500 picks network. When no provider has a fix, the
            // result is failure.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Prefers the sub-locality and falls back to the sub-admin area. If both are
                    // empty, no model is made and failure is reported.
                    String area = TextUtils.isEmpty(address.getSubLocality()) ? address.getSubAdminArea() : address.getSubLocality();
                    if (!TextUtils.isEmpty(area)) {
                        model = new LocationModel();
                        model.setArea(area);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends in failure instead of reaching the caller, such as a
            // SecurityException when location permission is missing or an I/O error from the
            // geocoder.
            model = null;
        }
        final LocationModel result = model;
        // The listener must be non-null and is called exactly once, on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (result != null) {
                listener.success(result);
            } else {
                listener.failure(12, "定位失败，请检查定位权限和GPS");
            }
        }, FIX_TIME_MS);
    }
}
