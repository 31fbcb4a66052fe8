/*
 * Security settings screen with rows for changing the pay password, recovering it, and a
 * gesture-lock switch. Gesture state is a JSON string in local storage. onResume reloads it and
 * sets the switch image, gestureEnabled and whether the gesture rows can be used; a tap on the
 * switch rewrites it through saveGesture. Password recovery depends on SessionCache.authenticated.
 * Authenticated users fetch their bound card and go to the safety-verification reset screen.
 * Others get an SMS code and go to the SMS reset screen. Both go through onActionCompleted.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

/***
 * 密码设置
 */
public class PasswordSettingActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    private RelativeLayout accountRow = null;
    //支付密码
    private RelativeLayout payPasswordRow = null;
    //找回支付密码
    private RelativeLayout bankCardRow = null;

    private RelativeLayout gestureRow = null;

    private TextView resetGestureView;
    //手势开关
    private ImageView gestureSwitch = null;
    //已保存的手势信息
    private RequestParams gesturePattern = null;
    /**
     * Mirrors the switch; saveGesture writes it as the "enable" value.
     */
    private boolean gestureEnabled = false;

    /**
     * Reads the key "gesturePwd" plus the login name. Empty storage sets gesturePattern to null. A
     * parse error is swallowed and leaves the previous value in place.
     */
    private void loadGesture() {
        String gestureJsonAll = DensityUtil3.loadString(mActivity,
                "gesturePwd" + SessionCache.loginName);
        if (!StringUtils2.isEmpty(gestureJsonAll)) {
            try {
                gesturePattern = new RequestParams(gestureJsonAll);
            } catch (Exception e) {
            }
        } else {
            gesturePattern = null;
        }
    }

    /***
     * 修改手势
     *
     * @param pass
     */
    private void saveGesture(String pass) {
        // Stores the login name, the current gestureEnabled, the pattern password and error_num
        // reset to 0. Callers must set gestureEnabled first, because its value is captured here.
        // The entry is written under "gesturePwd" plus the "username" preference.
        RequestParams p = new RequestParams();
        p.put("phone", SessionCache.loginName);
        p.putValue("enable", gestureEnabled);
        p.put("password", pass);
        p.putValue("error_num", 0L);
        DensityUtil3.saveString(mActivity, "gesturePwd" + PrefUtil.getString("username", ""), p.toString());
    }

    /***
     * 查询绑定银行卡
     */
    private void queryBankCard() {
        // The reply comes back tagged "getPwdBankCard" and leads to the safety-verification reset
        // screen.
        RequestParams p = new RequestParams();
        p.put("userId", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_40(mActivity, p, new ActionResponseHandler(PasswordSettingActivity.this,
                "getPwdBankCard"));
    }

    /***
     * 发送短信
     */
    private void sendSmsCode() {
        RequestParams p = new RequestParams();
        p.put("SJHM", SessionCache.loginName);
        // Requests an SMS of type "qb24" to the login name; the reply comes back tagged "sendSM".
        p.put("DXLX", "qb24");
        p.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_05(mActivity, p, new ActionResponseHandler(this, "sendSM"));
    }

    public void init() {
        getTitlebarView().setTitleResId(R.string.password_setting_title);

        accountRow = (RelativeLayout) findViewById(R.id.password_setting_01);
        payPasswordRow = (RelativeLayout) findViewById(R.id.password_setting_02);
        bankCardRow = (RelativeLayout) findViewById(R.id.password_setting_03);
        gestureSwitch = (ImageView) findViewById(R.id.password_setting_04);
        gestureRow = (RelativeLayout) findViewById(R.id.password_setting_05);
        resetGestureView = (TextView) findViewById(R.id.tv_reset_gesture);

        accountRow.setOnClickListener(this);
        payPasswordRow.setOnClickListener(this);
        bankCardRow.setOnClickListener(this);
        gestureSwitch.setOnClickListener(this);
        gestureRow.setOnClickListener(this);
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("getPwdBankCard".equals(action)) {
            // The card details are forwarded to the reset screen. When MOBILE_NO is empty, the
            // login name is passed as the phone instead.
            String phone = response.getString("MOBILE_NO");
            Bundle param = new Bundle();
            param.putString("bankcard", response.getString("cardNo"));
            param.putString("bankname", response.getString("bankName"));
            param.putString("banktype", response.getString("accountType"));
            param.putString("bankcode", response.getString("orgCode"));
            param.putString("name", SessionCache.idcardName);
            param.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
            toActivity(ResettingBySafetyVerificationActivity.class, param, false);
        } else if ("sendSM".equals(action)) {
            Bundle b = new Bundle();
            // Forwards the FSLS value from the SMS reply to the SMS reset screen.
            b.putString("FSLS", response.getString("FSLS"));
            toActivity(ResettingBySecuritySmsActivity.class, b, false);
        }

    }

    @Override
    public void onActionFailed(RequestParams error, String action) {
        DialogHelper.showMessage(mActivity, error.getString("message"));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_password_setting, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_setting_04) {
            // The switch turns off only when it is on and a pattern is stored; every other tap
            // turns it on. The image, the gesture row, the reset text and the "gestures"
            // preference all change together.
            if (gestureEnabled && !StringUtils2.isEmpty(gesturePattern)) {
                //关闭手势密码
                gestureEnabled = false;
                gestureSwitch.setImageResource(R.drawable.safe_icon_on);
                gestureRow.setEnabled(false);
                resetGestureView.setEnabled(false);
                PrefUtil.put("gestures", false);
                // Re-saves the existing pattern so the stored "enable" value follows the switch.
                saveGesture(gesturePattern.getString("password"));
            } else {
                //设置手势密码
                gestureEnabled = true;
                gestureSwitch.setImageResource(R.drawable.safe_icon_off);
                gestureRow.setEnabled(true);
                resetGestureView.setEnabled(true);
                PrefUtil.put("gestures", true);
                // On enabling, the pattern is re-saved only if one is stored and its JSON text
                // contains the login name. Without one, only the flag, views and preference
                // change.
                if (null != gesturePattern
                        && gesturePattern.toString().contains(SessionCache.loginName)) {
                    saveGesture(gesturePattern.getString("password"));
                }
            }

        } else if (v.getId() == R.id.password_setting_01) {

        } else if (v.getId() == R.id.password_setting_02) {
            Bundle b = new Bundle();
            // Sends the pay password screen its own class name as "toGoActivity" and the type
            // string "0x001".
            b.putString("toGoActivity", PayPasswordActivity.class.getName());
            b.putString("type", "0x001");
            toActivity(PayPasswordActivity.class, b, false);
        } else if (v.getId() == R.id.password_setting_03) {
            // Same two recovery paths as in the overview: fetch the bank card when authenticated,
            // otherwise send an SMS.
            if (SessionCache.authenticated) {
                queryBankCard();
            } else {
                sendSmsCode();
            }
        } else if (v.getId() == R.id.password_setting_05) {
            Bundle b = new Bundle();
            b.putBoolean("gestures_checked", gestureEnabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGesture();
        // The switch shows on only when three things hold: a pattern is stored, its JSON text
        // contains the login name, and its "enable" value is true. Any other case, including no
        // stored pattern, shows it off and disables the gesture row and reset text.
        if (null != gesturePattern
                && gesturePattern.toString().contains(SessionCache.loginName)
                && gesturePattern.getBoolean("enable")) {
            gestureEnabled = true;
            gestureSwitch.setImageResource(R.drawable.safe_icon_off);
            gestureRow.setEnabled(true);
            resetGestureView.setEnabled(true);
        } else {
            gestureEnabled = false;
            gestureSwitch.setImageResource(R.drawable.safe_icon_on);
            gestureRow.setEnabled(false);
            resetGestureView.setEnabled(false);
        }
    }
}
