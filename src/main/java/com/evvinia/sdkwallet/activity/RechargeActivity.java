/*
 * Recharge entry screen that asks for an amount in yuan, converts it to fen and requests the trade
 * rule from the server. The response decides the next screen: card mode selection carrying the
 * amount, or adding a card first when no bank card is returned. The activity registers itself in
 * ActivityStack under its simple name in init and removes that entry in onDestroy. A loading
 * dialog is shown and dismissed around each request through the ActionCallback hooks.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

  public class RechargeActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private TextView balanceView = null;
    private EditText amountInput = null;
    private Button rechargeButton = null;
    /**
     * Amount in fen, set in onClick before the request is sent. onActionCompleted reads it, and
     * only positive values ever lead to a request.
     */
    private Long amountValue;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_recharge, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        ActivityStack.addActivity(RechargeActivity.class.getSimpleName(), this);
        getTitlebarView().setTitleResId(R.string.main_page_0004);

        balanceView = (TextView) findViewById(R.id.recharge_tv_account);
        balanceView.setText("充值到账户:" + DensityUtil3.maskPhoneNumber(SessionCache.loginName));

        amountInput = (EditText) findViewById(R.id.recharge_ed_account);
        // Limits what can be typed in the amount field, so the later conversion and parse see
        // amount-shaped text.
        amountInput.setFilters(new InputFilter[] { AmountFormat.decimalLimitFilter(2) });

        rechargeButton = (Button) findViewById(R.id.recharge_btn);
        rechargeButton.setOnClickListener(this);

        DelayedFocus.focusDelayed(mActivity, amountInput);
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
        // Only the trade-rule action is handled; any other tag is ignored.
        if ("getTradeRule".equals(action)) {
            RequestParams zhxx = response.getObject("ZHXX");
            // The account has cards only if ZHXX is present and its BANKCARD array exists with at
            // least one entry; failing any of these sends the user to AddCardActivity.
            boolean hasCards = !StringUtils2.isEmpty(zhxx) && zhxx.getArray("BANKCARD")!=null && zhxx.getArray("BANKCARD").size()>0;
            Bundle bundle = new Bundle();
            Class<?> dst = hasCards ? CardModeActivity.class : AddCardActivity.class;
            if (hasCards) {
                // The card mode screen receives the fen amount, together with type "1".
                bundle.putLong("amount", amountValue);
                bundle.putString("type", "1");
            } else {
                // With no cards, no amount is passed; only this screen's simple name goes along,
                // the same key it uses in ActivityStack.
                bundle.putString("toBackActivity", RechargeActivity.class.getSimpleName());
            }
            toActivity(dst, bundle, false);
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity,response.getString("message"));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recharge_btn) {
            String amount = amountInput.getText().toString();
            if (StringUtils2.isEmpty(amount)) {
                showShortToast(getString(R.string.recharge_hint));
                return;
            }

            // Only the displayed text is normalized; the conversion below still uses the string
            // read before this call.
            amountInput.setText(AmountFormat.normalizeYuan(amount));

            amount = AmountFormat.yuanToFen(amount);
            try {
                // If the converted text is not a whole number, the parse fails and the user gets a
                // toast instead of a request.
                amountValue = Long.parseLong(amount);
            } catch (Exception e) {
                showShortToast("请输入正确的充值金额");
                return;
            }

            // Zero is rejected as well as negatives; for example, an input that converts to 0
            // shows the "not less than 0.00" toast.
            if (amountValue > 0l) {
                requestTradeRule();
            } else {
                showShortToast("充值金额不能小于0.00元");
            }
        }
    }
    /**
     * The trade-rule request carries the user id, business type "10", order type "1" and the
     * merchant number from SessionCache; the reply comes back tagged "getTradeRule".
     */
    private void requestTradeRule() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "10");//业务类型
        params.put("DDLX", "1" );//订单类型
        params.put("SHBH", SessionCache.walletShNo  );

        WalletApi.invoke1006_0001_11(mActivity, params,
                new ActionResponseHandler(this, "getTradeRule"));
    }

    @Override
    protected void onDestroy() {
        // The stack entry is removed under the same key used in init, before the base class is
        // torn down.
        ActivityStack.removeActivity(RechargeActivity.class.getSimpleName());
        super.onDestroy();
    }
}
