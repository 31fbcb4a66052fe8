package com.zaltevio.face.yitufaceverificationsdk;

import android.app.Activity;

import com.zaltevio.face.utilities.datatype.UserInfo;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.backend.FacePairVerifierClientIf;
import com.zaltevio.face.yitufaceverificationsdk.datatype.LivenessDetectionParameter;
import com.zaltevio.face.yitufaceverificationsdk.fragment.LivenessDetectionFragment;
import com.zaltevio.face.yitufaceverificationsdk.handler.LivenessVerificationHandlerIf;

/**
 * Main class of the SDK
 */

public class YituFaceVerificationSDK {
    private static final String TAG = YituFaceVerificationSDK.class.getSimpleName();

    private LivenessDetectionFragment livenessFragment;

    /**
     * Default network timeout of 10000 ms, that is 10 seconds.
     */
    private long networkTimeout = 10000L;

    /**
     * Set the value of SDK's network timeout.
     *
     * @param timeout timeout value in millis seconds
     * @throws IllegalArgumentException the given timeout is not positive
     */
    public void SetNetWorkTimeout(long timeout) throws IllegalArgumentException {
        if (timeout <= 0) {
            throw new IllegalArgumentException("invalid timeout argument: " + timeout);
        } else {
            networkTimeout = timeout;
        }
    }

    /**
     * Creates a new liveness detection fragment, destroying the one created before by this object.
     * @param host          the activity hosting the fragment
     * @param userInfo      the use info object used for verification
     * @param parameter     LivenessDetectionParameter specified
     * @param livenessView  handler receiving the liveness verification callbacks
     * @param verifierClient implemented FacePairVerifierClientIf interface
     * @param cacheUser     flag passed on to the fragment
     * @return the newly create liveness detection fragment
     * @throws IllegalArgumentException the host activity is null
     */
    public LivenessDetectionFragment getLivenessDetectionFragment(
            Activity host,
            UserInfo userInfo,
            LivenessDetectionParameter parameter,
            LivenessVerificationHandlerIf livenessView,
            FacePairVerifierClientIf verifierClient,
            boolean cacheUser) throws IllegalArgumentException {
        // The previous fragment is destroyed before the host check, so a call with a null host
        // still tears down the old fragment and then throws.
        if (livenessFragment != null) {
            livenessFragment.destory();
        }
        if (host == null) {
            LogUtil.e(TAG, "throw expception");
            throw new IllegalArgumentException("activity is null");
        }

        // Only the newest fragment is held by this object. Each call replaces it, and the caller
        // receives the same instance that a later call will destroy.
        livenessFragment = LivenessDetectionFragment.newInstance(
                host, userInfo, parameter, livenessView, verifierClient, cacheUser);
        return livenessFragment;
    }
}
