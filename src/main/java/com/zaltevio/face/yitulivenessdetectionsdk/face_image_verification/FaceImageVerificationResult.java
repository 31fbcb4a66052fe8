/*
 * Mutable fields that default to zero; result 0 therefore reads as the same person until it is
 * set.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

/** The server's verdict: result 0 is the same person; similarity on a 0 to 100 scale. */
public class FaceImageVerificationResult {
    public int result;
    public double similarity;
}
