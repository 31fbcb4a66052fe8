/*
 * Same empty view and presenter pair as the face verification contract, but here the view extends
 * ValueCallback2 without a type argument.
 */
package com.evvinia.sdkwallet.activity.face.liveness;

import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;

/**
 * 人脸识别 活体检测
 */
public interface LivenessContract {

    interface View extends ValueCallback2 {

    }

    interface Presenter {

    }
}
