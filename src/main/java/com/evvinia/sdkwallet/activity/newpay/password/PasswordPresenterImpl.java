/*
 * Encrypts the entered password with PinBlockCrypto and then either returns it straight to the
 * caller or checks it with the server first. submitPassword stores the encrypted password and
 * random key in fields that onActionCompleted reads later. Server replies arrive through the
 * ActionCallback methods. These toggle loading and route failures by error code to an inline
 * error, the forget-password dialog or a plain message.
 */
package com.evvinia.sdkwallet.activity.newpay.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;

public class PasswordPresenterImpl implements PasswordContract.PasswordPresenter, ActionCallback {

    private Context context;
    private PasswordContract.PasswordView view;

    /**
     * Both fields carry values from submitPassword to onActionCompleted, and each new submission
     * overwrites them.
     */
    private String encryptedPassword = "";
    private String randomKey = "";

    /**
     * 参照键盘的顺序，定义键盘显示的真实内容
     * Actual order and text contents for keyboards
     */
    private final String[] keyboardKeys = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "•", "0", "delete"
    };

    public PasswordPresenterImpl(Context context, PasswordContract.PasswordView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    private void submitPassword(String action, String password) {
        try {
            String pin = "0000000000000000";
            // The returned array is read as random key first, cipher text second. If encryption
            // throws, the attempt ends with no callback and no loading change.
            String[] encryptResult = PinBlockCrypto.encrypt(password, pin);

            randomKey = encryptResult[0];
            password = encryptResult[1];

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // This exact wrapped string is what both the server request and the returned extras carry
        // as the password.
        encryptedPassword = "_CKB2_" + password + "_" + "0000000000000000";

        // For reqType 2 the server check is skipped: the encrypted password and random key go back
        // at once as payPwd and payRandom extras.
        if (2 == view.showStartButton()) {
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("payPwd", encryptedPassword);
            bundle.putString("payRandom", randomKey);
            result.putExtras(bundle);
            view.finishWithResult(result);
        } else {

            RequestParams params = new RequestParams();
            params.put("YHBH", SessionCache.accountUserId);
            params.put("ZFMM", encryptedPassword);

            // Sends YHBH and ZFMM together with the random key. The action tag "checkPayPwd" comes
            // back in the callbacks to identify this request.
            WalletApi.invokeWithKey1006_0001_03(context, randomKey, params, new ActionResponseHandler(this, action));
        }
    }

    @Override
    public void perform() {

    }

    @Override
    public void verifyPassword(String password) {
        // Check password here.
        submitPassword("checkPayPwd", password);
    }

    @Override
    public String[] getKeyboardKeys() {
        return keyboardKeys;
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        if ("checkPayPwd".equals(action)) {
            // After a successful check, reqType 3 finishes with the same extras; any other value
            // continues to the order payment in the activity.
            if (3 == view.showStartButton()) {
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("payPwd", encryptedPassword);
                bundle.putString("payRandom", randomKey);
                result.putExtras(bundle);
                view.finishWithResult(result);
            } else {
                // 请求订单支付接口
                view.completePayment(encryptedPassword, randomKey);
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        String message = params.getString("message");
        String errorCode = params.getString("errorCode");
        // MB13 and MB1A go to the inline error, which also clears the input. MMA1 and MM01 open
        // the forget-password dialog, and any other code is shown as a message.
        if ("MB13".equals(errorCode) || "MB1A".equals(errorCode)) {
            // 密码错误
            view.showError(message);
        } else if ("MMA1".equals(errorCode) || "MM01".equals(errorCode)) {
            view.showForgetPasswordDialog(message);
        } else {
            view.showMessage(message);
        }
    }

    @Override
    public void onFinishReq() {
        view.showLoading(false);
    }

    /**
     * The loading dialog is shown and hidden as the response handler reports the start and finish
     * of the request.
     */
    @Override
    public void onStartReq() {
        view.showLoading(true);
    }
}
