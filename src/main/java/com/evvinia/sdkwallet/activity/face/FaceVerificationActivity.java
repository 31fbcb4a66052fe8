/*
 * Hosts the face verification flow, swapping fragments in the fl_common_face container. init reads
 * inputType, isRisk and isFaceCheck from the launching Intent, defaulting to 0 and false, and
 * exposes them to the fragments through getters. Creating FaceVerificationPresenter wires it back
 * in through setPresenter. A FaceVerificationFragment given all the Intent extras is then shown
 * without being added to the back stack. Back presses go first to that fragment's exit dialog, and
 * on the result fragment they close the activity.
 */
package com.evvinia.sdkwallet.activity.face;

import android.support.v4.app.Fragment;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.result.FaceResultFragment;
import com.evvinia.sdkwallet.activity.face.verification.FaceVerificationFragment;
import com.evvinia.sdkwallet.function.BaseActivity2;

/**
 * 人脸验证
 */
public class FaceVerificationActivity extends BaseActivity2 implements FaceVerificationContract.View {
    /** Set before leaving for the add-card flow, cleared when that flow is left again. */
    public static boolean pendingQuery;

    private FaceVerificationContract.Presenter presenter;
    // 入口类型，由 Intent 的 inputType 传入
    private int inputType = 0;

    //判断是否有风险
    private boolean isRisk = false;

    //判断是否人脸比对
    private boolean isFaceCheck=false;


    public int getInputType() {
        return inputType;
    }

    public void showFragment(Fragment target, boolean addToBackStack, boolean anim) {
        addNextFrag(R.id.fl_common_face, target, addToBackStack, anim);
    }

    @Override
    public void setPresenter(FaceVerificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_common_activity_face);
    }

    public boolean isRisk(){
        return isRisk;
    }

    public boolean isFaceCheck(){
        return isFaceCheck;
    }
    @Override
    public void init() {

        if (getIntent() != null) {
            inputType = getIntent().getIntExtra("inputType", 0);
            isRisk=getIntent().getBooleanExtra("isRisk",false);
            isFaceCheck=getIntent().getBooleanExtra("isFaceCheck",false);
        }

        // The new instance is not kept here; its constructor calls setPresenter, which stores it
        // in presenter.
        new FaceVerificationPresenter(this, this);
        FaceVerificationFragment faceVerificationFragment = new FaceVerificationFragment();
        if (null!=getIntent()&&getIntent().getExtras()!=null){
            faceVerificationFragment.setArguments(getIntent().getExtras());
        }
        showFragment(faceVerificationFragment, false, false);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_common_face);
        // When showExitDialog returns true the press is consumed and nothing else happens.
        if (currentFragment instanceof FaceVerificationFragment && ((FaceVerificationFragment) currentFragment).showExitDialog()) {
            return;
        }
        if (currentFragment instanceof FaceResultFragment) {
            // finish() is still followed by super.onBackPressed(); any other fragment gets only
            // the default back handling.
            finish();
        }
        super.onBackPressed();
    }
}
