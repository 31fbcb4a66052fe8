/*
 * Immutable pass and fail limits, stored without checks, so callers decide what zero or negative
 * limits mean.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection;

/** A session passes after minPass passed actions with at most maxFail failed or timed-out ones. */
public class LivenessDetectionParameter {
    private final int minPass;
    private final int maxFail;

    public LivenessDetectionParameter(int minPass, int maxFail) {
        this.minPass = minPass;
        this.maxFail = maxFail;
    }

    public int getMinPass() {
        return minPass;
    }

    public int getMaxFail() {
        return maxFail;
    }
}
