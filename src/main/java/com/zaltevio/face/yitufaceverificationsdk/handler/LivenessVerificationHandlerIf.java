/*
 * Session outcome callbacks. The failure codes are distinct powers of two. A failure still carries
 * a similarity and an explanation, and the captured frames arrive through a separate call.
 */
package com.zaltevio.face.yitufaceverificationsdk.handler;

import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

import java.util.List;

/**
 * Receives a session's outcome: success or a failure code (16 liveness, 4 not the user, 8 time-out,
 * 64 network, 128 SDK, 256 server, 32 cancelled), then the captured frames.
 */
public interface LivenessVerificationHandlerIf {
    void onVerificationSuccess(float similarity, String explanation);

    void onVerificationFail(int errorCode, float similarity, String explanation);

    void onPairVerificationImg(List<DetectionFrame> frames, String sessionId, String userId);
}
