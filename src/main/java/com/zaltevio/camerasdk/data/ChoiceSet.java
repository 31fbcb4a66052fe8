/*
 * Ordered list of settings with lookup by key; the search is linear and returns the first setting
 * added with that key, so a duplicate key hides the later one.
 */
package com.zaltevio.camerasdk.data;

import java.util.ArrayList;
import java.util.List;

/** The camera settings the UI offers. */
public class ChoiceSet {
    private final List<CameraFlavor> flavors = new ArrayList<>();

    public void add(CameraFlavor flavor) {
        flavors.add(flavor);
    }

    /** The setting with the key, or null. */
    public CameraFlavor findPreference(String key) {
        for (CameraFlavor flavor : flavors) {
            if (flavor.getKey().equals(key)) {
                return flavor;
            }
        }
        return null;
    }
}
