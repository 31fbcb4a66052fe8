/*
 * Defines the client for face image verification. The session id returned by startSession is the
 * one sendImageToVerify takes, and getSessionId also exposes it. Network and JSON failures in the
 * three request methods reach the caller as checked exceptions.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Client of the server's face image verification: open a session for a user, send the captured
 * images, read the result.
 */
public interface FaceImageVerificationClientIf {
    void initClient(String startSessionUrl, String verifyUrl, String endSessionUrl, AccessInfo accessInfo);

    String startSession(String userId, FaceImageVerificationParameter parameter) throws JSONException, IOException;

    void sendImageToVerify(String sessionId, List<DetectionFrame> frames) throws JSONException, IOException;

    FaceImageVerificationResult getVerificationResult() throws IOException, JSONException;

    String getSessionId();
}
