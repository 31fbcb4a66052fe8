/*
 * Carries a captured JPEG's rotation and a set of tags to add. writeTo opens the saved file with
 * the platform ExifInterface, writes each added tag as a string attribute and saves, rewriting the
 * file.
 */
package com.zaltevio.camerasdk.exif;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * EXIF data of a captured JPEG: the orientation read from it, and tags to add when it is saved.
 */
public class ExifInterface {
    public static final int TAG_GPS_IMG_DIRECTION_REF = 0x0010;
    public static final int TAG_GPS_IMG_DIRECTION = 0x0011;

    /**
     * Keyed by tag id, so setting the same tag twice keeps the last value; insertion order is the
     * write order.
     */
    private final Map<Integer, ExifTag> tags = new LinkedHashMap<>();
    private final int orientation;

    public ExifInterface(int orientation) {
        this.orientation = orientation;
    }

    /** Rotation in degrees (0, 90, 180 or 270). */
    public int getOrientation() {
        return orientation;
    }

    public ExifTag buildTag(int tagId, Object value) {
        return new ExifTag(tagId, value);
    }

    public void setTag(ExifTag tag) {
        tags.put(tag.id, tag);
    }

    /** Writes the added tags into the JPEG file at path. */
    public void writeTo(String path) throws IOException {
        if (tags.isEmpty()) {
            // With no tags, the file is left untouched.
            return;
        }
        android.media.ExifInterface file = new android.media.ExifInterface(path);
        for (ExifTag tag : tags.values()) {
            // Only the two GPS direction tags are mapped: the ref id goes to the direction-ref
            // attribute, and every other id goes to the direction attribute.
            String name = tag.id == TAG_GPS_IMG_DIRECTION_REF ? android.media.ExifInterface.TAG_GPS_IMG_DIRECTION_REF
                    : android.media.ExifInterface.TAG_GPS_IMG_DIRECTION;
            file.setAttribute(name, String.valueOf(tag.value));
        }
        // An IOException from saving propagates to the caller.
        file.saveAttributes();
    }
}
