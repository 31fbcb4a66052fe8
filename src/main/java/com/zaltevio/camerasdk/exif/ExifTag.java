/*
 * Immutable pair of tag id and value, created through ExifInterface.buildTag and read by
 * ExifInterface when it writes.
 */
package com.zaltevio.camerasdk.exif;

/** One EXIF tag and its value. */
public class ExifTag {
    final int id;
    final Object value;

    ExifTag(int id, Object value) {
        this.id = id;
        this.value = value;
    }
}
