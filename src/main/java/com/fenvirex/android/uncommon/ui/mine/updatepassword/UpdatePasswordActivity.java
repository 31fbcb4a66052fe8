/*
 * Lets the user change their password: ButterKnife binds three input fields, and tapping the
 * confirm button runs local checks before sending the change through HttpClient. The old password
 * is verified by comparing its MD5 hash with the hash held in AppData. All three values are sent
 * hashed. After the server accepts the change, the stored hash is replaced with the new one.
 */
package com.fenvirex.android.uncommon.ui.mine.updatepassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import butterknife.BindView;
import butterknife.OnClick;

public class UpdatePasswordActivity extends BaseActivity {


    @BindView(R.id.et_oldPassword)
    EditText etOldPassword;
    @BindView(R.id.et_newPassword)
    EditText etNewPassword;
    @BindView(R.id.et_conifmPassword)
    EditText etConifmPassword;


    @Override
    protected int getLayout() {
        return R.layout.activity_update_password;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("修改密码");
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        updatePassword();
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: old password empty, old
     * hash mismatch, new password empty, new password rejected by AppUtils.isPassword,
     * confirmation empty, confirmation differs. A request is sent only when every check passes.
     */
    private void updatePassword() {
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        String surePwd= etConifmPassword.getText().toString();
        if(TextUtils.isEmpty(oldPwd)){
            showToasty("请输入原密码");
            return;
        }

        // The comparison uses the locally stored hash, so a wrong old password never reaches the
        // network.
        if(!AppUtils.Md5(oldPwd).equals(AppData.getPassword())){
            showToasty("输入的密码与原密码不一致");
            return;
        }

        if(TextUtils.isEmpty(newPwd)){
            showToasty("请输入新密码");
            return;
        }

        if(!AppUtils.isPassword(newPwd)){
            showToasty("请输入6-20位数字或字母组成的新密码");
            return;
        }

        if(TextUtils.isEmpty(surePwd)){
            showToasty("请输入确认密码");
            return;
        }
        if(!surePwd.equals(newPwd)){
            showToasty("两次输入密码不一致");
            return;
        }
        // The dialog is handed to ProgressSubscriber together with this activity.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        HttpClient.updatePassword(
                AppUtils.Md5(oldPwd),
                AppUtils.Md5(newPwd),
                AppUtils.Md5(surePwd),
                new ProgressSubscriber<Object>(this, loadingDialog) {
            @Override
            public void onError(ApiException e) {
                // Keeps the base subscriber's error handling, then logs the message.
                super.onError(e);
                ALog.d("接口异常：",e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                showToasty("修改成功");
                // Storing the new hash keeps the local old-password check above consistent with
                // the server after a successful change.
                AppData.setPassword(AppUtils.Md5(newPwd));
            }
        });
    }


}
