/*
 * Lets a user whose token and userId come in the launching intent set a login password.
 * onViewClicked validates the two entries and sends the MD5 of the password with the token and
 * userId. On success it stores the returned token, the hash, the numeric user id and the intent's
 * phone in SharedUtils, then opens MainActivity.
 */
package com.fenvirex.android.uncommon.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.bean.BindNoResultBean;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.SharedUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/** 设置登录密码
 */
public class SetLoginPswActivity extends BaseActivity {

    EditText   etPassword;
    EditText   etPasswordAgain;

    private String token;
    private String userId;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_login_psw;
    }

    @Override
    protected void initData() {
        // Both extras are read once here; getStringExtra gives null for any extra the caller did
        // not supply.
        token = getIntent().getStringExtra("token");
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("设置登录密码");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Checks run in order: empty, empty confirmation, mismatch, then length; for example "abc12"
     * typed twice passes the match check but fails at 5 characters.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(getPsw())) {
            etPassword.requestFocus();
            showToasty( "请输入密码");
            etPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(getPswAgain())) {
            showToasty( "请再次输入密码");
            etPasswordAgain.requestFocus();
            return;
        }
        if (!getPsw().equals(getPswAgain())) {
            showToasty("两次密码输入不一致");
            return;
        }
        if (getPsw().length() < 6) {
            showToasty("密码长度为6-18位");
            return;
        }
        // Hashed once here; the same hash is both sent and later stored.
        String striPswMd5 = AppUtils.Md5(getPsw());
        HttpClient.setLoginPsw(token, userId, striPswMd5, new ProgressSubscriber<BindNoResultBean>(this, getDialog()) {

            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());
            }

            //data中对象
            @Override
            public void onNext(BindNoResultBean data) {
                String id = data.getId();       //用户id
                // This local userId, parsed from the response, shadows the field read from the
                // intent and is the value that gets stored.
                int userId = Integer.parseInt(id);        //用户id
                String token = data.getToken();  //用户token

                SharedUtils.putData("appToken", token);
                SharedUtils.putData("password", striPswMd5);
                SharedUtils.putData("userId", userId);
                // phone is read from the intent when the response arrives, since no field holds
                // it.
                SharedUtils.putData("phone", getIntent().getStringExtra("phone"));
                Intent intent = new Intent(SetLoginPswActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


    }

    /**
     * Both getters trim, so " abc123" and "abc123 " count as matching.
     */
    private String getPsw() {
        return etPassword.getText().toString().trim();
    }

    private String getPswAgain() {
        return etPasswordAgain.getText().toString().trim();
    }
}
