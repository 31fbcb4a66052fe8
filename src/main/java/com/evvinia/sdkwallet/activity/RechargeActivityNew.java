/*
 * Wallet balance recharge screen. The user enters an amount and picks a funding account from a
 * popup list. The screen then creates an order on the server and hands payment to
 * CombinationPayActivity, and a "0000" result code opens StateActivity. init first reuses
 * trade-rule data cached in SessionCache (or a cached account list). It then queries
 * authentication when no DeviceInfo is cached, which chains into the trade-rule request, or
 * requests the trade rule directly. Responses are dispatched by action tag in onActionCompleted.
 * accountList and selectedAccount are shared by the picker, order creation and result handling.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.adapter.PayStyleAdapter2;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RechargeActivityNew extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    /**
     * After onClick this holds the amount as a fen string; it is reused for YHJE, payAmount and
     * the amount shown on the result screen.
     */
    String amountText;
    private TextView rollOutAmountView = null;
    private TextView beforePayView;
    private TextView afterPayView;
    private LinearLayout riskHintLayout;
    private TextView descView;
    private TextView rollOutNumView = null;
    private EditText amountEdit = null;
    private Button rechargeButton = null;
    private TextView typeDesView;

    /**
     * Taken from SessionCache or from the authentication response; its sign path gates use of the
     * wallet balance in the picker.
     */
    private DeviceInfo deviceInfo = null;
    private Button changeCardButton;    // 更改银行卡按钮
    private ImageView bankIconView;     // 显示银行卡图标
    private TextView bankNameView;      // 银行名称
    private TextView bankTypeView;      // 银行卡类型
    private TextView bankNoView;        // 银行卡末四号
    private LinearLayout bankCardBgLayout;  // 银行卡背景
    /**
     * Can stay null when the list holds only the "new card" entry, which blocks order creation in
     * onClick.
     */
    private AccountsInfoVo selectedAccount; // 当前所选银行卡

    /**
     * Fen value sent as DDJE when creating the order.
     */
    private Long amount = 0L;
    private TextView balanceView;

    /**
     * Filled by handleBankCards, or taken from SessionCache.accountsList by reference, so
     * selection flags set here also change the cached list.
     */
    private List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();// 开通的支付方式
    /**
     * Recomputed only when an account is chosen in the picker; selectDefaultAccount sets the icon
     * from the bank style directly.
     */
    private int bankIconRes = R.drawable.tl_logo;// 选中要显示的银行图标
    private String orderNo = null;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cash_out, FLAG_TITLE_LINEARLAYOUT);

    }

    @Override
    public void init() {
        ActivityStack.addActivity(RechargeActivityNew.class.getSimpleName(), this);
        getTitlebarView().setTitle("钱包余额充值");
        // Used by showAccountPicker to hide the keyboard before the popup opens.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);


        rollOutAmountView = (TextView) findViewById(R.id.cash_out_rool_out_amount_tv);
        beforePayView = (TextView) findViewById(R.id.tv_only_pay_before);
        afterPayView = (TextView) findViewById(R.id.tv_only_pay_after);
        riskHintLayout = (LinearLayout) findViewById(R.id.ll_risk_hint);
        descView = (TextView) findViewById(R.id.tv_des);
        descView.setText("充值方式");
        riskHintLayout.setVisibility(View.GONE);
        rollOutNumView = (TextView) findViewById(R.id.cash_out_rool_out_num_tv);
        amountEdit = (EditText) findViewById(R.id.cash_out_amount_tv);
        amountEdit.setHint("输入充值金额");
        amountEdit.setFilters(new InputFilter[]{AmountFormat.decimalLimitFilter(2)});
        rechargeButton = (Button) findViewById(R.id.btn);
        rechargeButton.setOnClickListener(this);
        rechargeButton.setText("充值");
        TlWalletSdk.getInstance().setCommonBtnBg(rechargeButton, mContext);

        typeDesView = (TextView) findViewById(R.id.tv_type_des);
        typeDesView.setText("充值金额");

        changeCardButton = (Button) findViewById(R.id.btn_change_card);
        changeCardButton.setVisibility(View.VISIBLE);
        changeCardButton.setOnClickListener(this);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
        bankNoView = (TextView) findViewById(R.id.tv_bank_no);
        bankCardBgLayout = (LinearLayout) findViewById(R.id.lly_bank_card_bg);

        balanceView = (TextView) findViewById(R.id.tv_vailable_amount);
        // The stored balance is read with a default of 0 and converted from cents for display.
        balanceView.setText(AmountFormat.centsToYuan(PrefUtil.get("WALLET_AMOUNT",0L) + ""));

        DelayedFocus.focusDelayed(mActivity, amountEdit);
        // Disabled until the field has text; the watcher below only checks emptiness, so a value
        // such as "0" still enables it and onClick does the real validation.
        rechargeButton.setEnabled(false);
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rechargeButton.setEnabled(StringUtils2.isEmpty(s) ? false : true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deviceInfo = SessionCache.deviceInfo;
        // 优先使用缓存的交易规则或账户列表
        if (SessionCache.balanceData != null) {
            RequestParams response = SessionCache.balanceData;
            handleBankCards(response);
        } else {
            if (SessionCache.accountsList != null) {
                accountList = SessionCache.accountsList;
                selectDefaultAccount();
            }
        }

        // Either branch ends in a trade-rule request, because the authentication reply calls
        // requestTradeRule. A fresh reply therefore rebuilds the list shown from cache.
        if (deviceInfo == null) {
            queryAuthentication();
        } else {
            requestTradeRule();
        }
    }


    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("authenticationQuery".equals(action)) {
            // Cached so later screens skip the authentication query.
            deviceInfo = new DeviceInfo(response);
            SessionCache.deviceInfo = deviceInfo;
            requestTradeRule();
        } else if ("getTradeRule".equals(action)) {
            // Cached so the next opening of this screen can show cards before the network answers.
            SessionCache.balanceData = response;
            handleBankCards(response);
        } else if ("createOrder".equals(action)) {
            BillCountActivityAip.resumeRefresh = true;

            // The order number from the reply is kept in a field and passed to the payment screen.
            orderNo = response.getString("DDBH");
            RequestParams payInfo = new RequestParams();
            // Payment info combines the selected account's number and contract with the fen amount
            // string.
            payInfo.put("YHKH", selectedAccount.getAccountNo());
            payInfo.put("TLXY", selectedAccount.getContractNo());
            payInfo.put("YHJE", amountText);

            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderName", response.getString("DDMC"));
            // amountText already parsed as a long in onClick, so this conversion succeeds.
            bundle.putLong("payAmount", Long.valueOf(amountText));
            bundle.putString("payInfo", payInfo.toString());
            bundle.putInt("reqType", 1);
            bundle.putBoolean("reqCode" , true);
            bundle.putSerializable("bankCardSelected", selectedAccount);
            bundle.putBoolean("needResultPage" , false);

            Intent intent = new Intent(mActivity, CombinationPayActivity.class);
            intent.putExtras(bundle);
            // Request code 1000 is what onActivityResult matches.
            mActivity.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // No dialog is shown once the activity is finishing.
        if(isFinishing())
            return;
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onClick(View view) {
        //完成充值
        if (view.getId() == R.id.btn) {
            amountText = amountEdit.getText().toString();
            if (StringUtils2.isEmpty(amountText)) {
                showShortToast(getString(R.string.recharge_hint));
                return;
            } else {
                // The text is written back unchanged; amountText is then replaced by its fen form.
                amountEdit.setText(amountText);
                amountText = AmountFormat.yuanToFen(amountText);
                try {
                    this.amount = Long.parseLong(amountText);
                } catch (Exception e) {
                    showShortToast("请输入正确的充值金额");
                    return;
                }
                // Zero gets its own message, so the next branch only receives positive values and
                // negatives fall to the last branch.
                if (this.amount == 0L) {
                    showShortToast("输入金额不能为0");
                    return;
                } else if (this.amount >= 0l) {
                    // An account is required; for example, if only the "new card" entry exists,
                    // nothing is selected and the order is not created.
                    if (selectedAccount == null) {
                        showShortToast("请选择充值方式");
                        return;
                    }
                    RechargeDialogs.hideSoftInput(amountEdit, mActivity);
                    createOrder();
                } else {
                    showShortToast("充值金额不能小于0元");
                    return;
                }
            }
        }
        //更改银行卡
        else if (view.getId() == R.id.btn_change_card) {
            // 弹出Popwindow
            if (accountList.size() > 0) {
                // The current account is located by reference identity, defaulting to 0 when
                // nothing is selected.
                int position = 0;
                if (selectedAccount != null) {
                    for (int i = 0; i < accountList.size(); i++) {
                        if (selectedAccount == accountList.get(i)) {
                            position = i;
                            break;
                        }
                    }
                }
                showAccountPicker(position, view);
            }
        }
    }

    /**
     * 选中默认账户并刷新银行卡显示
     */
    void selectDefaultAccount() {
        // 默认选择第一个
        if (accountList.size() > 0 && 103 != accountList.get(0).getaType()) {
            selectedAccount = accountList.get(0);
            // Initializes the style map before the getBankStyle lookups below.
            BankCardAdapter.initStyleMap();

            selectedAccount.setSelected(true);
            bankIconView.setImageResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes);
            bankCardBgLayout.setBackgroundResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).backgroundRes);
            // 设置银行名字
            bankNameView.setText(selectedAccount.getBankName());
            // 设置银行卡类型
            bankTypeView.setText(selectedAccount.getLable());
            // 设置银行卡号 后四位
            bankNoView.setText(CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()));
        }
    }

    private void showAccountPicker(int position, View view) {
        // Hides the keyboard so it does not cover the bottom popup.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tl_popupwindow_for_pay_code_choose_shouyinbao_style_recharge, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView payStyleList = (RecyclerView) layout.findViewById(R.id.pay_style_rv);
        payStyleList.setLayoutManager(linearLayoutManager);
        final PayStyleAdapter2 adapter = new PayStyleAdapter2(mActivity, accountList);
        payStyleList.setAdapter(adapter);
        // Creating the popup already dims the window to 0.5; dismissing it restores 1.0.
        final PopupWindow popupWindow = createPopupWindow(layout);
        adapter.setListener(new PayStyleAdapter2.OnAccountClickListener() {
            @Override
            public void onAccountSelected(AccountsInfoVo account, int index) {
                // The type-103 entry is not selectable; it opens AddCardActivity and closes the
                // popup.
                if (103 == account.getaType()) {
                    // 跳转到添加银行卡
                    Bundle bundle = new Bundle();
                    bundle.putString("toBackActivity", RechargeActivityNew.class.getSimpleName());
                    bundle.putBoolean("isFaceCheck", false);
                    toActivity(AddCardActivity.class, bundle, false);
                    popupWindow.dismiss();
                    return;
                }

                // Taps on the current, unavailable, or type-4 SMS-verified entries are ignored and
                // the popup stays open.
                if (account.isSelected()) {
                    return;
                }

                if (!account.isAvailableState()) {
                    return;
                }

                if (4 == account.getaType() && account.isSmsPayVerify()) {
                    return;
                }else if(1 == account.getaType()) {// 钱包余额：检查是否开通及认证等级
                    if (!account.isExits()){
                        DialogHelper.showMessage(mActivity, "钱包余额 尚未开通");
                        return;
                    }
                    if (deviceInfo!=null&& deviceInfo.getSignPath()<3){
                        DialogHelper dialogHelper = new DialogHelper(mActivity);
                        dialogHelper.showDoubleDialogWithTwoTitles("", "", "账户未达到实名认证要求，请完成高级认证后使用钱包余额", "取消",
                                "去认证", new DialogHelper.DoubleButtonListener() {
                                    @Override
                                    public void onLeftBtnListener() {

                                    }

                                    @Override
                                    public void onRightBtnListener() {
                                        toActivity(MyAuthenticationRevisionActivity.class, true);
                                    }
                                });
                        return;
                    }

                }

                // Clearing every flag before setting the tapped one keeps exactly one entry
                // selected.
                for (int i = 0, len = accountList.size(); i < len; i++) {
                    accountList.get(i).setSelected(false);
                }

                accountList.get(index).setSelected(true);
                selectedAccount = accountList.get(index);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();

                if (selectedAccount.getaType() != 1 && selectedAccount.getaType() != 2) {
                    selectedAccount.getaType();
                }
                selectedAccount.getBankName();
                selectedAccount.getLable();

                bankNameView.setText(selectedAccount.getBankName());
                bankTypeView.setText(selectedAccount.getLable());
                // 设置银行卡号 后四位
                bankNoView.setText(CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()));
                // The icon depends on type: type 4 uses the bank style icon, types 1, 2 and 12 use
                // fixed drawables, and any other type uses the default logo.
                if (selectedAccount.getaType() == 4) {
                    bankIconRes = BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes;
                } else if (selectedAccount.getaType() == 1) {
                    bankIconRes = R.drawable.me_zzc_icon_walletbalance;
                } else if (selectedAccount.getaType() == 2) {
                    bankIconRes = R.drawable.me_zzc_icon_integral;
                }else if (selectedAccount.getaType() == 12) {
                    bankIconRes = R.drawable.me_icon_fljf;
                }else{
                    bankIconRes = R.drawable.tl_logo;
                }
                bankIconView.setImageResource(bankIconRes);
                // The background always comes from the bank style, whatever the type.
                bankCardBgLayout.setBackgroundResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).backgroundRes);
            }
        });
        // Shown at the bottom of the window, using the title bar only to find that window.
        popupWindow.showAtLocation(getTitlebarView(), Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow createPopupWindow(View layout) {
        // A transparent background drawable is set so that outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setOutsideTouchable(true);          //在点击popupWindow之外的位置popupWindow消失
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable so the popup receives the back key and touches before the activity does.
        popupWindow.setFocusable(true);
        popupWindow.update();
        setWindowAlpha(0.5f);

        return popupWindow;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending OkHttp requests tagged with this activity, so replies do not arrive
        // after destruction.
        OkHttp3Utils.getInstance().cancelTag(this);
        ActivityStack.removeActivity(RechargeActivityNew.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * 设置窗口透明度
     * 不调用此方法， alpha默认为1.0f
     */
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window; 0.5 dims it behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The reply is tagged "authenticationQuery"; onActionCompleted then caches DeviceInfo and
     * requests the trade rule.
     */
    private void queryAuthentication() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    private void requestTradeRule() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "10");//业务类型
        params.put("DDLX", "1");//订单类型
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_11(mActivity, params,
                new ActionResponseHandler(this, "getTradeRule"));
    }

    /**
     * Creates the order with the fen amount from onClick; the reply, tagged "createOrder",
     * launches the payment screen.
     */
    private void createOrder() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "10");//业务类型
        params.put("DDLX", "1");//订单类型
        params.put("DDJE", amount);//充值金额
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_10(mActivity, params,
                new ActionResponseHandler(this, "createOrder"));
    }

    private void handleBankCards(RequestParams response) {
        // Same card test as the trade-rule reply elsewhere: ZHXX must be present with a non-empty
        // BANKCARD array.
        RequestParams zhxx = response.getObject("ZHXX");
        boolean hasCards = !StringUtils2.isEmpty(zhxx) && zhxx.getArray("BANKCARD")!=null && zhxx.getArray("BANKCARD").size()>0;
        if (hasCards) {
            JsonArray bankcards = zhxx.getArray("BANKCARD");
            accountList.clear();
            // Reset so that, if no card qualifies, no stale account stays selected.
            selectedAccount = null;
            // 解析银行卡列表
            for (int i = 0; i < bankcards.size(); i++) {
                RequestParams bankcard = bankcards.getObject(i);
                // Only cards with KLX "01" and KYZT "1" are listed; other entries are skipped.
                if ("01".equals(bankcard.getString("KLX"))
                        && "1".equals(bankcard.getString("KYZT"))) {
                    selectedAccount = new AccountsInfoVo(0, "储蓄卡");
                    selectedAccount.setBankcard(bankcard);
                    selectedAccount.setSmsPayVerify(false);
                    accountList.add(selectedAccount);
                }
            }
            // For example, qualifying cards A then B become [B, A], and B becomes the default
            // after the placeholder is appended.
            Collections.reverse(accountList);
            // The type-103 "new card" entry is always appended last and marked available so the
            // picker can open AddCardActivity.
            AccountsInfoVo defaultAccount = new AccountsInfoVo(103, "使用新卡充值");
            defaultAccount.setaType(103);
            defaultAccount.setAvailableState(true);
            accountList.add(defaultAccount);

            selectDefaultAccount();

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("toBackActivity", RechargeActivityNew.class.getSimpleName());
            // With no cards, the screen goes straight to adding a card, this time passing true as
            // the last argument.
            toActivity(AddCardActivity.class, bundle, true);
        }
    }

    /**
     * On success, marks the session dirty and opens the same result screen as onActivityResult; on
     * failure it shows only the message.
     */
    PayPopup.PayCallback resultCallback = new PayPopup.PayCallback() {

            @Override
            public void onSuccess(String code, String msg) {
                SessionCache.dirty = true;
                Bundle bundle = new Bundle();
                bundle.putString("amount", "" + amountText);
                bundle.putString("state", "1");
                bundle.putString("type", "1");
                bundle.putString("cardNo", selectedAccount.getAccountNo());
                bundle.putString("cardName", selectedAccount.getBankName());
                toActivity(StateActivity.class, bundle, true);
            }

            @Override
            public void onFailure(String code, String msg) {
                showShortToast(msg);
            }
        };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Proceeds only for request 1000 with RESULT_OK and data; any code other than "0000"
        // leaves the screen unchanged.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode && null != data) {

            if ("0000".equals(data.getStringExtra("code"))){
                // Sets the session flag and opens StateActivity with the fen amount and the
                // selected card's number and bank name.
                SessionCache.dirty = true;
                Bundle bundle = new Bundle();
                bundle.putString("amount", "" + amountText);
                bundle.putString("state", "1");
                bundle.putString("type", "1");
                bundle.putString("cardNo", selectedAccount.getAccountNo());
                bundle.putString("cardName", selectedAccount.getBankName());
                toActivity(StateActivity.class, bundle, true);
            }
        }
    }
}
