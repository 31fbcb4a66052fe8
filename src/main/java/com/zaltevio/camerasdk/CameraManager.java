/*
 * Wraps one open android.hardware.Camera in CameraProxy, which passes most calls straight through
 * and turns the platform's callbacks into the SDK interfaces declared here. Each callback bridge
 * hands over the proxy instead of the raw Camera and runs the caller's code through post: on the
 * given Handler when there is one, or at once on the camera's callback thread when it is null.
 * Setting a null callback removes the platform listener. Failures of setParameters and of
 * attaching a preview surface are logged through Log2 and not thrown.
 */
package com.zaltevio.camerasdk;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zaltevio.camerasdk.utils.Log2;

import java.io.IOException;

/**
 * The camera device behind the SDK: CameraProxy wraps an open android.hardware.Camera and hands
 * its callbacks to the SDK's callback types, each on the handler the caller names.
 */
public class CameraManager {

    public interface CameraPreviewDataCallback {
        /**
         * threadIndex is always 0 when CameraProxy delivers a frame.
         */
        void onPreviewFrame(byte[] data, CameraProxy camera, int threadIndex);
    }

    public interface CameraPictureCallback {
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public interface CameraShutterCallback {
        void onShutter(CameraProxy camera);
    }

    public interface CameraAFCallback {
        void onAutoFocus(boolean focused, CameraProxy camera);
    }

    public interface CameraAFMoveCallback {
        void onAutoFocusMoving(boolean moving, CameraProxy camera);
    }

    public interface CameraOpenErrorCallback {
        void onDeviceOpenFailure(int cameraId);

        void onCameraDisabled(int cameraId);

        void onReconnectionFailure(CameraManager manager);
    }

    public static class CameraProxy {
        private static final String TAG = "CameraProxy";
        /**
         * Every method of the proxy acts on this device, so the proxy works only while the camera
         * is open.
         */
        private final Camera camera;
        private final int cameraId;

        public CameraProxy(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }

        public Camera getCamera() {
            return camera;
        }

        public int getCameraId() {
            return cameraId;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            try {
                // A RuntimeException from a rejected parameter set is logged and not rethrown, so
                // the caller is not told.
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log2.error(TAG, "setParameters refused", e);
            }
        }

        public void setDisplayOrientation(int degrees) {
            // Android accepts only 0, 90, 180 and 270 degrees here.
            camera.setDisplayOrientation(degrees);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            camera.setErrorCallback(callback);
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        public void setFaceDetectionCallback(Handler handler, final Camera.FaceDetectionListener listener) {
            camera.setFaceDetectionListener(listener);
        }

        public void setPreviewDisplay(SurfaceHolder holder) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // The IOException is logged and not rethrown, so the caller cannot tell that no
                // surface was attached.
                Log2.error(TAG, "setPreviewDisplay failed", e);
            }
        }

        public void setPreviewDisplaySync(SurfaceHolder holder) {
            // Makes the same call as setPreviewDisplay, on the calling thread.
            setPreviewDisplay(holder);
        }

        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                Log2.error(TAG, "setPreviewTexture failed", e);
            }
        }

        public void startPreview() {
            // Set a surface or texture first, as the camera draws the preview there.
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        /**
         * Each preview frame is handed to the callback on callbackHandler (or on handler when that is
         * null); a null callback stops the frames.
         */
        public void setPreviewDataCallback(Handler handler, Handler callbackHandler,
                                           final CameraPreviewDataCallback callback) {
            if (callback == null) {
                camera.setPreviewCallback(null);
                return;
            }
            // callbackHandler wins over handler. When both are null, post runs the callback at
            // once on the thread the camera delivers frames on.
            final Handler target = callbackHandler != null ? callbackHandler : handler;
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera device) {
                    post(target, new Runnable() {
                        @Override
                        public void run() {
                            // The frame array is handed on as received, not copied.
                            callback.onPreviewFrame(data, CameraProxy.this, 0);
                        }
                    });
                }
            });
        }

        public void autoFocus(final Handler handler, final CameraAFCallback callback) {
            // Android expects this only while the preview runs; the result arrives once per call.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(final boolean focused, Camera device) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onAutoFocus(focused, CameraProxy.this);
                        }
                    });
                }
            });
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void setAutoFocusMoveCallback(final Handler handler, final CameraAFMoveCallback callback) {
            if (callback == null) {
                camera.setAutoFocusMoveCallback(null);
                return;
            }
            camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(final boolean moving, Camera device) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onAutoFocusMoving(moving, CameraProxy.this);
                        }
                    });
                }
            });
        }

        public void takePicture(Handler handler, final CameraShutterCallback shutter, CameraPictureCallback raw,
                                CameraPictureCallback postview, CameraPictureCallback jpeg) {
            // The shutter callback is not posted: it runs on the camera's callback thread, unlike
            // the picture callbacks.
            Camera.ShutterCallback onShutter = shutter == null ? null : new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    shutter.onShutter(CameraProxy.this);
                }
            };
            // Without a postview callback the three-argument form is used; with one, the
            // four-argument form adds that stage.
            if (postview == null) {
                camera.takePicture(onShutter, picture(handler, raw), picture(handler, jpeg));
            } else {
                camera.takePicture(onShutter, picture(handler, raw), picture(handler, postview), picture(handler, jpeg));
            }
        }

        private Camera.PictureCallback picture(final Handler handler, final CameraPictureCallback callback) {
            // A null callback becomes a null platform callback, so that stage delivers nothing.
            if (callback == null) {
                return null;
            }
            return new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera device) {
                    // A stage that delivers null or empty data, as the raw stage can when no raw
                    // buffer is given, is logged and dropped, so its callback never runs.
                    if (data == null || data.length == 0) {
                        Log2.warn(TAG, "the camera delivered no picture data");
                        return;
                    }
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onPictureTaken(data, CameraProxy.this);
                        }
                    });
                }
            };
        }

        /**
         * Runs inline when there is no handler, otherwise queues on the handler's thread. Each
         * bridge's Runnable keeps the data and the proxy it needs.
         */
        private static void post(Handler handler, Runnable runnable) {
            if (handler == null) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }
}
