/*
 * Immutable image-processing settings: flip, crop width, vertical offset and pre-rotation. The
 * crop width and vertical offset are fractions and the rotation is in degrees. The constructor
 * stores each value as given, with no range check, so callers must pass sensible fractions and
 * rotation degrees. Nothing here applies them to any image.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.sdk;

/** How camera frames are turned into face images: flip, crop width and top offset (fractions), rotation. */
public class ImageProcessParameter {
    private final boolean shouldFlip;
    private final float cropWidthPercent;
    private final float verticalOffsetPercent;
    private final int preRotationDegree;

    public ImageProcessParameter(boolean shouldFlip, float cropWidthPercent, float verticalOffsetPercent,
                                 int preRotationDegree) {
        this.shouldFlip = shouldFlip;
        this.cropWidthPercent = cropWidthPercent;
        this.verticalOffsetPercent = verticalOffsetPercent;
        this.preRotationDegree = preRotationDegree;
    }

    public boolean isShouldFlip() {
        return shouldFlip;
    }

    public float getCropWidthPercent() {
        return cropWidthPercent;
    }

    public float getVerticalOffsetPercent() {
        return verticalOffsetPercent;
    }

    public int getPreRotationDegree() {
        return preRotationDegree;
    }
}
