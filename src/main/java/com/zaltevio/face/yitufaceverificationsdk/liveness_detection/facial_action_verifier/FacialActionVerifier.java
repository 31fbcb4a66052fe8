/*
 * Contract for checking one facial action against a stream of frames within a time limit, with
 * progress reported as a VerifierState.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

import com.zaltevio.face.nativecode.facial_action.ImageForVerifyConf;

public interface FacialActionVerifier {
    int getActionId();
    void verifyFrame(byte[] frame, ImageForVerifyConf format, int dataLength, long timestamp);
    void saveFrame(byte[] frame, ImageForVerifyConf format, int dataLength, long timestamp, String tag);
    byte[] getFrameData(int index, boolean raw);
    long getRemainingTime();
    void restartTimer();
    VerifierState getState();
    boolean isExpressionAction();
    boolean isHeadAction();
    String getActionName();

    /**
     * PASS, FAIL and NOT_SURE carry the same numbers as the session result codes 1000, 1001 and
     * 1002 that TimedActionVerifier switches on.
     */
    public static enum VerifierState {
        START(0),
        PASS(1000),
        FAIL(1001),
        NOT_SURE(1002),
        TIME_OUT(1003);

        private int code;

        VerifierState(int code) {
            this.code = code;
        }
    }
}
