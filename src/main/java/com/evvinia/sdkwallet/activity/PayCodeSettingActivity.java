/*
 * Settings screen for the pay code's small-amount password-free option, plus entries for city
 * location and combination-pay order. Each time the screen shows, onResume rebuilds the switch
 * state, its visibility and the amount texts from SessionCache. Turning the switch off updates the
 * UI at once and calls setFreePassword. Turning it on, or tapping the free-password row, opens
 * PayPasswordActivity with FreeAmountActivity named as the next screen. The outcome of the off
 * request comes back through the ActionCallback methods under the setfreepass action.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.conbinationpayorder.PaySettingOrderForConbinationPayActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.PrefUtil;

public class PayCodeSettingActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private ImageView freePwdSwitchIcon = null;
    private RelativeLayout freePwdLayout;
    private TextView freePwdHintView;
    /**
     * Mirrors the switch and is re-derived from SessionCache.loginPasswordSet in onResume.
     * Throughout this class the enabled state shows safe_icon_off and the disabled state shows
     * safe_icon_on.
     */
    private boolean freePwdEnabled = false;
    private TextView freePwdInfoView;
    private LinearLayout combinationPayOrderLayout;

    private RelativeLayout cityLocationLayout;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_pay_code_setting, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        getTitlebarView().setTitleResId(R.string.pay_code_setting_title);

        freePwdSwitchIcon = (ImageView) findViewById(R.id.pay_code_setting_01);
        freePwdLayout = (RelativeLayout) findViewById(R.id.rl_free_pwd);
        freePwdHintView = (TextView) findViewById(R.id.tv_free_pwd_hint);
        freePwdInfoView = (TextView) findViewById(R.id.tv_free_pwd_info);

        cityLocationLayout = (RelativeLayout) findViewById(R.id.pay_code_setting_03);
        combinationPayOrderLayout = (LinearLayout) findViewById(R.id.conbination_pay_order_layout);

        combinationPayOrderLayout.setOnClickListener(this);
        cityLocationLayout.setOnClickListener(this);
        freePwdSwitchIcon.setOnClickListener(this);
        freePwdLayout.setOnClickListener(this);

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
    public void onActionCompleted(RequestParams response, String action) {
        // On success, clears the session flag so the next onResume shows the option as disabled.
        // It also records a preference and sets PayCodeActivity's static pendingRefresh flag.
        if ("setfreepass".equals(action)) {

            SessionCache.loginPasswordSet = false;

            PrefUtil.put("paycodeFirstAndFree", true);
            PayCodeActivity.pendingRefresh = true;

        }

    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));

        // The click had already switched the UI to off before this request. On failure the switch
        // is put back to the on state.
        if ("setfreepass".equals(action)) {
            freePwdEnabled = true;
            freePwdSwitchIcon.setImageResource(R.drawable.safe_icon_off);
            freePwdLayout.setVisibility(View.VISIBLE);
            freePwdHintView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.pay_code_setting_01) {
            Bundle bundle = new Bundle();

            // Switching off is applied to the UI before the request is sent; onActionFailed
            // restores the enabled look if the request fails.
            if (freePwdEnabled) {
                freePwdEnabled = false;
                freePwdSwitchIcon.setImageResource(R.drawable.safe_icon_on);
                freePwdLayout.setVisibility(View.GONE);
                freePwdHintView.setVisibility(View.GONE);

                setFreePassword();

            } else {

                // Switching on only marks the UI as enabled and starts the password flow. The next
                // onResume resets the switch from SessionCache, so the state holds only if that
                // flow updates it.
                freePwdEnabled = true;
                freePwdSwitchIcon.setImageResource(R.drawable.safe_icon_off);
                freePwdLayout.setVisibility(View.VISIBLE);
                freePwdHintView.setVisibility(View.VISIBLE);

                // Tells PayPasswordActivity which activity to open next, by class name, together
                // with the title and button label it should show.
                bundle.putString("toGoActivity", FreeAmountActivity.class.getName());

                bundle.putString("title", "开启小额免密");
                bundle.putString("btn_label", "下一步");

                toActivity(PayPasswordActivity.class, bundle, false);

            }

        } else if (view.getId() == R.id.rl_free_pwd) {
            Bundle bundle = new Bundle();
            bundle.putString("toGoActivity", FreeAmountActivity.class.getName());

            bundle.putString("title", "开启小额免密");
            bundle.putString("btn_label", "下一步");

            toActivity(PayPasswordActivity.class, bundle, false);

        } else if (view.getId() == R.id.pay_code_setting_03) {

            // Only removes the isCityLocated preference; nothing is opened or reloaded here.
            PrefUtil.remove("isCityLocated");

        } else if (view.getId() == R.id.conbination_pay_order_layout) {
            // The flag is stored before the order-settings screen starts.
            PrefUtil.put("IS_GOTO_PAY_ORDER_SETTING", true);

            startActivity(new Intent(this, PaySettingOrderForConbinationPayActivity.class));
        }

    }

    private void setFreePassword() {

        // Sends the account id and SFMM set to 0 through WalletApi.invoke1006_0004_32. The handler
        // tags the reply as setfreepass for the callbacks above.
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId);
        reqParams.putInt("SFMM", 0);
        WalletApi.invoke1006_0004_32(mActivity, reqParams, new ActionResponseHandler(this, "setfreepass"));

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (SessionCache.loginPasswordSet) {
            freePwdEnabled = true;

            freePwdLayout.setVisibility(View.VISIBLE);
            freePwdHintView.setVisibility(View.VISIBLE);
            freePwdSwitchIcon.setImageResource(R.drawable.safe_icon_off);

            // passwordStrength is turned into a string, formatted by AmountFormat.centsToYuan and
            // shown with a per-transaction suffix. The hint resource is filled with the same value
            // through String.format.
            freePwdInfoView.setText(AmountFormat.centsToYuan(SessionCache.passwordStrength + "")
                    + "元/笔");

            String passHint = getString(R.string.bay_code_setting_amount_hint);
            freePwdHintView.setText(String.format(passHint,
                    AmountFormat.centsToYuan(SessionCache.passwordStrength + "")));

        } else {
            freePwdEnabled = false;

            freePwdLayout.setVisibility(View.GONE);
            freePwdHintView.setVisibility(View.GONE);
            freePwdSwitchIcon.setImageResource(R.drawable.safe_icon_on);

        }

    }

}
