/*
 * Verifier for facial actions: init loads it, getActionSession supplies a session for each action,
 * and restartSession takes the type of the action that was missed. setActionCount does nothing
 * unless an implementation overrides it.
 */
package com.zaltevio.face.yitufaceverificationsdk.liveness_detection.facial_action_verifier;

/**
 * Creates the sessions that check one facial action each.
 */
public interface ActionVerifier {
    /** Loads the verifier so that a broken model shows before the session starts. */
    void init();

    /** The number of actions the session asks for; a verifier that checks one action at a time needs none. */
    default void setActionCount(int actionCount) {
    }

    ActionSession getActionSession();

    void restartSession(int missedActionType);
}
