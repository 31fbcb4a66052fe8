// Stand-in for PictureSelector's LocalMedia (served only with AndroidX parts that are not served, see README): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The picked file's path; this stand-in does not compress, so it is the picked file itself (or its copy, for picked content). */
    public String getCompressPath() {
        return compressPath;
    }
}
