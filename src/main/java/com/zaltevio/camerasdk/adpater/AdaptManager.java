/*
 * Singleton holding the SDK's own adaptation preferences. init must run before getPreferences
 * returns anything, and it loads the front-rotation flag from those preferences. checkAdaptVersion
 * stores a package, SDK and app version string, sets the process flag and notifies the caller's
 * handler.
 */
package com.zaltevio.camerasdk.adpater;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * Device adaptations of the camera SDK, kept in its own preferences: the open-failure count, the
 * "disable" flag and the adaptation version last checked for the app.
 */
public class AdaptManager {
    private static AdaptManager instance;
    private SharedPreferences preferences;
    /** Front-camera JPEGs are already upright on this device. */
    public Boolean skipFrontRotation = Boolean.FALSE;

    public static synchronized AdaptManager getInstance() {
        if (instance == null) {
            instance = new AdaptManager();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("camerasdk_adapt", Context.MODE_PRIVATE);
        // Overwrites the field with the stored value, or false when nothing is stored.
        skipFrontRotation = preferences.getBoolean("pref_camerasdk_skip_front_rotation", false);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Records the adaptation version for this app version and tells the handler (message 5002)
     * that the check is done.
     */
    public void checkAdaptVersion(Handler handler, String packageName, String sdkVersion, String appVersion) {
        // Before init nothing is stored, but the flag is still set and the message still sent.
        if (preferences != null) {
            // The three parts are joined with colons in the order package, SDK version, app
            // version.
            preferences.edit().putString("pref_camerasdk_adapt_version", packageName + ":" + sdkVersion + ":" + appVersion)
                    .apply();
        }
        AdaptFlags.adaptVersionChecked = true;
        handler.sendEmptyMessage(5002);
    }
}
