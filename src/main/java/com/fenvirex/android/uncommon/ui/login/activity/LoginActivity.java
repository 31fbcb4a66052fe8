/*
 * Signs a user in with phone and password, resets a forgotten password in a dialog, opens
 * registration, or starts a WeChat authorisation. Every button click arrives at onViewClicked,
 * which picks the action by view id. A password login sends the MD5 of the trimmed password to
 * HttpClient.login and, on success, hands phone, hash, id, token, superior and level to AppData
 * before closing, so AppData.isLogin is true afterwards. The WeChat path only sets AppData.bindWx
 * and sends the request; nothing here waits for its answer.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.model.LoginModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.CountDownUtils;
import com.fenvirex.android.uncommon.utils.ShapeUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/** 登录：手机号和密码，或微信授权（回调在 WXEntryActivity），或去注册
 */
public class LoginActivity extends BaseActivity {

    EditText     etPhone       ;  //手机号码
    EditText     etPassword    ;  //密码
    TextView     tvLogin       ;  //登录

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ShapeUtils.setSolidColor(tvLogin);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Ids not matched fall through the switch and do nothing; tv_register opens RegisterActivity
     * while this screen stays on the stack, so coming back from registration lands here again.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_login:             //登录
                login();
                break;
            case R.id.tv_register:          //注册
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:   //忘记密码
                forgetPassword();
                break;
            case R.id.tv_wx_login:          //微信登录
                wxLogin();
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so text of only spaces counts as empty in the checks below.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // The phone is checked first: with both fields empty only the phone toast shows and the
        // phone field gets the focus.
        if (TextUtils.isEmpty(phone)) {
            showToasty("请输入手机号码");
            etPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToasty("请输入密码");
            etPassword.requestFocus();
            return;
        }
        // Only the MD5 of the password goes to the server; ProgressSubscriber is given getDialog()
        // to show while the call runs.
        HttpClient.login(phone, AppUtils.Md5(password), new ProgressSubscriber<LoginModel>(this, getDialog()) {
            @Override
            public void onNext(LoginModel login) {
                // The hash is computed again from the same final password, so AppData stores
                // exactly what was sent, with the id and token the server returned.
                AppData.login(phone, AppUtils.Md5(password), login.getId(), login.getToken());
                AppData.setBindSuperior(login.getFid(), login.getLevel_id());
                showToasty("登录成功");
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // The subscriber's own error handling runs first; the screen then stays open,
                // showing and logging the server's message.
                super.onError(e);
                showToasty(e.getMessage());
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    /**
     * 忘记密码：手机号、验证码和新密码，输入和检查同注册页
     */
    private void forgetPassword() {
        final BaseDialog dialog = new BaseDialog(this, R.layout.dialog_forget_password);
        final EditText etPhoneNo = dialog.findViewById(R.id.et_phone_no);
        final EditText etAuthCode = dialog.findViewById(R.id.et_auth_code);
        final EditText etNewPassword = dialog.findViewById(R.id.et_password);
        final TextView tvSendAuthCode = dialog.findViewById(R.id.tv_send_auth_code);
        // One countdown per dialog, built with 60000 and 1000 on the send-code view, so reopening
        // the dialog starts from a fresh one.
        final CountDownUtils countDownUtils = new CountDownUtils(60000, 1000, tvSendAuthCode);
        tvSendAuthCode.setOnClickListener(v -> {
            String phone = etPhoneNo.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToasty("请先输入手机号码");
                return;
            }
            // The countdown starts before the request is sent, so it runs even when sending the
            // code fails; failures are only logged.
            countDownUtils.start();
            HttpClient.sendAuthCode(getNetTag(), phone, "2", new SimpleCallBack<Object>() {
                @Override
                public void onError(ApiException e) {
                    ALog.d("接口异常：", e.getMessage());
                }

                @Override
                public void onSuccess(Object o) {
                }
            });
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String phone = etPhoneNo.getText().toString().trim();
            String code = etAuthCode.getText().toString().trim();
            String password = etNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToasty("请先获取验证码");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToasty("请输入新密码");
                return;
            }
            // A password such as "12345", of length 5, is refused with the length toast before any
            // request is made.
            if (password.length() < 6) {
                showToasty("密码长度为6-18位");
                return;
            }
            // The new password is hashed the same way as at login; on error the dialog stays open
            // so the inputs can be corrected, and only success dismisses it.
            HttpClient.forgetPassword(getNetTag(), phone, code, AppUtils.Md5(password), new SimpleCallBack<Integer>() {
                @Override
                public void onError(ApiException e) {
                    showToasty(e.getMessage());
                }

                @Override
                public void onSuccess(Integer o) {
                    showToasty("修改成功");
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
    }

    /**
     * 拉起微信授权，结果由 WXEntryActivity 按 AppData.bindWx 处理
     */
    private void wxLogin() {
        // Set before the request so the reply is handled as a login rather than a rebinding, which
        // shares the same field.
        AppData.bindWx = "微信登录";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state carries the current time in milliseconds as text, so each request gets its own
        // value.
        req.state = String.valueOf(System.currentTimeMillis());
        BaseApplication.getIWXApi().sendReq(req);
    }
}
