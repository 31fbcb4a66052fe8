/*
 * Splits camera settings into one global preference file per package and one local file per camera
 * id; until setLocalId picks a camera, local and global are the same file. The latest constructed
 * instance is kept statically, so getPrefByKey can route a key to the right file.
 */
package com.zaltevio.camerasdk.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * The camera settings as stored: global ones (the camera chosen, timer, sound) and local ones per
 * camera (exposure, flash, focus).
 */
public class Choices {
    private static final List<String> LOCAL_KEYS = Arrays.asList("pref_camera_exposure_key",
            "pref_camera_flashmode_key", "pref_camera_focusmode_key");
    private static Choices current;
    private final SharedPreferences global;
    private SharedPreferences local;

    public Choices(Activity activity) {
        global = activity.getSharedPreferences(activity.getPackageName() + "_camera", Context.MODE_PRIVATE);
        local = global;
        // Each new instance replaces the one getPrefByKey consults.
        current = this;
    }

    public SharedPreferences getGlobal() {
        return global;
    }

    public SharedPreferences getLocal() {
        return local;
    }

    public void setLocalId(Activity activity, int cameraId) {
        // For camera 1 the file name is the package name followed by "_camera_1"; the global file
        // has no id suffix.
        local = activity.getSharedPreferences(activity.getPackageName() + "_camera_" + cameraId, Context.MODE_PRIVATE);
    }

    /** The preferences of the latest Choices that hold the key. */
    public static SharedPreferences getPrefByKey(String key) {
        // Needs a Choices to have been constructed. Exposure, flash and focus keys go to the
        // current camera's file, and all others go to the global one.
        return LOCAL_KEYS.contains(key) ? current.local : current.global;
    }
}
