/*
 * First step of a WeChat sign-up: the user enters a phone number and a verification code, and the
 * account id received from the WeChat callback is bound to that number. sendAuthCode starts a
 * 60-second countdown on the send button and requests the code; bindPhoneNo checks both inputs
 * and, on success, hands token, user id and phone to SetLoginPswActivity and closes this screen.
 * The view fields are filled by BindPhoneNoActivity_ViewBinding, which also routes taps to
 * onViewClicked.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.bean.BindNoResultBean;
import com.fenvirex.android.uncommon.utils.CountDownUtils;
import com.fenvirex.android.uncommon.utils.ShapeUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/** 微信登录第一步：绑定手机号，之后设置登录密码
 */
public class BindPhoneNoActivity extends BaseActivity {

    /**
     * Package-private so BindPhoneNoActivity_ViewBinding can assign these fields directly.
     */
    EditText     etPhoneNo         ;  //手机号码
    EditText     etAuthCode        ;  //验证码
    TextView     tvSendAuthCode    ;  //发送验证码
    TextView     tvSure            ;  //下一步

    private CountDownUtils countDownUtils;
    /**
     * wxBack 返回的微信账号 id
     */
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone_no;
    }

    @Override
    protected void initData() {
        // Null if the starting intent has no "id" extra; it is passed unchanged to the bind
        // request.
        id = getIntent().getStringExtra("id");
        // Built on tvSendAuthCode, so that view must already be bound here; 60000 ms counted in
        // 1000 ms ticks gives a 60-second countdown on the button.
        countDownUtils = new CountDownUtils(60000, 1000, tvSendAuthCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("绑定手机号");
        ShapeUtils.setSolidColor(tvSure);
        ShapeUtils.setTextColor(tvSendAuthCode);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Reached only through the binding's listeners; the switch handles just the send-code and
     * confirm ids.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_auth_code:        //发送验证码
                sendAuthCode();
                break;
            case R.id.tv_sure:                  //绑定
                bindPhoneNo();
                break;
        }
    }

    /**
     * Read fresh on every call and trimmed, so " 138 " becomes "138" and a field of only spaces
     * counts as empty.
     */
    private String getPhone() {
        return etPhoneNo.getText().toString().trim();
    }

    private void sendAuthCode() {
        // Only emptiness is checked before the countdown and the request.
        if (TextUtils.isEmpty(getPhone())) {
            showToasty("请先输入手机号码");
            return;
        }
        // The countdown starts before the request returns, whatever its outcome.
        countDownUtils.start();
        // The same "2" argument is passed by LoginActivity's forgot-password dialog.
        HttpClient.sendAuthCode(getNetTag(), getPhone(), "2", new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                showToasty(e.getMessage());
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                showToasty("验证码发送成功");
            }
        });
    }

    private void bindPhoneNo() {
        String code = etAuthCode.getText().toString().trim();
        // Phone is checked before code, so with both empty only the phone message shows.
        if (TextUtils.isEmpty(getPhone())) {
            showToasty("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToasty("请输入验证码");
            return;
        }
        // ProgressSubscriber shows getDialog() while the call runs.
        HttpClient.bindPhoneNo(getPhone(), code, id, new ProgressSubscriber<BindNoResultBean>(this, getDialog()) {
            @Override
            public void onNext(BindNoResultBean data) {
                Intent intent = new Intent(BindPhoneNoActivity.this, SetLoginPswActivity.class);
                // Token and user id come from the bind result and the phone from the field; these
                // extra keys must match what SetLoginPswActivity reads.
                intent.putExtra("token", data.getToken());
                intent.putExtra("userId", data.getId());
                intent.putExtra("phone", getPhone());
                startActivity(intent);
                // finish removes this screen, so going back from the password step does not return
                // here.
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // super.onError runs first so the base subscriber's handling happens before the
                // message is shown.
                showToasty(e.getMessage());
            }
        });
    }
}
