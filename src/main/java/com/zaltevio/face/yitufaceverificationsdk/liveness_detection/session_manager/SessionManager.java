package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.session_manager;

import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessResult;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.FacialActionVerifier;

/**
 * Session manager interface. It is the abstraction for managing verification sessions and their
 * statistics.
 */
public interface SessionManager {
    /**
     * The current verifier may be null until nextVerifier() has been called once.
     */
    FacialActionVerifier getVerifier();
    FacialActionVerifier.VerifierState getVerificationResult();
    FacialActionVerifier nextVerifier();
    int getTotalCount();
    int getPassCount();
    int getFailCount();
    int getTimeoutCount();
    LivenessResult getLivenessResult();
    void reset();
}
