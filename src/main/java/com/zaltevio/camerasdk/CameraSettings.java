/*
 * Reads camera settings for the UI. getPreferenceGroup turns every element of an XML resource that
 * carries a "key" attribute into a setting backed by the package's global camera preferences. The
 * static helpers stamp the stored layout version and read the preferred camera id and the
 * exposure.
 */
package com.zaltevio.camerasdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.hardware.Camera;

import com.zaltevio.camerasdk.data.CameraFlavor;
import com.zaltevio.camerasdk.data.ChoiceSet;
import com.zaltevio.camerasdk.data.Choices;
import com.zaltevio.camerasdk.utils.Log2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the camera settings: the XML list of settings (elements with "key" and "defaultValue"),
 * the chosen camera and the exposure.
 */
public class CameraSettings {
    private static final String VERSION_KEY = "pref_version_key";
    private static final int CURRENT_VERSION = 1;
    private final Activity activity;

    public CameraSettings(Activity activity, Camera.Parameters parameters, int cameraId, Camera.CameraInfo[] infos) {
        this.activity = activity;
    }

    public ChoiceSet getPreferenceGroup(int xmlResId) {
        ChoiceSet set = new ChoiceSet();
        // Same file name as the global preferences of Choices, so values written through either
        // are seen by the other.
        SharedPreferences global = activity.getSharedPreferences(activity.getPackageName() + "_camera", Activity.MODE_PRIVATE);
        XmlResourceParser parser = activity.getResources().getXml(xmlResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Elements without a key are passed over; a missing defaultValue attribute gives a
                // null default.
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "key") != null) {
                    set.add(new CameraFlavor(parser.getAttributeValue(null, "key"),
                            parser.getAttributeValue(null, "defaultValue"), global));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log2.error("CameraSettings", "bad camera preferences", e);
        } finally {
            // Closing in finally releases the parser on both the normal and the error path.
            parser.close();
        }
        return set;
    }

    /** Stamps preferences of an older layout with the current version. */
    public static void upgradePreferences(SharedPreferences preferences) {
        // A missing version reads as 0, so fresh preferences get stamped too; apply writes in the
        // background.
        if (preferences.getInt(VERSION_KEY, 0) != CURRENT_VERSION) {
            preferences.edit().putInt(VERSION_KEY, CURRENT_VERSION).apply();
        }
    }

    public static int readPreferredCameraId(SharedPreferences preferences) {
        // The id is stored as a string; with no stored value, camera 0 is chosen.
        return Integer.parseInt(preferences.getString("pref_camera_id_key", "0"));
    }

    public static int readExposure(Choices choices) {
        try {
            // Exposure lives in the per-camera preferences, so each camera keeps its own; an
            // unparsable value counts as 0.
            return Integer.parseInt(choices.getLocal().getString("pref_camera_exposure_key", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
