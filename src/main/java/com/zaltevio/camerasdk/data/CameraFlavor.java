/*
 * One setting bound to a preference file. Every read goes to the file, so a value written
 * elsewhere shows at once, and the default applies only while the key is unset.
 */
package com.zaltevio.camerasdk.data;

import android.content.SharedPreferences;

/**
 * One camera setting: its key, its default and its value in the preferences it belongs to.
 */
public class CameraFlavor {
    /** Told when a camera setting changes. */
    public interface OnPreferenceChangedListener {
        void onSharedPreferenceChanged();
    }

    private final String key;
    private final String defaultValue;
    private final SharedPreferences preferences;

    public CameraFlavor(String key, String defaultValue, SharedPreferences preferences) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.preferences = preferences;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String value) {
        // apply writes to disk in the background, while getValue sees the new value immediately.
        preferences.edit().putString(key, value).apply();
    }
}
