package com.evvinia.sdkwallet.activity.newpay.password;

import android.content.Intent;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;

/**
 * 支付密码输入页面的MVP的Contract
 * Contract for password UI entry(security check)
 */
public interface PasswordContract {
    /**
     * 支付密码的view接口
     * Password view
     */
    interface PasswordView extends ResultCallback<PasswordPresenter> {
        /**
         * Hands the encrypted password and its random factor to the activity for the payment.
         * @param payPwd
         * @param payRandom
         */
        void completePayment(String payPwd, String payRandom);

        /**
         * Display loading progress bar or hide it.
         *
         * @param active Show loading indicator.
         */
        void showLoading(boolean active);

        /** Request type of the hosting activity. */
        int showStartButton();

        /** Display a message. */
        void showMessage(String message);

        /**
         * Shows a password error and clears the entered digits so they can be typed again.
         */
        void showError(String error);

        /** Forget password */
        void showForgetPasswordDialog(String message);

        /**
         * Sets RESULT_OK with the given intent on the hosting activity and finishes it.
         */
        void finishWithResult(Intent intent);
    }

    /**
     * 支付密码的presenter接口
     * 用于定义支付密码的特有操作
     * Password presenter interface. For defining password specific operations.
     */
    interface PasswordPresenter extends Action2 {
        /**
         * Key labels in on-screen order; index 9 is a placeholder and index 11 deletes.
         */
        String[] getKeyboardKeys();

        void verifyPassword(String password);
    }
}
