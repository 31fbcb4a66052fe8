/*
 * The fields have fixed initialisers and no constructor sets them, so every instance returns the
 * same three values.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.sdk;

/** The camera preview: front camera, 4:3, at most 1280 pixels wide. */
public class CameraPreviewParameter {
    private final boolean useBackCamera = false;
    private final float previewAspectRatio = 4f / 3f;
    private final int maxPreviewWidth = 1280;

    public boolean isUseBackCamera() {
        return useBackCamera;
    }

    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    public int getMaxPreviewWidth() {
        return maxPreviewWidth;
    }
}
