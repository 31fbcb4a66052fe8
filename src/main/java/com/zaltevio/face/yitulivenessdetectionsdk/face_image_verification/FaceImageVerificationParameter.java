/*
 * Immutable wrapper for one count. The value is stored as given and not checked against the 0, 1
 * or 3 the comment names.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

/** How many captured images the server compares with the user's registered image (0, 1 or 3). */
public class FaceImageVerificationParameter {
    private final int pairVerificationNum;

    public FaceImageVerificationParameter(int pairVerificationNum) {
        this.pairVerificationNum = pairVerificationNum;
    }

    public int getPairVerificationNum() {
        return pairVerificationNum;
    }
}
