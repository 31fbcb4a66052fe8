/*
 * Adapts the SDK's liveness verification callbacks to a VerificationResultListener.
 * onVerificationSuccess or onVerificationFail stores the outcome, score and explanation in fields.
 * onPairVerificationImg then collects the frame images and posts a single listener call to the
 * Activity's UI thread, built from those fields. The fields are read when the posted task runs, so
 * an outcome callback must have run by then.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection;

import android.app.Activity;

import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.yitufaceverificationsdk.datatype.DetectionFrame;
import com.zaltevio.face.yitufaceverificationsdk.handler.LivenessVerificationHandlerIf;
import com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection.VerificationResultListener.VerificationFailReason;

import java.util.ArrayList;
import java.util.List;

public class VerificationResultListenerAdapter implements LivenessVerificationHandlerIf {
    private VerificationResultListener mVerificationResultListener;
    private Activity mActivity;
    /**
     * Stays false until onVerificationSuccess runs, so with no outcome callback the fail branch is
     * taken with a null reason.
     */
    private boolean isSuccess;
    private VerificationFailReason mFailureReason;
    private String mScoreExplanation;
    private float mPairVerificationScore;
    private static final String TAG = "VerificationResultListenerAdapter";

    public VerificationResultListenerAdapter(Activity activity, VerificationResultListener verificationResultListener) {
        mVerificationResultListener = verificationResultListener;
        mActivity = activity;
    }

    @Override
    public void onPairVerificationImg(List<DetectionFrame> bestImageList, String sessionId, String userId) {
        final String verifySessionId = sessionId;
        final String verifyUserId = userId;

        // Built on the calling thread before posting; a null bestImageList yields an empty list.
        final List<byte[]> imageList = new ArrayList<>();
        if (mVerificationResultListener != null) {
            if (bestImageList != null) {
                for (DetectionFrame detectionFrame : bestImageList) {
                    imageList.add(detectionFrame.image);
                }
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // These fields are read when the runnable executes on the UI thread, not when
                    // it is posted.
                    if (isSuccess) {
                        mVerificationResultListener.onVerificationSuccess(mPairVerificationScore,
                                mScoreExplanation, imageList, verifySessionId, verifyUserId);
                    } else {
                        mVerificationResultListener.onVerificationFail(mFailureReason, mPairVerificationScore,
                                mScoreExplanation, imageList, verifySessionId);
                    }
                }
            });

        } else {
            LogUtil.e(TAG, "错误: mVerificationResultListener = null");
        }
    }

    @Override
    public void onVerificationFail(int errorCode, final float similarity, String scoreExplanation) {
        switch (errorCode) {
            case 1:
                mFailureReason = VerificationFailReason.用户未注册;
                break;
            case 2:
                mFailureReason = VerificationFailReason.检测过程中未出现人脸;
                break;
            case 4:
                mFailureReason = VerificationFailReason.检测到的人脸不是用户本人;
                break;
            case 8:
                mFailureReason = VerificationFailReason.检测超时;
                break;
            case 32:
                mFailureReason = VerificationFailReason.检测过程被用户取消;
                break;
            case 16:
                mFailureReason = VerificationFailReason.活体检测失败;
                break;
            case 256:
                mFailureReason = VerificationFailReason.服务器出错;
                break;
            case 128:
                mFailureReason = VerificationFailReason.SDK内部错误;
                break;
            case 64:
                mFailureReason = VerificationFailReason.网络出错;
                break;
            default:
                mPairVerificationScore = similarity;
                mScoreExplanation = scoreExplanation;
                isSuccess = false;
                return;
        }
        mPairVerificationScore = similarity;
        mScoreExplanation = scoreExplanation;
        isSuccess = false;
    }

    @Override
    public void onVerificationSuccess(float similarity, String scoreExplanation) {
        mPairVerificationScore = similarity;
        mScoreExplanation = scoreExplanation;
        isSuccess = true;
    }
}
