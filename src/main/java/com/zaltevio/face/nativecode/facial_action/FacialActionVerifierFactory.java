/*
 * Lazily creates one FacialActionVerifierWrapper around a new native verifier and initializes it
 * with ApplicationParameters.MODEL_PATH. The session is held in a static field, so every factory
 * instance returns and restarts the same session.
 */
package com.zaltevio.face.nativecode.facial_action;

import com.zaltevio.face.utilities.configs.ApplicationParameters;
import com.zaltevio.face.utilities.utils.LogUtil;

import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionSession;
import com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier.ActionVerifier;

public class FacialActionVerifierFactory implements ActionVerifier {
    /**
     * Shared by all instances; null until the first init or getActionSession call.
     */
    private static ActionSession verifier = null;

    @Override
    public void init() {
        getActionSession();
    }

    @Override
    public ActionSession getActionSession() {
        if (verifier == null) {
            // the shared native verifier is created once and initialized with the model path
            verifier = new FacialActionVerifierWrapper(new FacialActionVerifier());
            // setSaveTag runs the native init and throws IllegalArgumentException when it returns
            // nonzero.
            verifier.setSaveTag(ApplicationParameters.MODEL_PATH);
        }
        return verifier;
    }

    /**
     * Forwards to excludeAction on the shared session; before any session exists it only logs an
     * error.
     */
    @Override
    public void restartSession(int missedActionType) {
        if (verifier != null) {
            verifier.excludeAction(missedActionType);
        } else {
            LogUtil.e("FacialActionVerifierNativeFactoryWrapper2", "restart session before sFacialActionVerifier initialized...");
        }
    }
}
