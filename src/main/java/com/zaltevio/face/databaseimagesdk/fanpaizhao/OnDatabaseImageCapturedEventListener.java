package com.zaltevio.face.databaseimagesdk.fanpaizhao;

import com.zaltevio.face.utilities.algorithms.DetectedRect;

/** The captured ID image (JPEG) and the face found on it, or null when there is none big enough. */
public interface OnDatabaseImageCapturedEventListener {
    void OnDatabaseImageCaptured(byte[] jpeg, DetectedRect face);
}
