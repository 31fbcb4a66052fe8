/*
 * Callbacks the preview UI makes into the camera module, covering surface lifecycle, preview
 * geometry, capture confirm, cancel and retake, zoom, taps and camera switching, plus queries of
 * the module's state and of the intent it was launched for.
 */
package com.zaltevio.camerasdk;

import android.graphics.Rect;
import android.view.View;

/** What the preview UI asks of the camera module. */
public interface CameraModuleController {
    void onPreviewUIReady();

    void onPreviewUIDestroyed();

    void onPreviewRectChanged(Rect previewRect);

    void onPreviewSizeChanged(int width, int height);

    void onCaptureDone();

    void onCaptureCancelled();

    void onCaptureRetake();

    int onZoomChanged(int zoom);

    void onSingleTapUp(View view, int x, int y);

    void onCameraPickerClicked(int cameraId);

    void updateCameraOrientation();

    int getCameraState();

    boolean isImageCaptureIntent();

    boolean isCosFunIntent();
}
