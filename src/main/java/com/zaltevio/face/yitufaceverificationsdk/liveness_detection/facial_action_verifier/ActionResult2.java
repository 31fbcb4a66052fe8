/*
 * Wraps a session result code; the no-argument form defaults to 1002, which TimedActionVerifier
 * treats as not sure.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

public class ActionResult2 {
    public int code;

    public ActionResult2() {
        this.code = 1002;
    }

    public ActionResult2(int value) {
        this.code = value;
    }
}
