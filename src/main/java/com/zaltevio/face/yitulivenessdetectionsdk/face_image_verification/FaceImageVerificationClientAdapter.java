package com.zaltevio.face.yitulivenessdetectionsdk.face_image_verification;

import com.zaltevio.face.utilities.datatype.AccessInfo;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.datatype.PairVerificationConfig;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * This is a lightweight adapter class for {@link FacePairVerifierClientIf}.
 *
 * It adapts a {@link FaceImageVerificationClientIf} to the {@link FacePairVerifierClientIf}
 * interface, so that face image verification sessions can be used where a pair verification
 * client is expected.
 *
 * Note that {@link #isEndofPairVerification()} always returns false, meaning that this client
 * never ends the session on its own.
 */

public class FaceImageVerificationClientAdapter implements FacePairVerifierClientIf {

    private final static String TAG = "FaceImageVerificationClientAdapter";

    /**
     * The {@link FaceImageVerificationClientIf} from which we will adapt its interface to the
     * {@link FacePairVerifierClientIf} interface.
     */
    private FaceImageVerificationClientIf mFaceImageVerificationClient;

    /**
     * The verification state of the session which would be queried and returned by
     * {@link #getPairVerificationStatus()}. It is set when a request to the client fails.
     */
    private int mVerificationState = 0;

    /**
     * The result of the FaceImageVerificationClientIf.
     */
    private FaceImageVerificationResult mFaceImageVerificationResult;

    public FaceImageVerificationClientAdapter(FaceImageVerificationClientIf faceImageVerificationClient) {
        this.mFaceImageVerificationClient = faceImageVerificationClient;
    }

    @Override
    public void initClient(String serverUrl, String configUrl, String localCacheDir, AccessInfo accessInfo) {
        // Calls are passed straight through, with no null check on the wrapped client.
        mFaceImageVerificationClient.initClient(serverUrl, configUrl, localCacheDir, accessInfo);
    }

    @Override
    public void startSession(String verificationId, String watermarkText, String imageFilePath, PairVerificationConfig config) {
        // Only the pair-verification count from config is passed on; the watermark text and image
        // path are not used.
        mVerificationState = 0;
        mFaceImageVerificationResult = null;
        FaceImageVerificationParameter faceImageVerificationParameter =
                new FaceImageVerificationParameter(config.getPairVerificationNum());
        try {
            mFaceImageVerificationClient.startSession(verificationId, faceImageVerificationParameter);
        } catch (IOException ioe) {
            // An IOException sets status 3 and a JSONException sets status 2. The status is reset
            // to 0 when a session starts, so only this session's errors reach getPairVerificationStatus().
            mVerificationState = 3;
        } catch (JSONException je) {
            mVerificationState = 2;
        }
    }

    @Override
    public void pairVerify(String verificationId, String watermarkText, String imageFilePath, List<DetectionFrame> detectionFrameList, String fileName) {
        try {
            // This uses the session id held by the wrapped client, not the verificationId
            // argument.
            mFaceImageVerificationClient.sendImageToVerify(getSessionId(), detectionFrameList);
        } catch (IOException ioe) {
            mVerificationState = 3;
            LogUtil.e(TAG, "sendImageToVerify: ", ioe);
        } catch (JSONException je) {
            mVerificationState = 2;
            LogUtil.e(TAG, "sendImageToVerify: ", je);
        }
    }

    @Override
    public void endPairVerificationSession(int actionKey) {
        try {
            // If this call fails, the result from any earlier call is kept.
            mFaceImageVerificationResult = mFaceImageVerificationClient.getVerificationResult();
        } catch (IOException ioe) {
            mVerificationState = 3;
            LogUtil.e(TAG, "getVerificationResult: ", ioe);
        } catch (JSONException je) {
            mVerificationState = 2;
            LogUtil.e(TAG, "getVerificationResult: ", je);
        }
    }


    @Override
    public boolean isEndofPairVerification() {
        // this client never ends the session on its own
        return false;
    }

    @Override
    public int getPairVerificationStatus() {
        return mVerificationState;
    }

    @Override
    public int getPairVerificationResult() {
        // Returns -1 when no result has been fetched yet.
        return mFaceImageVerificationResult != null ? mFaceImageVerificationResult.result : -1;
    }

    @Override
    public float getPairVerificationSimilarity() {
        // Returns 0 when no result has been fetched yet.
        return mFaceImageVerificationResult != null ?
                (float) mFaceImageVerificationResult.similarity : 0;
    }

    @Override
    public long getAverageRTT() {
        // The RTT is only available from FaceImageVerificationClientImpl; other clients report 0.
        return mFaceImageVerificationClient instanceof FaceImageVerificationClientImpl ?
                ((FaceImageVerificationClientImpl) mFaceImageVerificationClient).getAverageRTT() :
                0;
    }

    @Override
    public String getSessionId() {
        return mFaceImageVerificationClient.getSessionId();
    }
}
