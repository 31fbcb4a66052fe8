/*
 * Possible outcomes of a liveness check: live, not live, timed out, undetermined.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

public enum LivenessResult {
    IS_LIVENESS,
    NOT_LIVENESS,
    TIMEOUT,
    UNKNOWN
}
