/*
 * Defines the client for pair verification. Except endPairVerificationSession, the calls return
 * nothing and throw no checked exceptions, so results are read back through the getters:
 * completion, a status code, a result and a similarity. A network failure shows up as status 3
 * rather than as an exception from these methods.
 */
package com.zaltevio.face.yitufaceverificationsdk.backend;

import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.datatype.PairVerificationConfig;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Client of the server's pair verification: it compares the faces captured during liveness
 * detection with the user's registered image. Status codes: 0 ok, 1 server, 2 SDK, 3 network error.
 */
public interface FacePairVerifierClientIf {
    void initClient(String startSessionUrl, String verifyUrl, String endSessionUrl, AccessInfo accessInfo);

    void startSession(String verificationId, String watermarkText, String imageFilePath, PairVerificationConfig config);

    void pairVerify(String verificationId, String watermarkText, String imageFilePath,
                    List<DetectionFrame> detectionFrameList, String fileName);

    /**
     * The only method here that declares JSONException and IOException, so its failures reach the
     * caller directly.
     */
    void endPairVerificationSession(int actionKey) throws JSONException, IOException;

    boolean isEndofPairVerification();

    int getPairVerificationStatus();

    int getPairVerificationResult();

    float getPairVerificationSimilarity();

    long getAverageRTT();

    String getSessionId();
}
