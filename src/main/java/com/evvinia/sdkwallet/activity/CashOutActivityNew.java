/*
 * Runs the wallet-balance withdrawal screen: it shows the stored balance, lets the user pick an
 * eligible debit card and enter an amount, checks that amount against limits, and hands the
 * created order to CombinationPayActivity. Loading is a chain of callbacks through
 * onActionCompleted: an authentication query when SessionCache holds no device info, then the
 * trade-rule query that supplies the bank cards, then the risk query that sets the limits. Each
 * step fires the next only on success. Submitting validates the amount, creates the order and
 * starts payment under request code 1000, and onActivityResult opens StateActivity when payment
 * reports success.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.QuotaInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.util.PayPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CashOutActivityNew extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    // 提现金额
    private TextView rollOutAmountView = null;
    /**
     * Shows the remaining withdrawal count from riskInfo, or "无限" when the count is -1.
     */
    private TextView rollOutNumView = null;
    private EditText amountEdit = null;
    /**
     * Only used by onItemClick, which dismisses it and clears the reference so a later click
     * cannot dismiss it twice.
     */
    private Dialog dialog = null;
    private Button submitButton = null;
    /**
     * Not read or written anywhere in this class.
     */
    private String cachedDescription = null;
    /**
     * Comes from SessionCache.deviceInfo or from the authentication query. Its sign path gates
     * choosing an account of type 1 in the chooser; while it is null, that check is skipped.
     */
    private DeviceInfo authInfo = null;
    /**
     * Filled in init with exactly one option, which starts out selected.
     */
    private List<CashOutOption> options = new ArrayList<CashOutOption>();
    private CashOutAdapter optionAdapter = null;
    private String amountText = null;
    /**
     * Points into options; init sets it to the only option and onItemClick replaces it.
     */
    private CashOutOption selectedOption = null;
    /**
     * Amount of the current withdrawal in the unit yuanToFen returns. It is set on submit and read
     * again by createOrder, the createOrder response and onActivityResult, so it must not change
     * between submit and the payment result.
     */
    private Long orderAmount = 0L;

    private TextView onlyPayBeforeView;
    private TextView onlyPayAfterView;
    private TextView availableAmountView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView bankNoView;
    private TextView allAmountView;
    private LinearLayout riskHintLayout;
    private LinearLayout bankCardBgLayout;
    private Button changeCardButton;
    /**
     * The card the withdrawal goes to. It is always an element of accountList, so identity
     * comparison with == finds its index when the chooser opens. It is null until handleBankCards
     * finds an eligible card.
     */
    private AccountsInfoVo selectedAccount;
    /**
     * Null until the risk query answers; until then, submit clicks return without any message. A
     * value of -1 in its balance, limit or count fields means no limit.
     */
    private QuotaInfo riskInfo;
    private ImageView bankIconView;
    /**
     * Opens the same success page as the "0000" branch of onActivityResult. It also sets
     * SessionCache.dirty, so other screens know the balance they cached is out of date.
     */
    PayPopup.PayCallback orderCallback = new PayPopup.PayCallback() {
        @Override
        public void onSuccess(String title, String desc) {
            SessionCache.dirty = true;
            Bundle bundle = new Bundle();
            bundle.putString("amount", orderAmount + "");
            bundle.putString("state", "1");
            bundle.putString("type", "2");
            // Requires selectedAccount to be set; handleBankCards guarantees that before submit
            // can create an order.
            bundle.putString("cardNo", selectedAccount.getAccountNo());
            bundle.putString("cardName", selectedAccount.getBankName());
            toActivity(StateActivity.class, bundle, true);
        }

        @Override
        public void onFailure(String title, String desc) {
            DialogHelper.showMessage(mActivity, desc);
        }

    };
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The normalised string is discarded, so the text in the field stays exactly as typed.
            AmountFormat.normalizeYuan(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void init() {
        getTitlebarView().setTitle("钱包余额提现");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        rollOutAmountView = (TextView) findViewById(R.id.cash_out_rool_out_amount_tv);
        onlyPayBeforeView = (TextView) findViewById(R.id.tv_only_pay_before);
        onlyPayAfterView = (TextView) findViewById(R.id.tv_only_pay_after);
        riskHintLayout = (LinearLayout) findViewById(R.id.ll_risk_hint);
        rollOutNumView = (TextView) findViewById(R.id.cash_out_rool_out_num_tv);
        amountEdit = (EditText) findViewById(R.id.cash_out_amount_tv);
        // Passes 2 to AmountFormat.decimalLimitFilter, so every keystroke into the amount field
        // goes through that filter.
        amountEdit.setFilters(new InputFilter[]{AmountFormat.decimalLimitFilter(2)});
        submitButton = (Button) findViewById(R.id.btn);
        submitButton.setOnClickListener(this);
        // The label is fixed here and does not depend on the selected card or option.
        submitButton.setText("预计2小时内到账,请确认提现");
        TlWalletSdk.getInstance().setCommonBtnBg(submitButton, mContext);
        changeCardButton = (Button) findViewById(R.id.btn_change_card);
        changeCardButton.setVisibility(View.VISIBLE);
        changeCardButton.setOnClickListener(this);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
        bankNoView = (TextView) findViewById(R.id.tv_bank_no);
        bankCardBgLayout = (LinearLayout) findViewById(R.id.lly_bank_card_bg);
        allAmountView = (TextView) findViewById(R.id.tv_all_amount);
        allAmountView.setVisibility(View.VISIBLE);
        allAmountView.setOnClickListener(this);
        availableAmountView = (TextView) findViewById(R.id.tv_vailable_amount);
        // WALLET_AMOUNT is the stored balance in minor units and defaults to 0 when absent, so a
        // missing value shows as a zero balance.
        availableAmountView.setText(AmountFormat.centsToYuan(PrefUtil.getLong("WALLET_AMOUNT", 0L) + ""));

        options.clear();
        {
            CashOutOption option = new CashOutOption();
            option.setSubtitle("1");
            option.setText2("即时到账");
            option.setSelected2(true);
            options.add(option);
        }
        // Safe only because the block above always adds exactly one element.
        selectedOption = options.get(0);

        authInfo = SessionCache.deviceInfo;
        // Submit starts disabled and is re-enabled by the watcher below once the field holds any
        // text, including text set through the "all amount" shortcut.
        submitButton.setEnabled(false);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils2.isEmpty(s)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets a returning user see cards immediately from the cached response. If that cached
        // data has no usable card, this call already redirects to AddAccountActivity.
        if (SessionCache.settingData != null) {
            handleBankCards(SessionCache.settingData);
        }
        // Without device info, the chain must begin with the authentication query, whose callback
        // then calls queryTradeRule. That way queryTradeRule runs exactly once either way.
        if (authInfo == null) {
            queryAuthentication();
            return;
        }
        queryTradeRule();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cash_out, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        // Fills the field with the whole balance. The empty-text watcher then enables submit
        // without the user typing.
        if (v.getId() == R.id.tv_all_amount) {
            amountEdit.setText(AmountFormat.centsToYuan(PrefUtil.getLong("WALLET_AMOUNT", 0L) + ""));
        } else if (v.getId() == R.id.btn) {
            // The checks below run in a fixed order: empty text, risk data loaded, count
            // exhausted, zero, negative, over balance, over limit. The first failure shows its
            // toast and stops.
            if (StringUtils2.isEmpty(amountEdit.getText())) {
                showShortToast(getString(R.string.cash_out_error));
                DelayedFocus.focusDelayed(mActivity, amountEdit);
                return;
            }
            // The risk query has not answered yet, or it failed, so nothing can be validated and
            // the click is ignored.
            if (riskInfo == null) {
                return;
            }
            // A count of 0 means no withdrawals are left; -1 means unlimited and passes this
            // check.
            if (riskInfo.getAvailableCount() == 0L) {
                showShortToast(getString(R.string.cash_out_error2));
                return;
            }
            // The trimmed text is written back so the field shows exactly the amount that gets
            // converted.
            amountText = amountEdit.getText().toString().trim();
            this.amountEdit.setText(amountText);
            // Long.parseLong throws if yuanToFen returns anything that is not a whole number, so
            // the conversion must always yield digits.
            orderAmount = Long.parseLong(AmountFormat.yuanToFen(amountText));
            if (orderAmount == 0) {
                showShortToast("输入金额不能为0");
                return;
            }
            if (orderAmount < 0) {
                showShortToast("请输入正确的金额");
                return;
            }
            if (orderAmount > PrefUtil.getLong("WALLET_AMOUNT", 0L)) {
                showShortToast(getString(R.string.cash_out_error1));
                return;
            }
            // The cap applies only when both the available balance and the debit limit are set.
            // For example, balance 5000 and limit 3000 give a cap of 3000, so an order of 3500 is
            // rejected.
            if (riskInfo.getAvailableBalance() != -1) {
                if (riskInfo.getDebitLimit() != -1) {
                    if (orderAmount > Math.min(riskInfo.getAvailableBalance(), riskInfo.getDebitLimit())) {
                        showShortToast(getString(R.string.cash_out_error1));
                        return;
                    }
                }
            }

            RechargeDialogs.hideSoftInput(amountEdit, mActivity);
            createOrder();
        } else if (v.getId() == R.id.btn_change_card) {
            // Nothing to choose before handleBankCards has filled the list.
            if (accountList.size() <= 0) {
                return;
            }
            // Falls back to the first entry when no card is selected yet.
            int index = 0;
            if (selectedAccount != null) {
                for (int i = 0; i < accountList.size(); i++) {
                    if (selectedAccount == accountList.get(i)) {
                        index = i;
                        break;
                    }
                }
            }
            showAccountChooser(index, v);
        }
    }

    /**
     * Builds a full-width bottom popup and dims the activity window to half alpha while it shows.
     * The dismiss listener restores full alpha however the popup closes.
     */
    private PopupWindow createPopup(final View contentView) {
        // With a background set and focus enabled, touches outside the popup and the back key can
        // dismiss it.
        ColorDrawable cd = new ColorDrawable(0);
        final PopupWindow popWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(cd);
        popWnd.setOutsideTouchable(true);
        popWnd.setAnimationStyle(R.style.AnimBottom);
        popWnd.setFocusable(true);
        popWnd.update();


        setWindowAlpha(0.5f);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return popWnd;
    }

    /**
     * Changes the whole activity window's alpha; createPopup pairs the 0.5 call with a reset to 1
     * on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }

    /**
     * Holds the eligible debit cards in reverse response order, followed by one trailing type-103
     * entry that starts the add-card flow.
     */
    private List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();//全部

    /**
     * The response arrives in onActionCompleted as "authenticationQuery".
     */
    private void queryAuthentication() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, reqParams, new ActionResponseHandler(this, "authenticationQuery"));
    }

    /**
     * Remembers the icon of the last card chosen in the popup; handleBankCards sets the icon
     * directly and leaves this field unchanged.
     */
    private int bankIconRes = R.drawable.tl_logo;

    /**
     * Hides the keyboard so the popup is not covered, then lists accountList in a RecyclerView.
     * The listener applies the selection rules to each tap.
     */
    private void showAccountChooser(int index, View createView2) {
        imm.hideSoftInputFromWindow(createView2.getWindowToken(), 0);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.tl_popupwindow_for_pay_code_choose_shouyinbao_style_recharge, null);
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        title.setText("选择提现方式");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerview = (RecyclerView) contentView.findViewById(R.id.pay_style_rv);
        recyclerview.setLayoutManager(mLayoutManager);
        final PayStyleAdapter2 adapter = new PayStyleAdapter2(mActivity, accountList);
        recyclerview.setAdapter(adapter);
        final PopupWindow popWnd = createPopup(contentView);
        adapter.setListener(new PayStyleAdapter2.OnAccountClickListener() {
            @Override
            public void onAccountSelected(AccountsInfoVo accountInfo, int position) {
                // The trailing entry added by handleBankCards opens AddCardActivity instead of
                // selecting anything, and names RechargeActivityNew as the screen to return to.
                if (103 == accountInfo.getaType()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("toBackActivity", RechargeActivityNew.class.getSimpleName());
                    bundle.putBoolean("isFaceCheck", false);
                    toActivity(AddCardActivity.class, bundle, false);
                    popWnd.dismiss();
                    return;
                } else if (accountInfo.isSelected()) {
                    return;
                } else if (!accountInfo.isAvailableState()) {
                    return;
                } else if (4 == accountInfo.getaType() && accountInfo.isSmsPayVerify()) {
                    return;
                } else if (1 == accountInfo.getaType()) {
                    if (!accountInfo.isExits()) {
                        DialogHelper.showMessage(mActivity, "钱包余额 尚未开通");
                        return;
                    }
                    if (authInfo != null) {
                        if (authInfo.getSignPath() < 3) {
                            new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "账户未达到实名认证要求，请完成高级认证后使用钱包余额", "取消", "去认证", new DialogHelper.DoubleButtonListener() {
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
                }

                // Exactly one entry carries the selected flag, which the chooser uses to ignore
                // repeat taps and the adapter uses to render.
                int size = accountList.size();
                for (int i = 0; i < size; i++) {
                    accountList.get(i).setSelected(false);
                }
                accountList.get(position).setSelected(true);
                selectedAccount = accountList.get(position);
                adapter.notifyDataSetChanged();
                popWnd.dismiss();
                if (selectedAccount.getaType() != 1 && selectedAccount.getaType() != 2) {
                    selectedAccount.getaType();
                }
                String bankLogoPath = selectedAccount.getBankName();
                String bankName = selectedAccount.getLable();
                bankNameView.setText(selectedAccount.getBankName());
                bankTypeView.setText(selectedAccount.getLable());
                bankNoView.setText(CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()));
                // Picks the icon by type: a bank-code style for type 4, fixed drawables for types
                // 1, 2 and 12, and the default logo for anything else. The background always comes
                // from the bank-code style.
                if (selectedAccount.getaType() == 4) {
                    bankIconRes = BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes;
                } else if (selectedAccount.getaType() == 1) {
                    bankIconRes = R.drawable.me_zzc_icon_walletbalance;
                } else if (selectedAccount.getaType() == 2) {
                    bankIconRes = R.drawable.me_zzc_icon_integral;
                } else if (selectedAccount.getaType() == 12) {
                    bankIconRes = R.drawable.me_icon_fljf;
                } else {
                    bankIconRes = R.drawable.tl_logo;
                }
                bankIconView.setImageResource(bankIconRes);
                bankCardBgLayout.setBackgroundResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).backgroundRes);
            }
        });
        popWnd.showAtLocation(this.getTitlebarView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Marks only the given option as selected and refreshes the adapter. optionAdapter must
     * already be assigned before this runs.
     */
    private void selectOption(CashOutOption option) {
        int numOptions = options.size();
        for (int i = 0; i < numOptions; i++) {
            CashOutOption curOption = options.get(i);
            curOption.setSelected2(false);
        }
        option.setSelected2(true);
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Reads ZHXX.BANKCARD from the trade-rule response and keeps only cards whose KLX is "01" and
     * whose KYZT is "1". The selection ends on the last kept card; reversing the list then puts
     * that card first. For example, kept cards A, B, C become C, B, A, with C selected and the
     * type-103 entry appended.
     */
    private void handleBankCards(RequestParams params) {
        RequestParams zhxx = params.getObject("ZHXX");
        JsonArray bankcards = zhxx.getArray("BANKCARD");
        // Having no cards at all, or no eligible card (below), both end in AddAccountActivity with
        // a toast, and the rest of the setup is skipped.
        if (StringUtils2.isEmpty(bankcards) || bankcards.size() <= 0) {//没有银行卡，先绑卡
            showNoCardAndAddAccount("您尚未绑定储蓄卡，不能提现。");
            return;
        }
        // Clearing here keeps a second call, from the cache and then from the network, from
        // duplicating entries.
        accountList.clear();
        selectedAccount = null;
        for (int i = 0; i < bankcards.size(); i++) {
            RequestParams bankcardParams = bankcards.getObject(i);
            if (!"01".equals(bankcardParams.getString("KLX"))) {//非储蓄卡
                continue;
            }
            if (!"1".equals(bankcardParams.getString("KYZT"))) {//银行卡可用状态
                continue;
            }
            AccountsInfoVo account = new AccountsInfoVo(0,"储蓄卡");
            account.setBankcard(bankcardParams);
            accountList.add(account);
            selectedAccount = account;
        }
        if (selectedAccount == null) {//用户有绑卡，但是没有可用的，跳转到添加有账户界面，用户重新绑定/设置
            showNoCardAndAddAccount("您没有可用储蓄卡，不能提现。");
            return;
        }
        Collections.reverse(accountList);
        AccountsInfoVo condition = new AccountsInfoVo(103,"使用新卡提现");
        condition.setaType(103);
        condition.setAvailableState(true);
        accountList.add(condition);
        // The style map is initialised before getBankStyle is used for the header.
        BankCardAdapter.initStyleMap();
        selectedAccount.setSelected(true);
        bankIconView.setImageResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).iconRes);
        bankCardBgLayout.setBackgroundResource(BankCardAdapter.getBankStyle(selectedAccount.getBankCode()).backgroundRes);
        bankNameView.setText(selectedAccount.getBankName());
        bankTypeView.setText(selectedAccount.getLable());
        bankNoView.setText(CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()));
    }

    /**
     * Also dismisses the loading dialog, because the trade-rule request that led here opened it.
     * The return target is the full class name of this activity.
     */
    private void showNoCardAndAddAccount(String noCardStr) {
        dismissLoadingDialog();
        showShortToast(noCardStr);
        Bundle bundle = new Bundle();
        bundle.putString("toBackActivity", CashOutActivityNew.class.getName());
        toActivity(AddAccountActivity.class, bundle, true);
    }

    /**
     * Opens the loading dialog that stays up through the risk query until its response or
     * onFinishReq. The response arrives as "getTradeRule".
     */
    private void queryTradeRule() {
        showLoadingDialog();
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId);
        reqParams.put("YWLX", "50");
        reqParams.put("YWZL", "5001");
        reqParams.put("DDLX", "5");
        reqParams.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_11(mActivity, reqParams, new ActionResponseHandler(this, "getTradeRule"));
    }

    /**
     * Only called after the trade rule succeeds. It carries the same YHBH, DDLX, YWLX and YWZL
     * values as the trade-rule and order requests.
     */
    private void queryRiskInfo() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId);
        reqParams.put("ZFFS", "2000101");
        reqParams.put("DDLX", "5");
        reqParams.put("YWLX", "50");
        reqParams.put("YWZL", "5001");
        WalletApi.invoke1006_0001_12(mActivity, reqParams, new ActionResponseHandler(this, "getPayRiskinfo"));
    }

    /**
     * Sends the validated orderAmount with the selected card's number and contract number. The
     * response arrives as "createOrder".
     */
    private void createOrder() {
        showLoadingDialog();
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId);
        reqParams.put("DDLX", "5");
        reqParams.put("YWLX", "50");
        reqParams.put("YWZL", "5001");
        reqParams.put("DDJE", orderAmount);
        reqParams.put("YHKH", selectedAccount.getAccountNo());
        reqParams.put("TLXY", selectedAccount.getContractNo());
        reqParams.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_10(mActivity, reqParams, new ActionResponseHandler(this, "createOrder"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        if ("authenticationQuery".equals(action)) {
            authInfo = new DeviceInfo(params);
            SessionCache.deviceInfo = authInfo;
            queryTradeRule();
        } else if ("getTradeRule".equals(action)) {
            // Caches the response so a later visit can render cards in init before the network
            // answers.
            SessionCache.settingData = params;
            handleBankCards(params);
            queryRiskInfo();
        } else if ("getPayRiskinfo".equals(action)) {
            riskInfo = new QuotaInfo(params);
            // When both balance and count are -1, the whole hint row is hidden and nothing else is
            // set.
            if (riskInfo.getAvailableBalance() == -1 && riskInfo.getAvailableCount() == -1) {
                //提示语不显示
                riskHintLayout.setVisibility(View.GONE);
            } else {
                // Either value at -1 hides the surrounding text and shows the per-transaction
                // unlimited label. Otherwise the cap is the smaller of balance and debit limit,
                // for example min(8000, 5000) = 5000, formatted by centsToYuan.
                if (riskInfo.getAvailableBalance() == -1 || riskInfo.getDailyReceiveLimit() == -1) {
                    this.onlyPayBeforeView.setVisibility(View.GONE);
                    this.onlyPayAfterView.setVisibility(View.GONE);
                    this.rollOutAmountView.setText("单笔无限额");
                } else {
                    long maxAmountPermitted = Math.min(riskInfo.getAvailableBalance(), riskInfo.getDebitLimit());
                    this.rollOutAmountView.setText(AmountFormat.centsToYuan(maxAmountPermitted + ""));
                }
                long maxNumPermitted = riskInfo.getAvailableCount();
                this.rollOutNumView.setText(maxNumPermitted != -1 ? riskInfo.getAvailableCount() + "" : "无限");
            }
            // Focus moves to the amount field only once the limits are known.
            DelayedFocus.focusDelayed(mActivity, amountEdit);
            dismissLoadingDialog();
        } else if ("createOrder".equals(action)) {
            dismissLoadingDialog();
            String orderNo = params.getString("DDBH");
            // The payment screen receives the amount both as a long extra and inside this JSON as
            // YEJE.
            RequestParams payInfo = new RequestParams();
            payInfo.put("YEJE", orderAmount);
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", params.getString("DDBH"));
            bundle.putString("orderName", params.getString("DDMC"));
            bundle.putLong("payAmount", orderAmount);
            bundle.putString("payInfo", payInfo.toString());
            bundle.putInt("reqType", 1);
            bundle.putBoolean("reqCode", true);
            bundle.putSerializable("bankCardSelected", selectedAccount);
            bundle.putBoolean("needResultPage",false);
            Intent intent = new Intent(mActivity, CombinationPayActivity.class);
            intent.putExtras(bundle);
            // Request code 1000 is the only one onActivityResult accepts.
            mActivity.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Expects the failure params to carry a "message" entry.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
        // Runs after every request, so the loading dialog closes even when a callback path does
        // not close it.
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1000 that carries data is handled; anything else
        // leaves the user on this screen.
        if (1000 != requestCode || Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        String retCode = data.getStringExtra("code");
        // Any code other than "0000" does nothing, so the user can retry from the same screen.
        if (!"0000".equals(retCode)) {
        } else {
            SessionCache.dirty = true;
            Bundle bundle = new Bundle();
            bundle.putString("amount", orderAmount + "");
            bundle.putString("state", "1");
            bundle.putString("type", "2");
            bundle.putString("cardNo", selectedAccount.getAccountNo());
            bundle.putString("cardName", selectedAccount.getBankName());
            toActivity(StateActivity.class, bundle, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CashOutOption option = options.get(position);
        selectedOption = option;
        selectOption(option);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders CashOutOption rows and reuses recycled rows through ItemViewHolder. The check icon
     * is visible only for the selected option. It reads context and items directly, so both must
     * be assigned before the list is shown.
     */
    private class CashOutAdapter extends BaseAdapter {
        private Context context = null;
        private List<CashOutOption> items = null;

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View curView = null;
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                LayoutInflater inflater = LayoutInflater.from(this.context);
                curView = inflater.inflate(R.layout.item_list_line_01, null);
                FontUtil.applyFont(this.context, curView, "font/scyahei.ttf");

                holder.titleView = (TextView) curView.findViewById(R.id.item_line_01_tv);
                holder.iconView = (ImageView) curView.findViewById(R.id.item_line_01_iv);

                curView.setTag(holder);
            } else {
                curView = convertView;
                holder = (ItemViewHolder) curView.getTag();
            }

            CashOutOption option = items.get(position);
            holder.titleView.setText(option.getText());
            if (option.isSelected()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            return curView;
        }

        class ItemViewHolder {
            TextView titleView = null;
            ImageView iconView = null;
        }

    }

    /**
     * A selectable option with display text and a subtitle. The subtitle has a setter but no
     * getter here.
     */
    private class CashOutOption {
        private String text = null;
        private boolean selected = false;
        private String subtitle = null;

        public String getText() {
            return text;
        }

        public void setText2(String text) {
            this.text = text;
        }

        public void setSelected2(boolean selected) {
            this.selected = selected;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
