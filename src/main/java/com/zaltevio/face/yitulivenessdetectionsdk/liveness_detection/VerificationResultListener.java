/*
 * Receives the outcome of a liveness session. Success passes the score, images, session id and
 * user id; failure passes one reason constant, the score, explanation, images and session id, with
 * no user id.
 */
package com.zaltevio.face.yitulivenessdetectionsdk.liveness_detection;

import java.util.List;

/** The host's callbacks, on the UI thread, when a liveness session has ended. */
public interface VerificationResultListener {
    /**
     * The constant names are used as they stand; renaming one changes its name() and breaks any
     * code that matches on it.
     */
    enum VerificationFailReason {
        用户未注册,
        检测过程中未出现人脸,
        检测到的人脸不是用户本人,
        检测超时,
        检测过程被用户取消,
        活体检测失败,
        服务器出错,
        SDK内部错误,
        网络出错
    }

    void onVerificationSuccess(float score, String explanation, List<byte[]> images, String sessionId, String userId);

    void onVerificationFail(VerificationFailReason reason, float score, String explanation, List<byte[]> images,
                            String sessionId);
}
