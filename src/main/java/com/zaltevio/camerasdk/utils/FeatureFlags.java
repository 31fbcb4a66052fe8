package com.zaltevio.camerasdk.utils;

/** Camera features the SDK uses: the preview draws on a SurfaceView's holder. */
public class FeatureFlags {
    public static final boolean HAS_SURFACE_TEXTURE = false;
    public static final boolean HAS_AUTO_FOCUS_MOVE_CALLBACK = true;
    public static final boolean HAS_FACE_DETECTION = true;
}
