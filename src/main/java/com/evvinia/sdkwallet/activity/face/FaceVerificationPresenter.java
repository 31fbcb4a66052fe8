/*
 * Keeps the context and view it is built with and, from its constructor, passes itself to the
 * view's setPresenter, so constructing it is all the wiring the pair needs.
 */
package com.evvinia.sdkwallet.activity.face;

import android.content.Context;

/**
 * 人脸识别
 */
public class FaceVerificationPresenter implements FaceVerificationContract.Presenter {
    private Context context;
    private FaceVerificationContract.View view;

    public FaceVerificationPresenter(Context context, FaceVerificationContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

}
