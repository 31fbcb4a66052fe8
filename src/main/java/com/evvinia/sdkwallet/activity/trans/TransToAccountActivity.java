/*
 * Runs the form for transferring to another wallet user: the user enters or picks a phone number,
 * the server resolves it to a verified name and payee id, and the user adds an amount and remark.
 * init starts a chain of requests (trade rule with funding accounts, then pay-risk limits, then
 * authentication), each fired from the previous success in onActionCompleted, which dispatches on
 * the request tag. Pressing next validates payee, amount and limits, picks a funding account and
 * creates an order; the order reply opens the payment popup. On success the account used is
 * remembered and the result screen opens. Fields such as amount, payeeId, orderId, riskInfo,
 * authInfo and selectedAccount carry state between these asynchronous steps.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.CheckAllLimitsActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.DialogHelper.DoubleButtonListener;
import com.evvinia.sdkwallet.dialog.DialogHelper.OkListener;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.OptionItem;
import com.evvinia.sdkwallet.model.QuotaInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PayPopup.PayCallback;
import com.evvinia.sdkwallet.util.PayPopup.ReplaceListener;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransToAccountActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private EditText accountNoInput;// 手机号
    private EditText amountInput;
    private EditText remarkInput;
    private ImageView contactButton;
    private TextView checkNameText;
    private Button nextButton;
    private TextView remainLimitText;
    private TextView remainNumText;
    private LinearLayout remainNumLayout;

    /**
     * Server id of the resolved payee. It is set only when the lookup reports the user as
     * verified, and it is sent with the order.
     */
    private Long payeeId;
    /**
     * Limits from the pay-risk reply. It stays null until that reply arrives, and while it is null
     * the next click stops before the limit checks.
     */
    private QuotaInfo riskInfo;
    private InputMethodManager inputMethodManager;

    /**
     * Transfer amount in cents, parsed from the yuan input on each next click.
     */
    private Long amount = 0L;
    private String remark = "";
    private String payeeName = "";
    /**
     * Real payee phone number. The input may show a masked form containing '*', so this field
     * keeps the unmasked digits.
     */
    private String phoneNum = "";
    /**
     * When non-empty, the payee is looked up by this id instead of by phone number, and the phone
     * field is locked.
     */
    private String uuid = "";

    /**
     * Funding accounts keyed by id. LinkedHashMap keeps reply order, so the fallback scan in
     * findAvailableAccount tries bank cards before the cash entry.
     */
    private Map<Long, AccountsInfoVo> accountsMap = new LinkedHashMap<Long, AccountsInfoVo>();
    /**
     * True when the trade-rule reply listed at least one bank card. In that case the
     * authentication prompt is skipped.
     */
    private boolean hasBankcards = false;
    private String orderId = "";
    /**
     * Id of the account used in the last successful transfer, read from preferences so that
     * findAvailableAccount tries it first.
     */
    private long lastAccountId = 0;
    private AccountsInfoVo selectedAccount = null;
    private final int requestContact = 1002;
    /**
     * Authentication reply. Its sign path level decides whether a type-1 account may pay in
     * findAvailableAccount.
     */
    private DeviceInfo authInfo = null;


    /**
     * Next runs a series of gates in order, and each failure returns early with a toast or dialog.
     * The gates are the receive count, the phone number, the payee name, the amount, the limits
     * and the funding account; order creation comes only after all of them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next_tep) {
            String phoneNum;
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // A daily receive count of exactly zero blocks the transfer before any input is
            // checked.
            if (riskInfo != null && riskInfo.getDailyReceiveCount().equals(0l)) {
                showShortToast(R.string.risk_limit_num);
                return;
            }
            phoneNum = accountNoInput.getText().toString();
            if (StringUtils2.isEmpty(phoneNum)) {
                showShortToast(R.string.trans_please_input_accountno);
                return;
            }
            // A value containing '*' is the masked display, so the stored real number is kept
            // instead.
            if (!phoneNum.contains("*")) {
                this.phoneNum = phoneNum;
            }
            // If no verified name is showing yet, the click only starts a payee lookup. The user
            // must press next again after the lookup resolves.
            if (StringUtils2.isEmpty(checkNameText.getText()) || getResources().getString(R.string.trans_account_check_hint).
                    equals(checkNameText.getText().toString())) {
                queryUserInfo(phoneNum, uuid);
                return;
            }

            // The normalised text is written back first, so the visible amount matches the value
            // that is converted to cents.
            amountInput.setText(AmountFormat.normalizeYuan(amountInput.getText().toString()));
            amount = Long.parseLong(AmountFormat.yuanToFen(amountInput.getText().toString()));

            if (amount <= 0) {
                showShortToast(R.string.trans_please_input_amount);
                return;
            }

            // Without the risk reply no limits can be checked, so the click does nothing.
            if (riskInfo == null) {
                return;
            }

            // -1 means unlimited. When both values are limited, the amount is checked against the
            // smaller one: with a balance of 50000 and a debit limit of 20000 cents, an amount of
            // 30000 opens the limits dialog.
            if (riskInfo.getAvailableBalance() != -1L && riskInfo.getDebitLimit() != -1L
                    && amount > Math.min(riskInfo.getAvailableBalance(), riskInfo.getDebitLimit())) {
                new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "转账金额超过当前认证等级的累积限额", "确定", "查看我的限额", new DoubleButtonListener() {
                    @Override
                    public void onLeftBtnListener() {
                    }

                    @Override
                    public void onRightBtnListener() {
                        queryMyLimits();
                    }
                });
                return;
            }

            // This catches the case where only the debit limit is set, because the check above
            // needs both values to be limited.
            if (riskInfo.getDebitLimit() != -1L && amount > riskInfo.getDebitLimit()) {
                showShortToast(R.string.risk_limit_money);
                return;
            }

            remark = remarkInput.getText().toString();

            // The funding account is chosen before the order exists. Null means no account
            // qualifies for this amount.
            selectedAccount = findAvailableAccount();
            if (selectedAccount == null) {
                showShortToast(R.string.trans_please_not_enable_account);
                return;
            }

            // Order creation is asynchronous; the pay popup opens from onActionCompleted once the
            // order id comes back.
            createOrder();
        } else if (id == R.id.iv_account_no_list) { // 选择通讯录联系人
            Intent pickContactIntent = new Intent(TransToAccountActivity.this, ContactPersonActivity.class);
            startActivityForResult(pickContactIntent, requestContact);
        }
    }


    /**
     * The secure flag below keeps the form out of screenshots and screen recordings.
     * queryTradeRule starts the request chain before any extras are read.
     */
    @Override
    public void init() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getTitlebarView().setTitleResId(R.string.trans_toaccount_title);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        accountNoInput = (EditText) findViewById(R.id.et_account_no);
        // 仅允许输入小数点后两位
        amountInput = (EditText) findViewById(R.id.et_account_amount);
        // The filter allows at most two decimal places, which matches the cent precision used by
        // yuanToFen.
        amountInput.setFilters(new InputFilter[]{AmountFormat.decimalLimitFilter(2)});

        remarkInput = (EditText) findViewById(R.id.et_remart);
        contactButton = (ImageView) findViewById(R.id.iv_account_no_list);
        checkNameText = (TextView) findViewById(R.id.tv_check_name);

        nextButton = (Button) findViewById(R.id.btn_next_tep);

        nextButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);

        accountNoInput.addTextChangedListener(phoneWatcher);
        amountInput.addTextChangedListener(amountWatcher);

        remainLimitText = (TextView) findViewById(R.id.tv_remain_limit_value);
        remainNumText = (TextView) findViewById(R.id.tv_remain_num_value);
        remainNumLayout = (LinearLayout) findViewById(R.id.ll_remain_num_info);

        lastAccountId = PrefUtil.getLong("historyTransToAccount");

        queryTradeRule();

        // The extras may carry a phone number to prefill and a member id. Setting the text can
        // fire phoneWatcher, which starts a lookup when the value has exactly 11 characters.
        if (getIntent() != null && getIntent().getExtras() != null) {// 判断intent对象是否为空，并且判断bundle对象是否为空
            phoneNum = getIntent().getExtras().getString("phoneNum");
            uuid = getIntent().getExtras().getString("uuid");
            accountNoInput.setText(phoneNum == null ? "" : phoneNum);
        }


        // With a member id the payee is fixed: the field is locked, the contact picker is hidden
        // and the lookup uses the id only.
        if (!StringUtils2.isEmpty(uuid)) {
            accountNoInput.setEnabled(false);
            contactButton.setVisibility(View.GONE);
            queryUserInfo(null, uuid);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_trans_toaccount, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && data != null) {
            if (requestCode == requestContact) {// 通讯录
                OptionItem contactPersonData = (OptionItem) data.getSerializableExtra("contactPersonData");
                if (contactPersonData != null) {
                    // The previous payee's name and id are cleared so they cannot carry over to
                    // the new contact. Spaces added for display are stripped again before the
                    // lookup.
                    phoneNum = DensityUtil3.formatPhoneWithSpaces(contactPersonData.getHint());
                    payeeName = "";
                    payeeId = null;
                    checkNameText.setText("");
                    accountNoInput.setText(phoneNum);
                    queryUserInfo(phoneNum.replace(" ", ""), uuid);
                }
            } else if (requestCode == 10004) {
                //选卡后，直接添加独立页面弹出窗口
                selectedAccount = (AccountsInfoVo) data.getSerializableExtra("accountInfo");
                // An account returned under request code 10004 replaces the selected one, and the
                // pay popup reopens with the existing order id.
                showPayDialog();
            }
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Dispatches on the tag given to each ActionResponseHandler. The trade-rule, pay-risk and
     * authentication branches each start the next request in the startup chain.
     */
    @Override
    public void onActionCompleted(RequestParams params, String tag) {
        if ("getUserInfo".equals(tag)) {
            // An empty verification flag is handled like an unverified payee and shows the check
            // hint.
            if (!StringUtils2.isEmpty(params.getString("SFSM"))) {
                boolean issm;
                // Any value other than "0" counts as verified.
                issm = !"0".equals(params.getString("SFSM"));
                // In member-id mode the server supplies the phone number. The input shows it
                // masked, while phoneNum keeps the real value for the result screen.
                if (!StringUtils2.isEmpty(uuid)) {
                    phoneNum = params.getString("SHJ");
                    accountNoInput.setText(DensityUtil3.maskPhoneNumber(phoneNum));
                }
                // Only a verified payee fills the name and id, clears an earlier failure and
                // re-evaluates the next button. Focus then moves to the amount.
                if (issm) {
                    payeeName = params.getString("MC");
                    checkNameText.setText(NameMasker.mask(params.getString("MC")));
                    checkNameText.clearFocus();
                    amountInput.requestFocus();
                    payeeId = params.getLong("YHBH");
                    userInfoFailed = false;
                    updateNextButton();
                } else {
                    // The check hint stays in the name slot, and both updateNextButton and onClick
                    // treat that hint as an unresolved payee.
                    payeeName = "";
                    checkNameText.setText(getResources().getString(R.string.trans_account_check_hint));
                }
            } else {
                checkNameText.setText(getResources().getString(R.string.trans_account_check_hint));
            }

        } else if ("createOrder".equals(tag)) {
            // The pay popup needs this order id, which is why it opens only after this reply.
            orderId = params.getString("DDBH");
            showPayDialog();
        } else if ("getTradeRule".equals(tag)) {
            RequestParams zhxx = params.getObject("ZHXX");
            if (StringUtils2.isEmpty(zhxx)) {
                showShortToast("返回账户信息为空");
            } else {
                // Each bank card becomes an entry keyed by its id. An empty or absent card list
                // leaves hasBankcards false.
                JsonArray accountArray = zhxx.getArray("BANKCARD");
                if (accountArray != null && accountArray.length() > 0) {
                    hasBankcards = true;
                    int accountLen = accountArray.length();
                    for (int i = 0; i < accountLen; i++) {
                        RequestParams b = accountArray.getObject(i);
                        AccountsInfoVo item = new AccountsInfoVo(0, b.getString("YHMC"));
                        item.setBankcard(b);
                        accountsMap.put(item.getId(), item);
                    }
                }
                // The cash entry is added after any cards, and the chain then continues with the
                // risk query.
                RequestParams cash = zhxx.getObject("CASH");
                AccountsInfoVo item = new AccountsInfoVo(0, getResources().getString(R.string.aip_cash_hint));
                item.setCash(cash);
                accountsMap.put(item.getId(), item);
                queryPayRisk();
            }
        } else if ("getPayRiskinfo".equals(tag)) {
            // -1 marks an unlimited value. An unlimited debit limit changes the amount hint, and
            // an unlimited count hides the remaining-count row.
            riskInfo = new QuotaInfo(params);
            if (riskInfo.getDebitLimit() == -1L) {
                amountInput.setHint("单笔无限额");
            } else {
                amountInput.setHint(String.format(getResources().getString(R.string.trans_card_amount_noband_hint),
                        AmountFormat.centsToYuan(riskInfo.getDebitLimit() + "")));
            }
            if (riskInfo.getAvailableCount() == -1L) {
                remainNumLayout.setVisibility(View.GONE);
                remainLimitText.setText(AmountFormat.centsToYuan(riskInfo.getAvailableBalance() + ""));
            } else {
                remainNumLayout.setVisibility(View.VISIBLE);
                remainLimitText.setText(AmountFormat.centsToYuan(riskInfo.getAvailableBalance() + ""));
                remainNumText.setText(riskInfo.getAvailableCount() + "");
            }
            queryAuthentication();
        } else if ("authenticationQuery".equals(tag)) {
            authInfo = new DeviceInfo(params);
            SessionCache.deviceInfo = authInfo;
            // With bank cards on file no prompt is shown. Otherwise a sign path level below 3 asks
            // the user to authenticate or leave.
            if (hasBankcards) {
                return;
            }

            if (authInfo.getSignPath() < 3) {
                showAuthenPrompt();
            }
        } else if ("checkMyAuthenLimits".equals(tag)) {
            // The raw limits reply is handed to the limits screen as a string.
            Bundle b = new Bundle();
            b.putString("allLevelInfo", params.toString());
            toActivity(CheckAllLimitsActivity.class, b, false);
        }
    }

    /**
     * Cancel finishes this screen; the right button opens the authentication screen.
     */
    private void showAuthenPrompt() {
        String tipsToast = getResources().getString(R.string.transfer_authen_toast_title);

        new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", tipsToast, "取消", "去认证", new DoubleButtonListener() {
            @Override
            public void onLeftBtnListener() {
                finish();
            }

            @Override
            public void onRightBtnListener() {

                toActivity(MyAuthenticationRevisionActivity.class, true);
            }
        });
    }


    /**
     * Next is enabled only when four conditions hold: the last lookup did not fail, the account
     * field has at least 11 characters, an amount is entered, and a name other than the check hint
     * is shown. A spaced or masked number longer than 11 still passes the length test.
     */
    private void updateNextButton() {
        boolean enable;
        if (userInfoFailed) {
            enable = false;
        } else if (StringUtils2.isEmpty(accountNoInput.getText())
                || accountNoInput.getText().toString().length() < 11
                || StringUtils2.isEmpty(amountInput.getText())
                || StringUtils2.isEmpty(checkNameText.getText())
                || getResources().getString(R.string.trans_account_check_hint).
                equals(checkNameText.getText())) {
            enable = false;
        } else {
            enable = true;
        }

        nextButton.setEnabled(enable);
    }

    /**
     * Exactly 11 characters with no '*' count as a complete number and are looked up at once, so a
     * masked value set by code causes no lookup. An empty field clears the name, and any other
     * length only refreshes the button.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phoneStr = s.toString();
            if (phoneStr != null && phoneStr.length() == 11 && !phoneStr.contains("*")) {
                phoneNum = phoneStr;
                queryUserInfo(phoneNum, uuid);
            } else if (s.length() == 0) {
                checkNameText.setText("");
            } else {
                updateNextButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Set when the last payee lookup failed and cleared by a verified lookup. While it is set,
     * next stays disabled regardless of the inputs.
     */
    private boolean userInfoFailed = false;
    /**
     * Every amount edit re-evaluates whether next may be enabled.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateNextButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Asks for the funding accounts of the current user. The reply lists them under ZHXX and is
     * handled as getTradeRule.
     */
    private void queryTradeRule() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "30");
        params.put("DDLX", "3");
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getTradeRule"));
    }

    /**
     * Exactly one key is sent: the member id when one is set, otherwise the phone number.
     */
    private void queryUserInfo(String phoneNum, String uuid) {
        RequestParams params = new RequestParams();
        if (!StringUtils2.isEmpty(uuid)) {
            params.put("HYID", uuid);
        } else {
            params.put("SJHM", phoneNum);
        }
        WalletApi.invoke1006_0004_65(mActivity, params, new ActionResponseHandler(this, "getUserInfo"));
    }


    /**
     * Fetches the limits that become riskInfo, handled as getPayRiskinfo.
     */
    private void queryPayRisk() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "30");
        params.put("YWZL", "");
        params.put("ZFFS", "2000101");
        params.put("DDLX", "3");
        WalletApi.invoke1006_0001_12(mActivity, params, new ActionResponseHandler(this, "getPayRiskinfo"));
    }

    private void queryAuthentication() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }


    /**
     * Sends the cents amount, payee id and remark captured by the last next click. The reply's
     * order id feeds showPayDialog.
     */
    private void createOrder() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "30");
        params.put("DDLX", "3");
        params.put("DDJE", amount);
        params.put("DFHY", payeeId);
        params.put("JYBZ", remark);
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_10(mActivity, params, new ActionResponseHandler(this, "createOrder"));
    }

    /**
     * A type-1 account sends only the amount under its key and is shown by its label alone. Any
     * other type also sends the card and contract numbers and is shown with the card's last four
     * digits, for example a label followed by (1234).
     */
    private void showPayDialog() {
        RequestParams payInfo = new RequestParams();
        String name;
        if (selectedAccount.getaType() == 1) {
            payInfo.put("YEJE", amount);
            name = selectedAccount.getLable();
        } else {
            payInfo.put("YHKH", selectedAccount.getAccountNo());
            payInfo.put("TLXY", selectedAccount.getContractNo());
            payInfo.put("YHJE", amount);
            name = selectedAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()) + ")";
        }

        PayPopup payPopup = new PayPopup(this);
        payPopup.setPayCallback(payCallback);
        payPopup.setReplaceListener(payCancelListener);
        payPopup.startPay(orderId, amount, 0l, "", payInfo, name);
    }

    private PayCallback payCallback = new PayCallback() {
        // Marks the session data as changed and remembers this account so findAvailableAccount
        // tries it first next time. It then opens the result screen as a to-account transfer with
        // zero fee and closes this form.
        @Override
        public void onSuccess(String errCode, String errMsg) {
            SessionCache.dirty = true;
            PrefUtil.putLong("historyTransToAccount", selectedAccount.getId());
            selectedAccount.setSelectAmount(amount);

            TransAccountResultActivity.start(mActivity, 1, amount, 0L, payeeName,
                    "", phoneNum, "即时到账");
            finish();
        }

        // Only the server message is shown, and the form stays open so the user can retry.
        @Override
        public void onFailure(String errCode, String errMsg) {
            new DialogHelper(mActivity).showOnlyButtonDialog("",
                    null, errMsg, "返回", null);
        }
    };

    /**
     * Opens the account picker with the current account id so the user can choose another account
     * to pay from.
     */
    private ReplaceListener payCancelListener = new ReplaceListener() {
        @Override
        public void onReplace() {
            SelectPayAccountActivity.start(mActivity, "30", "", selectedAccount.getId());
        }
    };

    /**
     * Fetches every level's limits for the limits screen, handled as checkMyAuthenLimits.
     */
    private void queryMyLimits() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_64(mActivity, params, new ActionResponseHandler(this, "checkMyAuthenLimits"));
    }

    /**
     * A failed payee lookup puts the server message in the name slot and disables next. A failure
     * in any startup-chain step closes the screen once the user confirms. Other failures only show
     * the message.
     */
    @Override
    public void onActionFailed(RequestParams params, String tag) {
        if (("getUserInfo").equals(tag)) {
            checkNameText.setText(params.getString("message"));
            userInfoFailed = true;
            updateNextButton();
        } else if ("getTradeRule".equals(tag) || "getPayRiskinfo".equals(tag) || "authenticationQuery".equals(tag)) {
            new DialogHelper(mActivity).showOnlyButtonDialog("", "", params.getString("message"), "确认", new OkListener() {
                @Override
                public void onOkListener() {
                    finish();
                }
            });
        } else {
            DialogHelper.showMessage(mActivity, params.getString("message"));
        }
    }

    /**
     * Tries the last-used account first, then scans all accounts in reply order. An account
     * qualifies when it is available and either has type 4, or has type 1 with isExits true, a
     * balance covering the amount and a sign path level of at least 3. For example, with amount
     * 5000 a type-1 account holding 3000 is skipped, and a later type-4 card is returned.
     */
    private AccountsInfoVo findAvailableAccount() {
        AccountsInfoVo item = accountsMap.get(lastAccountId);
        if (item != null && item.isAvailableState()) {
            if ((item.getaType() == 1 && item.isExits() && item.getAmount() >= amount)
                    && authInfo.getSignPath() >= 3) {
                return item;
            } else if (item.getaType() == 4) {
                return item;
            }
        }

        for (Map.Entry<Long, AccountsInfoVo> entry : accountsMap.entrySet()) {
            item = entry.getValue();
            if (!item.isAvailableState()) {
                continue;
            }
            if ((item.getaType() == 1 && item.isExits() && item.getAmount() >= amount)
                    && authInfo.getSignPath() >= 3) {
                return item;
            } else if (item.getaType() == 4) {
                return item;
            }
        }
        return null;
    }


}
