/*
 * Camera error callback that only logs the error code, naming the case where the media server
 * died; it neither reopens nor releases the camera.
 */
package com.zaltevio.camerasdk.exception;

import android.hardware.Camera;

import com.zaltevio.camerasdk.utils.Log2;

/** Logs the errors the camera device reports. */
public class CameraErrorHandler implements Camera.ErrorCallback {
    @Override
    public void onError(int error, Camera camera) {
        Log2.error("CameraErrorHandler", "camera error " + error
                + (error == Camera.CAMERA_ERROR_SERVER_DIED ? " (media server died)" : ""));
    }
}
