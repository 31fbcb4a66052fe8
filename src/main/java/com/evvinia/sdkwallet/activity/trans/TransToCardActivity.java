/*
 * Runs a two-step transfer from the user's wallet to a bank card: an input step for card number,
 * payee name, amount and remark, then a confirmation step. The two layouts are swapped by
 * visibility and tracked by resultShown. On init, three requests are chained through the single
 * onActionCompleted dispatcher: trade rule (fills accountsMap), pay risk (limits and counts) and
 * counter fee. Next validates the input, picks a paying account and queries the card bin, whose
 * reply fills the confirmation view and the fee. Confirm creates an order, whose number drives
 * PayPopup; its callbacks finish the screen or reopen account selection.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.CheckAllLimitsActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.model.QuotaInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.model2.BankCardInfo;
import com.evvinia.sdkwallet.model2.FeeInfo;
import com.evvinia.sdkwallet.pay.FeeCalculator;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click listener and as the ActionCallback for every WalletApi call, so each reply
 * arrives in onActionCompleted or onActionFailed tagged with the action string given to
 * ActionResponseHandler.
 */
public class TransToCardActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    private LinearLayout cardInputLayout;
    private EditText accountNoInput;
    private EditText checkNameInput;
    private EditText amountInput;
    private EditText remarkInput;
    private Button nextButton;
    /**
     * Set by the pay-risk reply; supplies the debit limit, available balance and counts used for
     * hints and for the Next checks.
     */
    private QuotaInfo riskInfo;
    private String accountNo;
    private String payeeName;
    /**
     * Transfer amount in the unit yuanToFen returns; centsToYuan converts it back for display.
     */
    private Long transAmount;
    private String remark;
    /**
     * Account id remembered after the last successful payment, read from preferences in init.
     */
    private Long historyAccountId;
    private AccountsInfoVo selectedAccount;
    /**
     * Fee rule from the counter-fee reply; null until it arrives or after it fails, and Next
     * refuses to proceed while it is null.
     */
    private FeeInfo counterFree;
    private LinearLayout remainNumInfo;
    private TextView remainLimitValue;
    private TextView remainNumValue;
    /**
     * Payee bank data from the card-bin reply; createOrder reads its bank code and name, so
     * ordering is only reachable once it is set.
     */
    private BankCardInfo cardBin;
    /**
     * Fee in the same unit as transAmount, computed when the card-bin reply arrives; every payment
     * total is transAmount plus this.
     */
    private Long feeAmount;
    private LinearLayout resultLayout;
    private ImageView bankIcon;
    private TextView payeeNameView;
    private TextView payeeBankInfoView;
    private TextView payeeAmountView;
    private RelativeLayout payeeFeeLayout;
    private TextView payeeFeeView;
    private TextView payeeModeView;
    private TextView agreementView;
    private CheckBox agreeCheckBox;
    private Button confirmButton;
    /**
     * Order number from the createOrder reply, reused when the payer account is changed so the
     * popup pays the same order.
     */
    private String orderNo;
    /**
     * True while the confirmation layout is showing; back and the title-bar left button use it to
     * step back instead of finishing.
     */
    private boolean resultShown;

    /**
     * Paying accounts keyed by getId() in insertion order: the cash account first, then bank cards
     * in the order the trade-rule reply lists them. findAvailableAccount scans in this order.
     */
    private Map<Long, AccountsInfoVo> accountsMap = new LinkedHashMap<>();

    private TextWatcher accountNoWatcher;

    /**
     * Defaults are set here so amounts, ids and strings are non-null before the first replies
     * arrive.
     */
    public TransToCardActivity() {
        transAmount = 0L;
        feeAmount = 0L;
        remark = "";
        orderNo = "";
        historyAccountId = 0L;
        selectedAccount = null;
        resultShown = false;

        accountNoWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    s.length();
                }
            }
        };
    }

    /**
     * First request of the startup chain; its reply builds accountsMap and then calls
     * queryPayRisk. A failure here finishes the activity.
     */
    private void loadTradeRule() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "31");
        params.put("DDLX", "3");
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_11(this.mActivity, params, new
                ActionResponseHandler(this, "getTradeRule"));
    }


    /**
     * Spaces are stripped from the entered number before sending; the getCardbin reply is what
     * switches the screen to the confirmation step.
     */
    private void queryCardBin(String cardNo) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YHKH", cardNo.replace(" ", ""));
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0003_02(this.mActivity, params, new
                ActionResponseHandler(this, "getCardbin"));
    }

    /**
     * Second request of the chain; its reply sets riskInfo and then calls queryCounterFree.
     */
    private void queryPayRisk() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "31");
        params.put("YWZL", "");
        params.put("ZFFS", "2000101");
        params.put("DDLX", "3");

        WalletApi.invoke1006_0001_12(this.mActivity, params, new
                ActionResponseHandler(this, "getPayRiskinfo"));
    }

    /**
     * Last request of the chain. The amount sent is a fixed 1000, not the user's amount; the
     * per-transfer fee is derived locally from the returned rule by FeeCalculator.
     */
    private void queryCounterFree() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "31");
        params.put("YWZL", "");
        params.putLong("JYJE", 1000);
        params.put("DDLX", "3");
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_28(this.mActivity, params, new
                ActionResponseHandler(this, "queryCounterFree"));
    }

    /**
     * Needs accountNo, payeeName, transAmount and cardBin from the Next step, so it is only called
     * from the confirm button after the card-bin reply. The order number in the reply feeds
     * startPayment.
     */
    private void createOrder() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "31");
        params.put("DDLX", "3");
        params.put("DDJE", this.transAmount);
        params.put("YHKH", accountNo.replace(" ", ""));
        params.put("YHDM", this.cardBin.getBankCode());
        params.put("KHMC", this.payeeName);
        params.put("YHMC", this.cardBin.getBankName());
        params.put("JYBZ", this.remark);
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0005_01(this.mActivity, params, new
                ActionResponseHandler(this, "createOrder"));
    }

    /**
     * Builds payer parameters for PayPopup from selectedAccount. Type 1 sends only a total under
     * YEJE; any other type sends card number, contract number and total under YHJE. Example:
     * transAmount 1000 and feeAmount 5 give a total of 1005 both in the params and as the amount
     * passed to startPay.
     */
    private void startPayment() {
        RequestParams params = new RequestParams();
        String payerLabel;
        if (this.selectedAccount.getaType() == 1) {
            params.putLong(
                    "YEJE",
                    this.transAmount.longValue() + this.feeAmount.longValue());
            payerLabel = this.selectedAccount.getLable();
        } else {
            params.put("YHKH", this.selectedAccount.getAccountNo());
            params.put("TLXY", this.selectedAccount.getContractNo());
            params
                    .putLong(
                            "YHJE",
                            this.transAmount.longValue() + this.feeAmount.longValue());
            // The label is the account label followed by the last four digits of its number in
            // parentheses.
            payerLabel = this.selectedAccount.getLable() + " ("
                    + CardNumberFormat
                    .lastFourDigits(this.selectedAccount.getAccountNo())
                    + ")";
        }

        // A new popup is built on every call, including after the user picks another account.
        PayPopup payPopup = new PayPopup(this);
        payPopup.setPayCallback(this.paymentListener);
        payPopup.setReplaceListener(this.selectAccountListener);
        payPopup.startPay(this.orderNo, Long.valueOf(
                this.transAmount.longValue() + this.feeAmount.longValue()),
                this.feeAmount,
                FeeCalculator.describeFee(this.counterFree),
                params, payerLabel);
    }

    /**
     * On success, the session cache is marked dirty and the paying account id is remembered so the
     * next visit prefers it. The account object records the total, the result screen opens and
     * this screen finishes. Failure only shows the error in a one-button dialog.
     */
    private PayPopup.PayCallback paymentListener = new PayPopup.PayCallback() {
        @Override
        public void onSuccess(String orderNo, String payString) {
            SessionCache.dirty = true;
            PrefUtil.putLong("historyTransToBankcard", selectedAccount.getId());
            selectedAccount.setSelectAmount(transAmount + feeAmount);
            TransAccountResultActivity.start(mActivity, 2, transAmount, feeAmount, checkNameInput.getText().toString(), cardBin.getBankName(), accountNoInput.getText().toString(), "即时到账");
            finish();
        }

        @Override
        public void onFailure(String orderNo, String errMsg) {
            DialogHelper dialog = new DialogHelper(mActivity);
            dialog.showOnlyButtonDialog("", null, errMsg, "返回", null);
        }
    };

    /**
     * Opens account selection with the current account id; the pick comes back through
     * onActivityResult, which restarts payment.
     */
    private PayPopup.ReplaceListener selectAccountListener = new PayPopup.ReplaceListener() {
        @Override
        public void onReplace() {
            SelectPayAccountActivity.start(mActivity, "31", "", selectedAccount.getId());
        }
    };

    // Prefers the last used account, otherwise the first available one that can cover the amount.
    private AccountsInfoVo findAvailableAccount() {
        // Example: with transAmount plus feeAmount of 800, a remembered type-1 account holding 500
        // is skipped and the loop runs. A type-4 account is returned whatever its amount, since
        // its amount is never compared.
        AccountsInfoVo accountInfoVo = accountsMap.get(historyAccountId);
        if (accountInfoVo != null && accountInfoVo.isAvailableState()) {
            if ((accountInfoVo.getaType() == 1) && (accountInfoVo.getAmount() >= (transAmount + feeAmount))) {
                return accountInfoVo;
            }
            if (accountInfoVo.getaType() == 4) {
                return accountInfoVo;
            }
        }

        // Scans in insertion order, so the cash account is tried before any bank card; null means
        // no available account qualifies, which Next reports as a toast.
        for (Map.Entry<Long, AccountsInfoVo> entry : accountsMap.entrySet()) {
            accountInfoVo = entry.getValue();
            if (accountInfoVo.isAvailableState()) {
                if ((accountInfoVo.getaType() == 1) && (accountInfoVo.getAmount() >= (transAmount + feeAmount))) {
                    return accountInfoVo;
                }
                if (accountInfoVo.getaType() == 4) {
                    return accountInfoVo;
                }
            }
        }
        return null;
    }

    /**
     * Wires the views for both steps and starts the request chain. historyAccountId is read before
     * any reply, so it is ready whenever an account is picked.
     */
    @Override
    public void init() {
        this.getTitlebarView().setTitleResId(R.string.trans_card_title);
        this.getTitlebarView().getLeftBtn().setOnClickListener(this);

        cardInputLayout = (LinearLayout) findViewById(R.id.ll_trans_card_one);
        accountNoInput = (EditText) findViewById(R.id.et_account_no);
        CardNumberWatcher cardNumberWatcher = new CardNumberWatcher(accountNoInput);
        accountNoInput.addTextChangedListener(cardNumberWatcher);
        amountInput = (EditText) findViewById(R.id.et_account_amount);
        amountInput.setFilters(new InputFilter[]{
                AmountFormat.decimalLimitFilter(2)
        });
        remarkInput = (EditText) findViewById(R.id.et_remart);
        checkNameInput = (EditText) findViewById(R.id.tv_check_name);
        nextButton = (Button) findViewById(R.id.btn_next_tep);
        nextButton.setOnClickListener(this);
        accountNoInput.addTextChangedListener(this.accountNoWatcher);
        remainLimitValue = (TextView) findViewById(R.id.tv_remain_limit_value);
        remainNumValue = (TextView) findViewById(R.id.tv_remain_num_value);
        remainNumInfo = (LinearLayout) findViewById(R.id.ll_remain_num_info);
        historyAccountId = PrefUtil.getLong("historyTransToBankcard");
        loadTradeRule();

        resultLayout = (LinearLayout) findViewById(R.id.ll_trans_card_two);
        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        payeeNameView = (TextView) findViewById(R.id.tv_payee_name);
        payeeBankInfoView = (TextView) findViewById(R.id.tv_payee_bank_info);
        payeeAmountView = (TextView) findViewById(R.id.tv_payee_amount);
        payeeFeeLayout = (RelativeLayout) findViewById(R.id.rl_payee_fee);
        payeeFeeView = (TextView) findViewById(R.id.tv_payee_fee);
        payeeModeView = (TextView) findViewById(R.id.tv_payee_mode);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        agreementView.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        confirmButton = (Button) findViewById(R.id.btn_true);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Single dispatcher for every successful reply, branching on the action name given to
     * ActionResponseHandler.
     */
    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("getCardbin".equals(action)) {
            // The fee is computed here for the current transAmount. A fee of zero or less hides
            // the fee row, and the total paid then equals transAmount.
            cardBin = new BankCardInfo(response);
            Integer integer = AppConfig.bankIcons.get(cardBin
                    .getBankCode());
            // Banks without an entry in AppConfig.bankIcons keep whatever image the view already
            // has.
            if (integer != null) {
                bankIcon.setImageResource(integer);
            }
            payeeNameView.setText(payeeName);
            payeeBankInfoView.setText(cardBin.getBankName() + " " + accountNo);
            payeeAmountView.setText(AmountFormat.centsToYuan("" + transAmount) + "元");
            payeeModeView.setText("即时到账");
            feeAmount = FeeCalculator.calcFee(transAmount, counterFree);
            if (feeAmount <= 0) {
                payeeFeeLayout.setVisibility(View.GONE);
            } else {
                payeeFeeLayout.setVisibility(View.VISIBLE);
                payeeFeeView.setText(AmountFormat.centsToYuan("" + feeAmount) + "元");
            }
            resultShown = true;
            getTitlebarView().setTitleResId(R.string.trans_card_title_second);
            cardInputLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        } else if ("createOrder".equals(action)) {
            orderNo = response.optString("DDBH");
            startPayment();
        } else if ("getTradeRule".equals(action)) {
            // A reply without ZHXX data leaves accountsMap empty, which Next later rejects; the
            // chain still continues to queryPayRisk.
            RequestParams accountInfo = response.optObject("ZHXX");
            if (!StringUtils2.isEmpty(accountInfo)) {
                RequestParams cash = accountInfo.optObject("CASH");
                // The cash account is inserted before the bank cards, so it comes first in
                // iteration order.
                AccountsInfoVo cashAccount = new AccountsInfoVo(0, getResources().getString(R.string.aip_cash_hint));
                cashAccount.setCash(cash);
                this.accountsMap.put(cashAccount.getId(), cashAccount);

                JsonArray bankCards = accountInfo.optArray("BANKCARD");
                if ((bankCards != null) && (bankCards.length() > 0)) {
                    for (int i = 0; i < bankCards.length(); i++) {
                        RequestParams jsonObject = bankCards.getObject(i);
                        AccountsInfoVo acc = new AccountsInfoVo(0, jsonObject.optString("YHMC"));
                        acc.setBankcard(jsonObject);
                        this.accountsMap.put(acc.getId(), acc);
                    }
                }


            }
            queryPayRisk();
        } else if ("getPayRiskinfo".equals(action)) {
            riskInfo = new QuotaInfo(response);
            String fmt = getResources().getString(R.string.trans_card_amount_noband_hint);
            amountInput.setHint(String.format(fmt, AmountFormat
                    .centsToYuan(riskInfo.getDebitLimit() + "")));
            // An available count of -1 hides the remaining-count row; the remaining limit is shown
            // in both cases.
            if (riskInfo.getAvailableCount() == -1L) {
                remainNumInfo.setVisibility(View.GONE);
                remainLimitValue
                        .setText(AmountFormat.centsToYuan(riskInfo
                                .getAvailableBalance() + ""));
            } else {
                remainNumInfo.setVisibility(View.VISIBLE);
                remainLimitValue
                        .setText(AmountFormat.centsToYuan(riskInfo
                                .getAvailableBalance() + ""));
                remainNumValue
                        .setText(riskInfo.getAvailableCount() + "");
            }
            queryCounterFree();
        } else if ("queryCounterFree".equals(action)) {
            counterFree = new FeeInfo(response);
        } else if ("checkMyAuthenLimits".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("allLevelInfo", response.toString());
            toActivity(CheckAllLimitsActivity.class, bundle, false);
        }
    }

    /**
     * Shows the server message for any failure. Clearing cardBin or counterFree blocks the steps
     * that need them; a trade-rule failure closes the screen because no paying accounts can be
     * built.
     */
    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.optString("message"));

        if ("getCardbin".equals(action)) {
            cardBin = null;
        } else if ("queryCounterFree".equals(action)) {
            counterFree = null;
        } else if ("getTradeRule".equals(action)) {
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled picks keep the previous account and do not reopen the popup.
        if (RESULT_OK != resultCode)
            return;

        // The returned account replaces selectedAccount and payment restarts with the same
        // orderNo, so no new order is created.
        if (null != data) {
            selectedAccount = ((AccountsInfoVo) data
                    .getSerializableExtra("accountInfo"));
            startPayment();
        }
    }

    /**
     * Mirrors the title-bar left button: from the confirmation step it returns to input and keeps
     * the entered values.
     */
    public void onBackPressed() {
        if (resultShown) {
            this.getTitlebarView().setTitleResId(R.string.trans_card_title);
            resultShown = false;
            cardInputLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next_tep) {
            // Checked first: a daily receive count of exactly 0 blocks the transfer. riskInfo may
            // still be null here if the pay-risk reply has not arrived.
            if ((riskInfo != null)
                    && (riskInfo.getDailyReceiveCount().equals(0L))) {
                showShortToast(R.string.risk_limit_num);
                return;
            }
            // counterFree is only requested after a successful pay-risk reply, so passing this
            // check also means riskInfo is set for the balance check below.
            if ((accountsMap.isEmpty()) || (counterFree == null)) {
                showShortToast("未获取到数据，请返回重试");
                return;
            }

            this.accountNo = this.accountNoInput.getText()
                    .toString();
            if (StringUtils2.isEmpty(this.accountNo)) {
                showShortToast(R.string.trans_card_please_input_no);
                return;
            }

            // Length counts the raw field text, spaces included; spaces are removed only when the
            // number is sent.
            if (this.accountNo.length() < 16) {
                showShortToast(R.string.trans_card_no_lenght_less);
                return;
            }

            this.payeeName = this.checkNameInput.getText()
                    .toString();
            if (StringUtils2.isEmpty(this.payeeName)) {
                showShortToast(R.string.trans_card_please_input_name);
                return;
            }

            // The field is rewritten with the normalized value before conversion, so the screen
            // shows exactly the text that is parsed.
            this.amountInput.setText(AmountFormat
                    .normalizeYuan(this.amountInput.getText()
                            .toString()));
            this.transAmount = Long.parseLong(AmountFormat
                    .yuanToFen(this.amountInput.getText()
                            .toString()));
            if (this.transAmount <= 0L) {
                showShortToast(R.string.trans_please_input_amount);
                return;
            }

            // The remark is captured only when both available balance and debit limit differ from
            // -1; otherwise remark keeps its earlier value, initially empty.
            if ((riskInfo.getAvailableBalance() != -1L)
                    && (riskInfo.getDebitLimit() != -1L)) {
                this.remark = this.remarkInput.getText()
                        .toString();
            }

            // feeAmount here is still 0 or the fee from an earlier card-bin reply, because the fee
            // for this amount is computed only when the card-bin reply arrives.
            this.selectedAccount = findAvailableAccount();
            if (this.selectedAccount == null) {
                showShortToast(R.string.trans_please_not_enable_account);
                return;
            }

            queryCardBin(accountNoInput.getText()
                    .toString());
        } else if (id == R.id.tv_agreement) {
            AgreementH5Activity.start(mActivity, 10002);
        } else if (id == R.id.btn_true) {
            // Order creation requires the agreement box to be ticked.
            if (!agreeCheckBox.isChecked()) {
                showShortToast(R.string.trans_please_checked);
                return;
            } else {
                createOrder();
            }
        } else if (id == R.id.btn_left) {
            if (resultShown) {
                this.getTitlebarView().setTitleResId(R.string.trans_card_title);
                resultShown = false;
                cardInputLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        }

    }

    /**
     * onStartReq and onFinishReq bracket each request with the loading dialog.
     */
    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    /**
     * Sets the content view with the base activity's title layout flag.
     */
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_trans_tocard, FLAG_TITLE_LINEARLAYOUT);


    }
}
