/*
 * Hosts the pay-password reset entry. It creates the reset presenter, which registers itself
 * through setPresenter and starts at once, and it turns the presenter's results into the next
 * reset screen or an error dialog.
 */
package com.evvinia.sdkwallet.activity.newpay.reset;

import android.content.Intent;
import android.os.Bundle;

import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;

public class ResetPayPwdActivity extends BaseActivity2 implements ResetPayPwdContract.ResetPayPwdView{

    private ResetPayPwdContract.ResetPresenterContract presenter;

    @Override
    public void init() {

    }

    @Override
    public void setLayout() {

        // Construction also wires the presenter into this view, so perform can run at once.
        new ResetPayPwdPresenter(this, this).perform();

    }



    @Override
    public void openSafetyVerification(Bundle bundle) {
        Intent intent = new Intent(ResetPayPwdActivity.this, ResettingBySafetyVerificationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen closes once the next reset screen has been launched with the bundle.
        finish();
    }

    @Override
    public void showError(String error) {
        DialogHelper h = new DialogHelper(this);
        h.showOkDialog(error, "确定", new DialogHelper.OkListener() {
            @Override
            public void onOkListener() {
                // Pressing OK on the error also closes the screen and ends the reset attempt.
                finish();
            }
        });
    }


    @Override
    public void setPresenter(ResetPayPwdContract.ResetPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(boolean show) {
        if (show){
            showLoadingDialog();
        }else{
            dismissLoadingDialog();
        }
    }

    @Override
    public void openSecuritySms(Bundle bundle) {
        Intent intent = new Intent(ResetPayPwdActivity.this, ResettingBySecuritySmsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
