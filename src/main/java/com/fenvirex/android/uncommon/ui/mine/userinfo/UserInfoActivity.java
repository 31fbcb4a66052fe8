/*
 * Shows and edits the current user's profile. onResume loads it through requestMyInfo, and
 * setUserInfo fills the views from the response. Each edit sends one change to the server: the
 * avatar, nickname, area and WeChat account go through updateUserInfo, and the contact switch goes
 * through updateAllowContact. After a successful save both reload the profile, so the screen shows
 * what the server stored rather than what was typed. Binding WeChat only sends an auth request
 * from here, and the reload in onResume picks up the result when the user comes back.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.InputWxcodeDialog;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.DialogUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.SharedUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.File;

/**
 * 个人信息：头像、昵称、所在地区、微信号、是否允许下级联系、绑定微信、修改手机号
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * None of these view fields is assigned in this class, so they must be set before initListener
     * or setUserInfo runs, or those calls fail on null.
     */
    SimpleDraweeView headerImg;
    TextView tvRecommendCode;
    TextView tvNickName;
    TextView tvTel;
    RelativeLayout rlUpdateTel;
    TextView tvWeiXin;
    TextView tvBindWx;
    ImageView imgVipLevel;
    TextView tvVipLevel;
    TextView tvSurplusCard;
    TextView tvRule;
    TextView tvArea;
    RelativeLayout rlToArea;
    RecyclerView recyclerViewLevel;
    CheckBox toggle;
    RelativeLayout rlUSwitch;
    RelativeLayout rlWxcode;
    TextView tvWxcode;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("个人信息");
    }

    @Override
    protected void initListener() {
        // CheckBox flips its checked state before it calls the click listener, so isChecked
        // already holds the new value: checked sends 1 and unchecked sends 0.
        toggle.setOnClickListener(v -> updateAllowContact(toggle.isChecked() ? 1 : 0));
        // Only the last argument, the WeChat account, is non-null, so this request changes that
        // field alone.
        rlWxcode.setOnClickListener(v -> new InputWxcodeDialog(this)
                .setOnOkClickListener(s -> updateUserInfo(null, null, null, null, null, s))
                .show());
    }

    /**
     * Reloaded on every return, so a bound WeChat or a changed phone shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestMyInfo();
    }

    /**
     * On failure the views keep their previous values, and the error is only logged after the
     * superclass has handled it.
     */
    private void requestMyInfo() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(this) {
            @Override
            public void onNext(UserInfoModel userInfoModel) {
                setUserInfo(userInfoModel);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.v("个人信息：", e.getMessage());
            }
        });
    }

    private void setUserInfo(UserInfoModel info) {
        FrescoUtil.loadImage(headerImg, info.getHead_img());
        tvNickName.setText(info.getUsername());
        tvRecommendCode.setText(info.getCode());
        // The phone number is read from local shared storage, not from the profile response.
        tvTel.setText(SharedUtils.getStringData("phone"));
        // as the area picker writes it (DialogUtils): a city named like its province is dropped
        String province = info.getProvince_name(), city = info.getCity_name(), area = info.getArea_name();
        // Example: province 北京, city 北京 and area 朝阳 give 北京朝阳. If the area also equals the
        // province, only 北京 shows. Otherwise all three are joined with no separator.
        if (TextUtils.equals(province, city)) {
            tvArea.setText(TextUtils.equals(province, area) ? province : province + area);
        } else {
            tvArea.setText(province + city + area);
        }
        tvWeiXin.setText(info.getWx_name());
        // A null or empty wx_name counts as not bound and picks the bind label; any other value
        // picks the rebind label.
        tvBindWx.setText(TextUtils.isEmpty(info.getWx_name()) ? "绑定微信" : "换绑微信");
        tvWxcode.setText(info.getWx_account());
        // Only the value 1 checks the switch; 0 and every other value leave it unchecked.
        toggle.setChecked(info.getAllow_contact() == 1);
        tvVipLevel.setText(info.getLevel_name());
        // Levels 3 and 2 get their own badges; every other id, unknown ones included, falls back
        // to the default badge.
        if (info.getLevel_id() == 3) {
            imgVipLevel.setImageResource(R.drawable.ic_vip_xingka);
        } else if (info.getLevel_id() == 2) {
            imgVipLevel.setImageResource(R.drawable.ic_vip_daka);
        } else {
            imgVipLevel.setImageResource(R.drawable.ic_putonghuiyuan_da);
        }
    }

    /**
     * This class does not wire it to any view; it dispatches on the clicked view's id, and ids
     * that are not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerImg:
            case R.id.tv_updateHeaderImg:       //修改头像
                // Only the first picked item's compressed file is uploaded, and get(0) throws if
                // the callback receives an empty list.
                selectSinglePhoto(true, list -> updateUserInfo(new File(list.get(0).getCompressPath()), null, null, null, null, null));
                break;
            case R.id.rl_nickName:              //修改昵称
                showNickNameDialog();
                break;
            case R.id.rl_updateTel:             //修改手机号
                Intent intent = new Intent();
                // Passes on the number currently shown, which came from shared storage.
                intent.putExtra("phone", tvTel.getText().toString());
                startActivity(ChangePhoneNoActivity1.class, intent);
                break;
            case R.id.rl_toArea:                //所在地区
                DialogUtils.showProvincePicker(this, new DialogUtils.OnSelectAddressListener() {
                    @Override
                    public void onSelectSuccess(String address, int provinceId, int cityId, int areaId) {
                        // The label changes before the request finishes. On success the reload
                        // replaces it with the server's values; on failure it keeps the picked
                        // address.
                        tvArea.setText(address);
                        // The ids are sent as decimal strings; for example, 110000 becomes
                        // "110000".
                        updateUserInfo(null, null, provinceId + "", cityId + "", areaId + "", null);
                    }

                    @Override
                    public void onSelectFailure(String errorMsg) {
                        showToasty(errorMsg);
                    }
                });
                break;
            case R.id.tv_bind_wx:               //绑定微信，结果由 WXEntryActivity 处理
                // This shared static field is written with the rebind label every time, whether or
                // not an account is already bound.
                AppData.bindWx = "换绑微信";
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The current time in milliseconds is the request's state value, so each request
                // made at a different moment carries a different state.
                req.state = String.valueOf(System.currentTimeMillis());
                BaseApplication.getIWXApi().sendReq(req);
                break;
            case R.id.rl_toCardList:            //我的卡位
                startActivity(SubMembersActivity.class);
                break;
        }
    }

    private void showNickNameDialog() {
        EditText etName = new EditText(this);
        // The field starts out filled with the name currently on screen.
        etName.setText(tvNickName.getText());
        new AlertDialog.Builder(this)
                .setTitle("修改昵称")
                .setView(etName)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Surrounding spaces are trimmed. A blank entry shows a prompt and sends
                    // nothing, and the dialog still closes, because AlertDialog buttons dismiss
                    // the dialog after their listener runs.
                    String name = etName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showToasty("请输入昵称");
                        return;
                    }
                    updateUserInfo(null, name, null, null, null, null);
                })
                .show();
    }

    /**
     * Callers pass one change and null for everything else; the area case is the exception and
     * passes all three ids together.
     */
    private void updateUserInfo(File file, String username, String provinceId, String cityId, String areaId, String wxAccount) {
        HttpClient.updateUserInfo(file, username, provinceId, cityId, areaId, wxAccount, new ProgressSubscriber<Object>(this, getDialog()) {
            @Override
            public void onNext(Object o) {
                showToasty("修改成功");
                // The screen reloads instead of patching single views, so every field matches what
                // the server stored.
                requestMyInfo();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // There is no reload on failure, so a view that was changed ahead of time, such as
                // the area label, keeps the unsaved value.
                showToasty(e.getMessage());
            }
        }, null);
    }

    private void updateAllowContact(int status) {
        HttpClient.updateAllowContactStatus(status, new ProgressSubscriber<Object>(this, getDialog()) {
            @Override
            public void onNext(Object o) {
                requestMyInfo();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showToasty(e.getMessage());
                // Reloading after a failure resets the switch to the server's value and undoes the
                // flip the click already made.
                requestMyInfo();
            }
        }, null);
    }
}
