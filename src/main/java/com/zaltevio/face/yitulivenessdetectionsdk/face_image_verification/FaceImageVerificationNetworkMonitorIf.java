/*
 * getAverageRTT gives the average round trip of a client's requests, and getLastRTT only the most
 * recent one.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

/** Round-trip times of a client's requests, in milliseconds. */
public interface FaceImageVerificationNetworkMonitorIf {
    long getAverageRTT();

    long getLastRTT();
}
