/*
 * Pairs a view typed on its presenter through ValueCallback2 with a presenter that declares no
 * methods.
 */
package com.evvinia.sdkwallet.activity.face;

import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;

/**
 * 人脸识别
 */
public interface FaceVerificationContract {

    interface View extends ValueCallback2<Presenter> {

    }

    interface Presenter {

    }
}
