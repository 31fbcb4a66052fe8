/*
 * One of these two callbacks runs when LivenessDetectionSDK.init succeeds or fails.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.sdk;

/** Told on the UI thread when LivenessDetectionSDK.init has opened the session and loaded the model. */
public interface OnInitializeFinishEventListener {
    void onFinish();

    void onFail(Exception e);
}
