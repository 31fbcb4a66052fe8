/*
 * Keeps one process-wide registry that holds at most one open camera proxy and a cached array of
 * camera infos. Open and release are synchronized on it, so two callers never hold two cameras at
 * once, and the device goes back only through release or through an open of another id.
 */
package com.zaltevio.camerasdk;

import android.hardware.Camera;

import com.zaltevio.camerasdk.utils.Log2;

/**
 * Holds the one camera the process has open, and the facing of every camera of the device.
 */
public class CameraRegistry {
    private static final String TAG = "CameraRegistry";
    private static CameraRegistry instance;
    private Camera.CameraInfo[] cameraInfo;
    private CameraManager.CameraProxy openCamera;

    /**
     * Lazily creates the singleton under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static synchronized CameraRegistry getInstance() {
        if (instance == null) {
            instance = new CameraRegistry();
        }
        return instance;
    }

    public synchronized Camera.CameraInfo[] getCameraInfo() {
        // Rebuilds the cache when it is empty or the camera count changed, so array indexes stay
        // aligned with camera ids.
        if (cameraInfo == null || cameraInfo.length != Camera.getNumberOfCameras()) {
            cameraInfo = new Camera.CameraInfo[Camera.getNumberOfCameras()];
            for (int i = 0; i < cameraInfo.length; i++) {
                cameraInfo[i] = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo[i]);
            }
        }
        return cameraInfo;
    }

    /** Opens the camera, closing another one the process still holds; null when the device refuses. */
    public synchronized CameraManager.CameraProxy open(int cameraId) {
        if (openCamera != null) {
            // Reopening the id already held returns the same proxy without touching the device.
            if (openCamera.getCameraId() == cameraId) {
                return openCamera;
            }
            release();
        }
        try {
            openCamera = new CameraManager.CameraProxy(Camera.open(cameraId), cameraId);
        } catch (RuntimeException e) {
            Log2.error(TAG, "cannot open camera " + cameraId, e);
            openCamera = null;
        }
        return openCamera;
    }

    /** Whether the flash modes the device lists can be trusted. */
    public boolean isFlashAdapted() {
        return true;
    }

    public synchronized void release() {
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
        }
    }

    /** Releases the camera at once, as a launch from the lock screen needs. */
    public synchronized void strongRelease() {
        release();
    }
}
