// Stand-in for PictureSelector's PictureMimeType (served only with AndroidX parts that are not served, see README).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
