/*
 * Settings screen that opens the real-name, pay-code and password screens from their rows and
 * shows the current real-name status. onResume refreshes that status from AppConfig.realNameMap,
 * keyed by whether SessionCache marks the user authenticated, and falls back to a fixed string.
 * Every completed request, and any failure with errorCode c1013, clears the session and the saved
 * password through logout. Other failures only show the server's message.
 */
package com.evvinia.sdkwallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 个人资料--设置
 */
public class PersonDataActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    /**
     * 实名认证模块项——背景，文字，按键
     */
    private RelativeLayout sett0010Row, realNameRow;
    private Button exitButton = null;
    private TextView realNameText;
    /**
     * 安全设置模块项——支付码设置，密码设置，云账户设置
     */
    private RelativeLayout payCodeSettingRow, passwordSettingRow, cloudSettingRow;

    /**
     * Clears the in-memory session in SessionCache and overwrites the locally saved "password"
     * entry with an empty string; both request callbacks call it.
     */
    private void logout() {
        SessionCache.resetSession();
        //从本地清除密码
        DensityUtil3.saveString(mActivity, "password", "");
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("设置");
        //实名认证模块项
        realNameRow = (RelativeLayout) findViewById(R.id.rl_account_real_name);
        realNameText = (TextView) findViewById(R.id.tv_account_real_name);
        sett0010Row = (RelativeLayout) findViewById(R.id.SETT0010);
        exitButton = (Button) findViewById(R.id.exit_btn);
        realNameRow.setOnClickListener(this);
        sett0010Row.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        //安全设置模块项
        payCodeSettingRow = (RelativeLayout) findViewById(R.id.SETT0011);
        passwordSettingRow = (RelativeLayout) findViewById(R.id.SETT0003);
        cloudSettingRow = (RelativeLayout)findViewById(R.id.cloud_setting_004);
        payCodeSettingRow.setOnClickListener(this);
        passwordSettingRow.setOnClickListener(this);
        cloudSettingRow.setOnClickListener(this);
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Every completed request ends the session, whatever its action name.
        logout();//退出
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        if ("c1013".equals(response.getString("errorCode")))//错误码c1013时退出登录
        {
            logout();
        } else {
            // Any other error code, or none at all, only shows the server message and leaves the
            // session in place.
            DialogHelper.showMessage(mActivity, response.getString("message"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only these three ids open another screen; a click from any other view does nothing here.
        int id = v.getId();
        if (id == R.id.rl_account_real_name) {
            toActivity(MyAuthenticationRevisionActivity.class);
        } else if (id == R.id.SETT0011) {
            toActivity(PayCodeSettingActivity.class);
        } else if (id == R.id.SETT0003) {
            toActivity(PasswordSettingActivity.class);
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        // The key is "1" when SessionCache.authenticated is true and "0" otherwise; a missing or
        // empty entry shows the safety_real_name_none string. Because this runs in onResume, the
        // text is refreshed each time the screen comes back to the foreground.
        String realName = AppConfig.realNameMap.get(SessionCache.authenticated ? "1" : "0");
        if (StringUtils2.isEmpty(realName)) {
            realNameText.setText(getString(R.string.safety_real_name_none));
        } else {
            realNameText.setText(realName);
        }
        super.onResume();
    }


    @Override
    public void onStartReq() {
        // onStartReq and onFinishReq bracket each request with the loading dialog.
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_person_data, FLAG_TITLE_LINEARLAYOUT);
    }

}
