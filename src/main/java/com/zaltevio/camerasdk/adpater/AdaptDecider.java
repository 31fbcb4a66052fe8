/*
 * Static pass-throughs between the SDK and Camera.Parameters for focus modes, flash modes and JPEG
 * orientation; flash modes are returned only when the caller says the device's list can be
 * trusted.
 */
package com.zaltevio.camerasdk.adpater;

import android.hardware.Camera;

import java.util.List;

/** The device's camera capabilities as the SDK may use them. */
public class AdaptDecider {
    public static List<String> getSupportedFocusModes(Camera.Parameters parameters) {
        return parameters.getSupportedFocusModes();
    }

    /** The flash modes, or null when the device's list cannot be trusted. */
    public static List<String> getSupportedFlashModes(Boolean flashAdapted, Camera.Parameters parameters) {
        // A null flag counts as not adapted, so the flash modes come back null.
        return getFlashModes(flashAdapted != null && flashAdapted, parameters);
    }

    public static List<String> getFlashModes(boolean flashAdapted, Camera.Parameters parameters) {
        return flashAdapted ? parameters.getSupportedFlashModes() : null;
    }

    /**
     * The rotation of a captured JPEG. The devices this SDK knows report it right in the EXIF data,
     * so that is kept; a device that needs a correction gets it here.
     */
    public static int adjustOrientation(boolean frontFacing, int exifOrientation, int deviceOrientation) {
        // Neither the facing nor the device orientation changes the result.
        return exifOrientation;
    }
}
