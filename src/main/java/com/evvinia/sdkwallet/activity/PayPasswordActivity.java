/*
 * Runs a multi-step pay password screen that relaunches itself. The "type" extra picks the step,
 * and each step's success starts this activity again with the next type and the values gathered so
 * far. An empty type, 0x001 or 0x004 verifies the entered password with the server. 0x002 checks a
 * new password locally and then on the server, and rejects it if it equals the old one. 0x003
 * checks that the re-entry matches, then sends either a reset request, chosen by the "action"
 * extra, or a change request built with the old password. Every password put in a request is first
 * split by PinBlockCrypto into a seed and a ciphertext; the ciphertext is wrapped in "_CKB2_"
 * markers and the seed travels with the call. Replies return through onActionCompleted or
 * onActionFailed, keyed by the tag given to ActionResponseHandler.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeYsfActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.AnimationHelper;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.PasswordStrengthChecker;
import com.evvinia.sdkwallet.util.PopupHelper;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 支付密码设置/修改/操作 密码输入页面
 */
public class PayPasswordActivity extends BaseActivity2 implements View.OnClickListener,
        ActionCallback {
    /**
     * Class name of the screen to continue to after a successful verification; onActionCompleted
     * compares it against class names to choose the next screen, and null falls through to the pay
     * code screen.
     */
    private String targetActivity = null;
    // 修改支付密码 旧密码
    private String oldPassword = null;
    // 修改支付密码 新密码
    private String newPassword = null;
    // 密码label
    private TextView passwordLabel = null;
    // 密码输入框
    private GridPasswordView passwordView = null;
    // 按钮
    private Button submitButton = null;
    // 页面类型
    private String type = null;

    /**
     * Reset-flow values read in init, carried unchanged from the 0x002 step into the 0x003 bundle,
     * and placed in the reset request.
     */
    private String idCard = null;
    private String smsCode = null;
    private String flowNo = null;

    // 重置支付密码的验证方式及问题答案
    private String action = null;
    private String answer = null;

    /**
     * Replaces the submit button's text only when non-empty.
     */
    private String btnlabel = null;
    /**
     * Sent under the "name" key, and only in the "answer" reset branch.
     */
    private String question = null;
    // 验证通过的支付密码
    private String inputedPassword = "";
    private String bankCard = "";// 银行卡卡号
    /**
     * 启动支付密码页面
     *
     * @param context
     */
    public static void start(Context context) {
        // No extras are added, so init sees a null type and title. It uses the default pay
        // password title, and submitting verifies the password; with targetActivity null, success
        // opens the pay code screen.
        Intent intent = new Intent(context, PayPasswordActivity.class);

        context.startActivity(intent);
    }

    /**
     * 提交支付密码
     */
    private void submitPassword() {
        // An empty type and 0x001 share the verify path; 0x004 below does the same, and these
        // types differ only in title, label and what onActionCompleted does next.
        if (StringUtils2.isEmpty(type) || "0x001".equals(type)) {
            try {
                // The result is discarded. If getPassword throws, the message is toasted and
                // verifyPayPassword is never reached.
                passwordView.getPassword();
                verifyPayPassword();
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        } else if ("0x002".equals(type)) {
            try {
                String string = passwordView.getPassword();
                // Only this step checks strength; a strong password leads to the server check
                // tagged "checkPwdStyle".
                checkPasswordStrength(string);
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        } else if ("0x003".equals(type)) { // 确认支付密码

            try {
                String confirmNewPwd = passwordView.getPassword();
                // newPassword comes from the 0x002 step's bundle; if it is null, equals is false
                // and the entry counts as a mismatch. On a mismatch the grid is cleared and
                // refocused, and no request is sent.
                if(!confirmNewPwd.equals(newPassword)) {
                    showShortToast(getString(R.string.tow_password_error));
                    passwordView.clearAll();
                    DelayedFocus.focusDelayed(passwordView);
                    return;
                }

                // Only "identity", "sms" and "answer" pick a reset request; any other action,
                // including the null carried by the change flow that starts at 0x001, falls to the
                // change branch that needs oldPassword.
                if (!StringUtils2.isEmpty(action) && "identity".equals(action)) { // 身份信息验证
                    RequestParams params = new RequestParams();
                    params.put("YHBH", SessionCache.accountUserId);
                    // The identity branch sends ZHFS 1 together with the ID number and bank card;
                    // the sms and answer branches send ZHFS 2.
                    params.putLong("ZHFS", 1L);
                    params.put("ZJHM", idCard);
                    params.putInt("MMLX", 2);
                    params.put("YHKH", bankCard);// 银行卡卡号
                    String seed = "";
                    try {
                        // encrypt returns the seed at index 0 and the ciphertext at index 1; the
                        // seed is passed as its own argument to the API call rather than placed in
                        // params.
                        String[] encrypt = PinBlockCrypto.encrypt(confirmNewPwd, "0000000000000000");
                        seed = encrypt[0];
                        confirmNewPwd = "_CKB2_" + encrypt[1] + "_0000000000000000";
                        params.put("ZFMM", confirmNewPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.put("DXMA", smsCode);
                    params.put("FSLS", flowNo);
                    // The "resetpaypass" reply toasts success and finishes; a failure keeps the
                    // entered digits because onActionFailed skips clearing for this tag.
                    WalletApi.invokeWithKey1006_0001_05(mActivity, seed, params, new ActionResponseHandler(this, "resetpaypass"));
                } else if (!StringUtils2.isEmpty(action) && "sms".equals(action)) { // 验证码
                    RequestParams params = new RequestParams();
                    params.put("YHBH", SessionCache.accountUserId);
                    params.putLong("ZHFS", 2L);
                    params.putInt("MMLX", 2);
                    params.put("DXMA", smsCode);
                    params.put("FSLS", flowNo);

                    String seed = "";
                    try {
                        String[] encrypt = PinBlockCrypto.encrypt(confirmNewPwd, "0000000000000000");
                        seed = encrypt[0];
                        confirmNewPwd = "_CKB2_" + encrypt[1] + "_0000000000000000";
                        params.put("ZFMM", confirmNewPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WalletApi.invokeWithKey1006_0001_05(mActivity, seed, params, new ActionResponseHandler(this, "resetpaypass"));
                } else if (!StringUtils2.isEmpty(action) && "answer".equals(action)) { // 问题
                    // Unlike the other reset branches, this one sends question and answer and puts
                    // no MMLX.
                    RequestParams params = new RequestParams();
                    params.put("YHBH", SessionCache.accountUserId);
                    params.putLong("ZHFS", 2L);
                    params.put("name", question);
                    params.put("DXMA", smsCode);
                    params.put("FSLS", flowNo);
                    params.put("answer", answer);

                    String seed = "";
                    try {
                        String[] encrypt = PinBlockCrypto.encrypt(confirmNewPwd, "0000000000000000");
                        seed = encrypt[0];
                        confirmNewPwd = "_CKB2_" + encrypt[1] + "_0000000000000000";
                        params.put("ZFMM", confirmNewPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WalletApi.invokeWithKey1006_0001_05(mActivity, seed, params, new ActionResponseHandler(this, "resetpaypass"));
                } else {
                    RequestParams params = new RequestParams();
                    params.put("YHBH", SessionCache.accountUserId);
                    String seed = "";
                    try {
                        String[] encrypt = PinBlockCrypto.encrypt(confirmNewPwd, "0000000000000000");
                        seed = encrypt[0];
                        confirmNewPwd = "_CKB2_" + encrypt[1] + "_0000000000000000";
                        // The change branch puts the new password under XSMM, not ZFMM, and adds
                        // the old password under YYMM.
                        params.put("XSMM", confirmNewPwd);
                        // The old password is encrypted with the seed produced for the new one, so
                        // both fields share the single seed sent with the request. oldPassword
                        // itself keeps the plaintext.
                        String oldCipher = PinBlockCrypto.encryptWithKey(oldPassword, seed, "0000000000000000")[1];
                        params.put("YYMM", "_CKB2_" + oldCipher + "_0000000000000000");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.put("MMLX", "2");
                    // This calls a different endpoint from the reset branches, and its reply is
                    // tagged "changeLoginPwd".
                    WalletApi.invokeWithKey1006_0002_02(mActivity, seed, params, new ActionResponseHandler(this, "changeLoginPwd"));
                }
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        } else if ("0x004".equals(type)) {
            // Same as the 0x001 path; after success, onActionCompleted sends a 0x004 screen whose
            // target is NewPhoneActivity to the phone change page.
            try {
                passwordView.getPassword();
                verifyPayPassword();
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        }
    }

    /**
     * 判断密码强度
     *
     * @param pwd
     */
    private void checkPasswordStrength(String pwd) {
        // The local check runs first; a weak password is refused with a toast and nothing is sent
        // to the server.
        boolean flag = PasswordStrengthChecker.isStrong(pwd);
        if (flag) {// 强
            // 判断支付密码强度
            RequestParams params = new RequestParams();
            params.put("YHBH", SessionCache.accountUserId);
            String seed = "";
            try {
                String[] encrypt = PinBlockCrypto.encrypt(pwd, "0000000000000000");
                seed = encrypt[0];
                pwd = encrypt[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("SJHM", SessionCache.loginName);
            pwd = "_CKB2_" + pwd + "_0000000000000000";
            params.put("ZFMM", pwd);
            // The "checkPwdStyle" reply is read in onActionCompleted: a JYJG other than "0000"
            // ends the flow, otherwise the 0x003 step starts.
            WalletApi.invokeWithKey1013_0000_03(mContext, seed, params, new ActionResponseHandler(this, "checkPwdStyle"));
        } else {
            showShortToast("安全等级过低，请重新设置");
        }
    }

    /**
     * 验证密码
     */
    private void verifyPayPassword() {
        // The password is read again here because callers may skip reading it; a throw aborts
        // before any request is built.
        String password = "";
        try {
            password = passwordView.getPassword();
        } catch (Exception e) {
            showShortToast(e.getMessage());
            return;
        }

        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);

        String seed = "";
        try {
            String[] encrypt = PinBlockCrypto.encrypt(password, "0000000000000000");
            seed = encrypt[0];
            password = encrypt[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        password = "_CKB2_" + password + "_0000000000000000";
        params.put("ZFMM", password);
        // The "checkPayPwd" tag makes onActionCompleted branch on targetActivity and type.
        WalletApi.invokeWithKey1006_0001_03(
                mActivity,
                seed,
                params,
                new ActionResponseHandler(this, "checkPayPwd"));
    }

    @Override
    public void init() {
        // Extras are null when launched through start(), leaving every step field null.
        Bundle extras = this.getIntent().getExtras();
        String title = null;
        if (extras != null) {
            targetActivity = extras.getString("toGoActivity");
            // 修改支付密码
            oldPassword = extras.getString("old_pay_password");
            newPassword = extras.getString("new_pay_password");
            // 页面类型
            type = extras.getString("type");

            question = extras.getString("question");

            bankCard = extras.getString("bankcard");

            idCard = extras.getString("idcard");
            smsCode = extras.getString("code");
            flowNo = extras.getString("FSLS");

            action = extras.getString("action");
            answer = extras.getString("answer");

            title = extras.getString("title");
            btnlabel = extras.getString("btn_label");
        }

        // If a type or a title extra is present, types 0x001 to 0x003 get the update title and
        // 0x004 the pay title. Any other type keeps the title extra, so type null with title "X"
        // shows "X". Only when both are empty is the default used.
        if (!StringUtils2.isEmpty(type) || !StringUtils2.isEmpty(title)) {
            if ("0x001".equals(type) || "0x002".equals(type)
                    || "0x003".equals(type)) {
                title = getString(R.string.pay_password_update_title);
            } else if ("0x004".equals(type)) {
                title = getString(R.string.pay_password_title);
            }
        } else {
            title = getString(R.string.pay_password_title);
        }

        getTitlebarView().setTitle(title);

        passwordLabel = (TextView) this.findViewById(R.id.pay_password_label);
        // Types other than 0x001 to 0x003 keep the label text from the layout.
        if ("0x001".equals(type))
            passwordLabel.setText("请输入当前支付密码");
        else if ("0x002".equals(type))
            passwordLabel.setText("请输入新支付密码");
        else if ("0x003".equals(type))
            passwordLabel.setText("再次输入");
        passwordView = (GridPasswordView) this.findViewById(R.id.pay_password_001);
        passwordView.setActivity(this);
        submitButton = (Button) this.findViewById(R.id.pay_password_btn);
        submitButton.setOnClickListener(this);
        if (!StringUtils2.isEmpty(btnlabel))
            submitButton.setText(btnlabel);

        // Filling the grid submits automatically, so onComplete and the button both reach
        // submitPassword; onIncomplete only shakes the label and prompts.
        passwordView.setListener(new GridPasswordView.PasswordListener() {

            @Override
            public void onComplete() {
                RechargeDialogs.dismissPopup();
                submitPassword();
            }

            @Override
            public void onIncomplete() {
                AnimationHelper.shakeText(mActivity, passwordLabel, true);
                showShortToast("请输入密码");
            }
        });
        DelayedFocus.focusDelayed(passwordView);
    }

    @Override
    public void onActionCompleted(RequestParams extras, String action) {
        // Branch order matters: FreeAmountActivity and CoupHuiDetailActivity are matched on target
        // alone, while the self and NewPhoneActivity targets also require a type.
        if ("checkPayPwd".equals(action)) {

            try {
                // Kept after the server accepts the password; a read failure toasts but the
                // branches below still run.
                inputedPassword = passwordView.getPassword();
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }

            if (FreeAmountActivity.class.getName().equals(targetActivity)) {// 免密支付-跳转到免密额度页面
                try {
                    String password = passwordView.getPassword();
                    String seed = "";
                    // A fresh seed and ciphertext are made here and handed to FreeAmountActivity
                    // instead of the plaintext.
                    String[] encrypt = PinBlockCrypto.encrypt(password, "0000000000000000");
                    seed = encrypt[0];
                    password = encrypt[1];
                    password = "_CKB2_" + password + "_0000000000000000";

                    FreeAmountActivity.start(mActivity, seed, password);
                    finish();
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            } else if (PayPasswordActivity.class.getName().equals(targetActivity)
                    && "0x001".equals(type)) {
                try {
                    String password = passwordView.getPassword();
                    Bundle bundle = new Bundle();
                    bundle.putString("toGoActivity", PayPasswordActivity.class.getName());
                    bundle.putString("type", "0x002");
                    bundle.putString("old_pay_password", password);
                    toActivity(PayPasswordActivity.class, bundle, true);
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            } else if (NewPhoneActivity.class.getName().equals(targetActivity)
                    && "0x004".equals(type)) {// 支付密码验证成功后跳转到更换手机号页面
                try {
                    String password = passwordView.getPassword();
                    Bundle bundle = new Bundle();
                    bundle.putString("password", password);
                    toActivity(NewPhoneActivity.class, bundle, true);
                    finish();
                } catch (Exception e) {
                    showShortToast(e.getMessage());
                }
            } else if (CoupHuiDetailActivity.class.getName().equals(targetActivity)) {// 返回优惠明细
                // Both pay code first-use flags are cleared, the second keyed per login name, and
                // the pending flag is left for CoupHuiDetailActivity before returning to it.
                PrefUtil.put("paycodeFirstAndFree", false);
                PrefUtil.put("paycodeFirstAndNofree" + SessionCache.loginName, false);
                CoupHuiDetailActivity.pendingPayCode = true;
                finish();
            } else {// 跳到付款码界面
                // This is also the path for a null or unmatched targetActivity, such as a launch
                // through start().
                DensityUtil3.saveString(mActivity, "isFree", "false");
                PrefUtil.put("paycodeFirstAndFree", false);
                PrefUtil.put("paycodeFirstAndNofree" + SessionCache.loginName, false);
                // AppConfig.unionPayStyle chooses which pay code screen opens.
                toActivity(AppConfig.unionPayStyle ? PayCodeYsfActivity.class : PayCodeActivity.class, true);
            }

        } else if ("changeLoginPwd".equals(action)) {
            showShortToast(R.string.pay_password_update_suc);
            finish();
        } else if ("resetpaypass".equals(action)) {
            showShortToast("重置手机支付密码成功");
            finish();
        } else if ("checkPwdStyle".equals(action)) {
            // Any JYJG other than "0000" shows the server's "msg" and finishes, abandoning the
            // flow instead of letting the user retry.
            String result = extras.getString("JYJG");
            if (!result.equals("0000")) {
                String message = extras.getString("msg");
                showShortToast(message);
                finish();
                return;
            }
            String afterPassword;
            try {
                afterPassword = passwordView.getPassword();
                // A new password equal to the old one is refused here. In reset flows oldPassword
                // is null, so equals is false and the check always passes.
                if (afterPassword.equals(oldPassword)) {
                    passwordView.clearAll();
                    DelayedFocus.focusDelayed(passwordView);
                    showShortToast(getString(R.string.login_password_setting_equals));
                } else {
                    // Every step field is forwarded so the 0x003 step can build either the reset
                    // or the change request.
                    Bundle bundle = new Bundle();
                    bundle.putString("toGoActivity", PayPasswordActivity.class.getName());
                    bundle.putString("type", "0x003");

                    bundle.putString("new_pay_password", afterPassword);
                    bundle.putString("old_pay_password", oldPassword);

                    bundle.putString("idcard", idCard);
                    bundle.putString("bankcard", bankCard);
                    bundle.putString("code", smsCode);
                    bundle.putString("FSLS", flowNo);
                    bundle.putString("action", this.action);
                    bundle.putString("answer", answer);// 答案
                    bundle.putString("question", question);// 问题

                    toActivity(PayPasswordActivity.class, bundle, true);
                }
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams extras, String action) {
        // Verify and strength failures clear the grid for a retry; the final reset or change keeps
        // the digits. The message comes from the "message" key, while the strength reply uses
        // "msg".
        if (!"resetpaypass".equals(action) && !"changeLoginPwd".equals(action)) {
            passwordView.clearAll();
            DelayedFocus.focusDelayed(passwordView);
        }
        String message = extras.getString("message");
        DialogHelper.showMessage(mActivity, message);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_password_btn) {
            submitPassword();
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    protected void onPause() {
        // The popup is dismissed before the superclass pause.
        PopupHelper.dismissPopup();
        super.onPause();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        this.setContentView(R.layout.activity_pay_pwd, FLAG_TITLE_LINEARLAYOUT);
    }
}
