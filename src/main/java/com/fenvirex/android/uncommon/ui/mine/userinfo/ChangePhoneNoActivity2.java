/*
 * Second step of changing the phone number. The user types the new number, requests a code for it
 * with type "4" and confirms. When the server accepts the number and code, AppData keeps the new
 * number and UserInfoActivity opens. The countdown on the get-code view is started only after a
 * successful send.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.CountDownUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import butterknife.BindView;
import butterknife.OnClick;

public class ChangePhoneNoActivity2 extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_getCode)
    EditText etGetCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    private CountDownUtils countDownUtils;
    /**
     * Written from etTel by both sendAuthCode and verifyPhone. The success callback in verifyPhone
     * reads this field rather than a local copy, so it stores whichever number was read last.
     */
    private String phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone_no2;
    }

    @Override
    protected void initData() {
        countDownUtils = new CountDownUtils(60 * 1000, 1000, tvGetCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("修改手机号");

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_getCode, R.id.btn_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confim:
                verifyPhone();
                break;
            case R.id.tv_getCode:
                sendAuthCode();
                break;
        }
    }

    private void sendAuthCode() {
        phone = etTel.getText().toString();
        // An empty field stops here with a toast, so no request is made and the countdown is not
        // started.
        if (TextUtils.isEmpty(phone)) {
            showToasty("请填写手机号");
            return;
        }

        HttpClient.changePhoneCode(getNetTag(), phone, "4", new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                showToasty("验证码发送成功");
                countDownUtils.start();
            }
        });
    }

    private void verifyPhone() {
        String code = etGetCode.getText().toString().trim();
        phone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToasty("请输入手机号");
            return;
        }
        // The phone check comes first, so when both fields are empty only the phone toast appears.
        if (TextUtils.isEmpty(code)) {
            showToasty("请输入验证码");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        HttpClient.verifyPhone(phone, code, "4", new ProgressSubscriber<Object>(this, loadingDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                showToasty("修改成功");
                // Only this success path updates the stored number; a failed verification leaves
                // AppData unchanged.
                AppData.setPhone(phone);
                startActivity(UserInfoActivity.class);
            }
        });
    }


}
