package com.zaltevio.face.yitufaceverificationsdk.activities;

/**
 * Used to receive the debug speed text of the liveness detection process
 */

public interface DebugSpeedListener {
    /**
     * Receives the debug speed text to display for the detection process.
     */
    void setDebugSpeedText(String prefix);
}
