/*
 * Payment center hub. Its rows lead to budget detail, a customer-service dial menu, pay code
 * settings, password recovery and real-name verification; any other clicked id goes to
 * FunctionNavigator. Password recovery uses two paths. Authenticated sessions fetch the bound card
 * and open the safety-verification reset screen. Others get an SMS code and open the SMS reset
 * screen. Both continue in onActionCompleted after the reply. The verification label is set once
 * in init from SessionCache.safetyLevel.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.util.StringUtils2;

/***
 *支付中心
 *
 */
public class PayCenterActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    private RelativeLayout accountRow;
    //绑定卡
    private RelativeLayout bankCardCountRow;
    private RelativeLayout realNameRow;
    //设置
    private RelativeLayout settingRow;
    //找回密码
    private RelativeLayout retrievePwdRow;
    //联系客服
    private RelativeLayout callPhoneRow;
    private TextView nameVerifyText;

    /****
     * 查询绑定银行卡
     */
    private void queryBankCard() {
        RequestParams p = new RequestParams();
        p.put("userId", SessionCache.accountUserId);
        // The reply comes back tagged "getPwdBankCard" and is turned into extras for
        // ResettingBySafetyVerificationActivity.
        WalletApi.invoke1006_0004_40(mActivity, p, new ActionResponseHandler(this, "getPwdBankCard"));
    }

    /***
     * 发送短信
     */
    private void sendSms() {
        RequestParams p = new RequestParams();
        p.put("SJHM", SessionCache.loginName);
        p.put("DXLX", "qb24");
        p.put("YHBH", SessionCache.accountUserId);
        // Requests an SMS of type "qb24" to the login name; the "sendSM" reply carries the FSLS
        // value passed to the SMS reset screen.
        WalletApi.invoke1006_0004_05(mActivity, p, new ActionResponseHandler(this, "sendSM"));
    }

    /**
     * The text color is reset first in every case. Levels 2, 3 and 4 get their own labels. Any
     * other level above 1, for example 5, returns and keeps the label's existing text. Level 1 or
     * below, including 0 and negatives, shows the prompt to verify.
     */
    private void refreshVerifyLevel() {
        nameVerifyText.setTextColor(ContextCompat.getColor(mContext, R.color.content_color));
        if (SessionCache.safetyLevel == 2) {
            nameVerifyText.setText("初级认证");
        } else if (SessionCache.safetyLevel == 3) {
            nameVerifyText.setText("中级认证");
        } else if (SessionCache.safetyLevel == 4) {
            nameVerifyText.setText("高级认证");
        } else if (SessionCache.safetyLevel > 1) {
            return;
        } else {
            nameVerifyText.setText("去认证");
        }
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("支付中心");
        accountRow = (RelativeLayout) findViewById(R.id.SETT0013);
        accountRow.setOnClickListener(this);
        bankCardCountRow = (RelativeLayout) findViewById(R.id.rel_bank_card_count);
        // The bound-card count row is always hidden on this screen.
        bankCardCountRow.setVisibility(View.GONE);
        nameVerifyText = (TextView) findViewById(R.id.tv_name_verify);
        realNameRow = (RelativeLayout) findViewById(R.id.rl_account_real_name);
        realNameRow.setOnClickListener(this);
        settingRow = (RelativeLayout) findViewById(R.id.rl_setting);
        settingRow.setOnClickListener(this);
        retrievePwdRow = (RelativeLayout) findViewById(R.id.rl_retrieve_pwd);
        retrievePwdRow.setOnClickListener(this);
        callPhoneRow = (RelativeLayout) findViewById(R.id.rl_call_phone);
        callPhoneRow.setOnClickListener(this);
        // Called only here, so a level change while the screen is open is not shown until init
        // runs again.
        refreshVerifyLevel();
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("getPwdBankCard".equals(action)) {
            String phone = response.getString("MOBILE_NO");
            Bundle param = new Bundle();
            param.putString("bankcard", response.getString("cardNo"));
            param.putString("bankname", response.getString("bankName"));
            param.putString("banktype", response.getString("accountType"));
            param.putString("bankcode", response.getString("orgCode"));
            param.putString("name", SessionCache.idcardName);
            // When MOBILE_NO is empty, the login name is passed as the phone instead.
            param.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
            toActivity(ResettingBySafetyVerificationActivity.class, param, false);

        } else if ("sendSM".equals(action)) {
            Bundle b = new Bundle();
            b.putString("FSLS", response.getString("FSLS"));
            toActivity(ResettingBySecuritySmsActivity.class, b, false);
        }
    }

    @Override
    public void onActionFailed(RequestParams error, String action) {
        // A failure only closes the loading dialog; no message is shown.
        dismissLoadingDialog();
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
        setContentView(R.layout.activity_pay_center, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids open BudgetDetailActivity with type "1".
        if (id == R.id.tv_open_amount || id == R.id.btn_view_detail) {
            //预算
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            toActivity(BudgetDetailActivity.class, bundle, false);
        } else if (id == R.id.rl_call_phone) {
            //联系客服
            ListDialog.showMenuDialog(this, null, getResources().getStringArray(R.array.contant_MM_item), null,
                    new ListDialog.ListItemClickListener() {

                        @Override
                        public void onClick(int position) {
                            // Positions 0 and 1 each open the dialer prefilled with a different
                            // number, without placing the call; any other position does nothing.
                            switch (position) {
                                case 0:
                                    startActivity(new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:5550100")));
                                    break;
                                case 1:
                                    startActivity(new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:5550199")));
                                    break;
                            }
                        }
                    });
        } else if (id == R.id.rl_setting) {
            //设置
            toActivity(PayCodeSettingActivity.class);
        } else if (id == R.id.rl_retrieve_pwd) {
            //找回密码
            if (SessionCache.authenticated) {
                // Same recovery split as in the overview: fetch the bound card when authenticated,
                // otherwise send an SMS code.
                queryBankCard();
            } else {
                sendSms();
            }
        } else if (id == R.id.rl_account_real_name) {
            //实名认证
            toActivity(MyAuthenticationRevisionActivity.class);
        } else {
            // Every other id, including the account row SETT0013, is resolved by
            // FunctionNavigator.navigateById.
            new FunctionNavigator(this).navigateById(v.getId());
        }
    }
}
