/*
 * Pairs the reset view, which opens one of two reset screens or shows an error, with a presenter
 * contract that adds nothing to Action2.
 */
package com.evvinia.sdkwallet.activity.newpay.reset;

import android.os.Bundle;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;

public interface ResetPayPwdContract {



    interface ResetPayPwdView extends ResultCallback<ResetPresenterContract> {

        void openSafetyVerification(Bundle bundle);
        void showError(String error);
        void showLoading(boolean show);
        void openSecuritySms(Bundle bundle);
    }

    interface ResetPresenterContract extends Action2 {

    }
}
