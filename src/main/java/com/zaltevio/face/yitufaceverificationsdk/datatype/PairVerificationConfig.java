/*
 * Immutable session settings stored exactly as given, with no range checks.
 */
package com.zaltevio.face.yitufaceverificationsdk.datatype;

/**
 * How a session compares faces with the server: the verify type is also the number of images
 * sent (0 none, 1 or 3); flag 2 asks for a cross comparison.
 */
public class PairVerificationConfig {
    private final int pairVerifyType;
    private final int flag;
    private final String referenceImagePath;

    public PairVerificationConfig(int pairVerifyType, int flag, String referenceImagePath) {
        this.pairVerifyType = pairVerifyType;
        this.flag = flag;
        this.referenceImagePath = referenceImagePath;
    }

    /**
     * Returns pairVerifyType; per the class comment, that value is also the number of images sent.
     */
    public int getPairVerificationNum() {
        return pairVerifyType;
    }

    public int getFlag() {
        return flag;
    }

    public String getReferenceImagePath() {
        return referenceImagePath;
    }
}
