/*
 * Shows the transfer history between the signed-in user and one counterparty, passed in through
 * the intent as an AccountInfo, and lets the user send that counterparty a new transfer. Every
 * server reply returns through onActionCompleted, routed by the method key given to each
 * ActionResponseHandler. Startup is therefore a chain: history, then trade rule, then risk info,
 * then authentication, with each reply sending the next request. A transfer runs from the confirm
 * button through order creation to PayPopup; card transfers first pass a server-time check. The
 * popup callbacks then reload page one, while paging state, the date trackers and the account map
 * are fields shared by all these handlers.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.TradingParticularsDetailActivityAip;
import com.evvinia.sdkwallet.adapter.TransAccountAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.AccountInfo;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.QuotaInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model.TransferOrder;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Account type 1 in the AccountInfo selects wallet-account transfers (business type "30"); any
 * other value selects card transfers ("31"). This split decides the title, the order request, the
 * preference key for the remembered pay account and the limit checks on confirm.
 */
public class TransAccountHistoryActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback,
        AdapterView.OnItemClickListener {

    private TlPullToRefreshListView listView;
    private EditText amountInput;
    private EditText remarkInput;
    private RelativeLayout remarkLayout;
    private Button confirmButton;
    private TextView addRemarkView;

    /**
     * Counterparty, set once in init from the "data" extra and read by every request builder and
     * by the title logic.
     */
    private AccountInfo transferInfo;
    private TransAccountAdapter orderAdapter;

    /**
     * Filled by the authentication reply; its sign path must be at least 3 before a balance source
     * (aType 1) can be picked in findAvailableAccount.
     */
    private DeviceInfo authStatus = null;
    /**
     * One-based page index sent as DQYM; a pull-down increments it to fetch the next page, and
     * every page-one reload sets it back to 1.
     */
    private int pageNumber;
    /**
     * Records per page, sent as MYTS. With 4 per page and a total of 10, the list holds 4, then 8,
     * then 10 orders after successive pull-downs, and only at 10 does the mode drop to
     * PULL_FROM_END.
     */
    private final Long pageSize = 4L;
    private List<TransferOrder> orderList = new ArrayList<TransferOrder>();
    /**
     * Set on confirm from the typed amount through yuanToFen; it is compared with the riskInfo
     * limits and the source balance, then sent as DDJE and as the pay amount.
     */
    private Long amount = 0l;
    private String remark = "";
    /**
     * Order number from the create-order reply (DDBH); kept so that a pay source swapped through
     * onActivityResult pays the same order.
     */
    private String orderNo = "";

    /**
     * Pay sources from the trade-rule reply, keyed by their id; the LinkedHashMap keeps bank cards
     * in reply order followed by the cash entry, which is the fallback order in
     * findAvailableAccount.
     */
    private Map<Long, AccountsInfoVo> accountsMap = new LinkedHashMap<Long, AccountsInfoVo>();
    private QuotaInfo riskInfo;
    /**
     * Set when the trade rule lists at least one bank card; the authentication prompt is then
     * skipped.
     */
    private boolean hasBankcards = false;
    private AccountsInfoVo selectedAccount = null;
    /**
     * Id of the pay source last used successfully for this transfer kind, loaded from preferences
     * in init and tried first by findAvailableAccount.
     */
    private long selectedAccountId = 0;
    /**
     * Record total (JLZTS) from the latest page-one load; compared with the list size to decide
     * whether more pages can be pulled.
     */
    private long totalCount = 0L;

    /**
     * Each load path keeps its own last transfer time, so the confirmed flag marks only the first
     * order in each run of equal times. Page-one loads reset all three trackers; pull-down loads
     * keep lastDateThird, so a run can continue across pages.
     */
    private String lastDateFirst = "";
    private String lastDateSecond = "";
    private String lastDateThird = "";

    /**
     * After a successful payment the inputs are cleared, and the pay source is remembered under
     * the key for this transfer kind. The history then reloads from page one.
     */
    private PayPopup.PayCallback payCallback = new PayPopup.PayCallback() {

        @Override
        public void onSuccess(String orderNo, String oderAmt) {

            amountInput.setText("");
            remarkInput.setText("");

            if (transferInfo.getAccountType() == 1L) {
                PrefUtil.putLong("historyTransToAccount", selectedAccount.getId());
            } else {
                PrefUtil.putLong("historyTransToBankcard", selectedAccount.getId());
            }

            showLoadingDialog();

            // Resetting the page and all three date trackers before the reload keeps confirmed
            // flags from the old list out of the new one.
            pageNumber = 1;
            lastDateFirst = "";
            lastDateSecond = "";
            lastDateThird = "";
            queryOrders("queryTransferOrderSecond");
            // Marks the shared session cache dirty once money has moved.
            SessionCache.dirty = true;
        }

        @Override
        public void onFailure(String resultCode, String message) {

            // The failure message appears in a one-button dialog and page one reloads as after
            // success. The inputs and the remembered source are left unchanged.
            DialogHelper dialogHelper = new DialogHelper(TransAccountHistoryActivity.this.mActivity);
            dialogHelper.showOnlyButtonDialog("", null, message, "返回", null);

            pageNumber = 1;
            lastDateFirst = "";
            lastDateSecond = "";
            lastDateThird = "";
            queryOrders("queryTransferOrderSecond");
        }
    };

    /**
     * Lets the user swap the pay source from the popup. SelectPayAccountActivity receives the
     * business type ("30" or "31") and the current source id, and its choice comes back through
     * onActivityResult.
     */
    private PayPopup.ReplaceListener accountCallback = new PayPopup.ReplaceListener() {

        @Override
        public void onReplace() {
            if (transferInfo.getAccountType() == 1L) {
                SelectPayAccountActivity.start(TransAccountHistoryActivity.this.mActivity, "30", "", selectedAccount.getId());
            } else {
                SelectPayAccountActivity.start(TransAccountHistoryActivity.this.mActivity, "31", "", selectedAccount.getId());
            }
        }
    };

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_trans_account_history, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        Intent intent = this.getIntent();
        if (intent == null) {
            this.showShortToast("获取数据为空");
            finish();
            return;
        }

        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        transferInfo = (AccountInfo) intent.getSerializableExtra("data");

        listView = (TlPullToRefreshListView) findViewById(R.id.lv_trans_history_list);
        listView.setShowIndicator(false);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(refreshListener);

        confirmButton = (Button) findViewById(R.id.btn_trans_true);
        confirmButton.setOnClickListener(TransAccountHistoryActivity.this);
        confirmButton.setEnabled(false);

        amountInput = (EditText) findViewById(R.id.et_trans_amount);
        // The amount field gets the decimal-limit filter built with 2, plus the watcher that
        // toggles the confirm button and the add-remark link.
        amountInput.setFilters(new InputFilter[] { AmountFormat.decimalLimitFilter(2) });
        amountInput.addTextChangedListener(amountWatcher);

        addRemarkView = (TextView) findViewById(R.id.tv_add_remark);
        remarkInput = (EditText) findViewById(R.id.et_trans_remark);

        remarkLayout = (RelativeLayout) findViewById(R.id.rl_input_remark);
        addRemarkView.setOnClickListener(this);

        // Set the title
        String title = "";
        getTitlebarView().getTitleView().setTextSize(14);
        getTitlebarView().getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
        // Type 1 shows the bank name, when present, above the spaced phone number. Type 2 shows
        // the masked bank name above the user name and the card's last four digits. Any other type
        // leaves the title empty.
        if (transferInfo.getAccountType() == 1L) {
            if (StringUtils2.isEmpty(transferInfo.getBankName())) {
                title = DensityUtil3.formatPhoneWithSpaces(transferInfo.getPhone());
            } else {
                title = transferInfo.getBankName() + "\n" + DensityUtil3.formatPhoneWithSpaces(transferInfo.getPhone());
            }
        } else if (transferInfo.getAccountType() == 2L) {
            title = NameMasker.mask(transferInfo.getBankName()) + "\n" + transferInfo.getUserName()
                    + " 尾号" + CardNumberFormat.lastFourDigits(transferInfo.getCardNo());
        }

        getTitlebarView().setTitle(title);

        // The remembered pay source is stored separately for account transfers and card transfers.
        selectedAccountId = PrefUtil.getLong(transferInfo.getAccountType() == 1L ?
                "historyTransToAccount" : "historyTransToBankcard");

        // The adapter is built on orderList itself, so each reply handler edits that list in place
        // and then calls notifyDataSetChanged.
        orderAdapter = new TransAccountAdapter(mActivity, SessionCache.accountUserId, orderList);
        orderAdapter.setRightImageUrl(SessionCache.url);
        orderAdapter.setLeftImageUrl(transferInfo.getTransferAddress());
        listView.setAdapter(orderAdapter);

        showLoadingDialog();
        pageNumber = 1;
        // Only this first load uses the "queryTransferOrder" key, whose reply continues the
        // startup chain; later reloads use other keys, so the chain runs once.
        queryOrders("queryTransferOrder");

        ((ListView) listView.getRefreshableView()).setSelection(orderAdapter.getCount() - 1);
    }

    /**
     * All history loads build the same request and differ only in the method key, which routes the
     * reply to the handler that either replaces or prepends the list.
     */
    private void queryOrders(String method) {

        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        params.putInt("DQYM", pageNumber);
        params.put("MYTS", pageSize);
        params.put("DFBH", transferInfo.getUserNo());
        params.put("DFKH", transferInfo.getCardNo());
        // 查询用户帐户的交易列表
        WalletApi.invoke1006_0005_03(mActivity, params, new ActionResponseHandler(this, method));
    }

    /**
     * Asks for the pay sources allowed for this transfer kind; the reply fills accountsMap and
     * then triggers the risk query.
     */
    private void queryTradeRule() {
        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", (transferInfo.getAccountType() == 1L ? "30" : "31"));
        params.put("YWZL", "");
        params.put("DDLX", "3");
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getTradeRule"));
    }

    // 交易和风控信息
    private void queryRiskInfo() {
        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", (transferInfo.getAccountType() == 1L ? "30" : "31"));
        params.put("YWZL", "");
        params.put("ZFFS", "2000101");
        params.put("DDLX", "3");

        WalletApi.invoke1006_0001_12(mActivity, params, new ActionResponseHandler(this, "getPayRiskinfo"));
    }

    // 认证查询
    private void queryAuthentication() {
        // Its reply ends the startup chain and closes the loading dialog opened in init.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    /**
     * Wallet-account order: the counterparty is identified by its user number, sent as DFHY.
     */
    private void createAccountOrder() {

        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", (transferInfo.getAccountType() == 1L ? "30" : "31"));
        params.put("DDLX", "3");
        params.put("DDJE", amount);
        params.put("DFHY", transferInfo.getUserNo());
        params.put("JYBZ", remark);
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0005_01(mActivity, params, new ActionResponseHandler(this, "createOrderAccount"));
    }

    /**
     * Card order, reached only after the server-time check passes; it sends the card number with
     * the AccountInfo's user code, bank name and user name.
     */
    private void createCardOrder() {

        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", (transferInfo.getAccountType() == 1L ? "30" : "31"));
        params.put("DDLX", "3");
        params.put("DDJE", amount);
        params.put("YHKH", transferInfo.getCardNo());
        params.put("YHDM", transferInfo.getUserCode());
        params.put("KHMC", transferInfo.getBankName());
        params.put("YHMC", transferInfo.getUserName());
        params.put("JYBZ", remark);
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0005_01(mActivity, params, new ActionResponseHandler(this, "createOrderCard"));
    }

    /**
     * Card transfers use the server clock, not the device clock, to check the opening hours.
     */
    private void queryServerTime() {
        RequestParams params = new RequestParams();
        WalletApi.invoke1006_0004_37(mActivity, params, new ActionResponseHandler(this, "getServerTime"));
    }

    /**
     * Needs selectedAccount and orderNo set. A balance source (aType 1) sends YEJE; any other
     * source sends card number, contract number and YHJE. The source label, plus the card's last
     * four digits, is what the popup shows.
     */
    private void startPayment() {

        RequestParams payParams = new RequestParams();

        String orderInfo = "";
        if (selectedAccount.getaType() == 1) {
            payParams.put("YEJE", amount);
            orderInfo = selectedAccount.getLable();
        } else {
            payParams.put("YHKH", selectedAccount.getAccountNo());
            payParams.put("TLXY", selectedAccount.getContractNo());
            payParams.put("YHJE", amount);
            orderInfo = selectedAccount.getLable() + " (" + CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo())
                            + ")";
        }

        PayPopup payPopup = new PayPopup(TransAccountHistoryActivity.this);
        payPopup.setPayCallback(payCallback);
        payPopup.setReplaceListener(accountCallback);
        payPopup.startPay(orderNo, amount, 0L, "", payParams, orderInfo);
    }

    /**
     * Pull-down loads the next page and prepends it; pull-up discards the list and reloads page
     * one. Both open the loading dialog, which the reply handlers dismiss.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            showLoadingDialog();
            pageNumber++;
            queryOrders("queryTransferOrderThird");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            showLoadingDialog();
            pageNumber = 1;
            lastDateFirst = "";
            lastDateSecond = "";
            lastDateThird = "";
            queryOrders("queryTransferOrderSecond");
        }
    };

    /**
     * Entry point; the counterparty travels as the serializable "data" extra that init reads.
     */
    public static void start(Context context, AccountInfo info) {
        Intent intent = new Intent(context, TransAccountHistoryActivity.class);
        intent.putExtra("data", info);
        context.startActivity(intent);
    }

    @Override
    public void onActionCompleted(RequestParams result, String method) {

        if ("queryTransferOrder".equals(method)) {

            orderList.clear();
            JsonArray infosArray = result.getArray("ZZJLLB");

            totalCount = result.getLong("JLZTS");

            if (infosArray != null) {

                // The reply array is walked from its last element to its first, so orderList holds
                // records in the reverse of reply order. For times A, A, B met in that walk, the
                // confirmed flags come out true, false, true.
                for (int i = infosArray.size() - 1; i >= 0; i--) {
                    RequestParams info = infosArray.getObject(i);
                    TransferOrder order = new TransferOrder(info);

                    if (!lastDateFirst.equals(order.getTransferTime())) {
                        lastDateFirst = order.getTransferTime();
                        order.setConfirmed(true);
                    } else {
                        order.setConfirmed(false);
                    }

                    orderList.add(order);
                }
                orderAdapter.notifyDataSetChanged();
            }

            // Once every record is loaded, only PULL_FROM_END (the reload) remains; otherwise BOTH
            // also allows pulling for the next page.
            if (orderList.size() >= totalCount) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            queryTradeRule();
        }

        else if ("getTradeRule".equals(method)) {

            RequestParams allows = result.getObject("ZHXX");

            // Cards enter the map first, then one cash entry labelled from resources. An empty
            // ZHXX adds nothing, so findAvailableAccount then has no candidates.
            if (!StringUtils2.isEmpty(allows)) {

                JsonArray bankcardsArray = allows.getArray("BANKCARD");
                if (bankcardsArray != null && bankcardsArray.size() > 0) {
                    hasBankcards = true;

                    for (int i = 0; i < bankcardsArray.size(); i++) {

                        RequestParams bankcard = bankcardsArray.getObject(i);

                        AccountsInfoVo card = new AccountsInfoVo(0, bankcard.getString("YHMC"));
                        card.setBankcard(bankcard);
                        accountsMap.put(card.getId(), card);
                    }
                }

                RequestParams cash = allows.getObject("CASH");
                AccountsInfoVo cashAccount = new AccountsInfoVo(0, this.getResources().getString(
                        R.string.aip_cash_hint));
                cashAccount.setCash(cash);
                accountsMap.put(cashAccount.getId(), cashAccount);
            }

            queryRiskInfo();
        }

        else if ("getPayRiskinfo".equals(method)) {

            riskInfo = new QuotaInfo(result);

            // A debit limit of -1 means there is no per-transaction limit; otherwise the hint
            // shows the limit converted through centsToYuan.
            if (riskInfo.getDebitLimit() == -1) {
                amountInput.setHint("请输入金额，单笔无限额");
            } else {
                String template = getResources().getString(R.string.trans_history_input_hint);
                String hint = String.format(template, AmountFormat.centsToYuan(riskInfo.getDebitLimit() + ""));
                amountInput.setHint(hint);
            }

            queryAuthentication();
        }

        else if ("authenticationQuery".equals(method)) {

            dismissLoadingDialog();
            authStatus = new DeviceInfo(result);
            SessionCache.deviceInfo = authStatus;

            // With a bank card listed the prompt is skipped. Otherwise a sign path below 3 opens
            // the dialog, whose cancel button finishes this screen.
            if (hasBankcards) {
                return;
            }
            if (authStatus.getSignPath() < 3) {
                showAuthenticateDialog();
            }
        }

        else if ("createOrderAccount".equals(method) || "createOrderCard".equals(method)) {

            dismissLoadingDialog();
            // The new order number is kept for startPayment and for any later swap of pay source.
            orderNo = result.getString("DDBH");
            startPayment();
        }

        else if ("queryTransferOrderSecond".equals(method)) {

            // Page-one reload after payment or a pull-up: it replaces the list, rereads the total
            // and scrolls to the last row.
            dismissLoadingDialog();
            listView.onRefreshComplete();

            orderList.clear();
            JsonArray infosArray = result.getArray("ZZJLLB");

            totalCount = result.getLong("JLZTS");

            if (infosArray != null) {

                for (int i = infosArray.size() - 1; i >= 0; i--) {
                    RequestParams info = infosArray.getObject(i);
                    TransferOrder order = new TransferOrder(info);

                    if (!lastDateSecond.equals(order.getTransferTime())) {
                        lastDateSecond = order.getTransferTime();
                        order.setConfirmed(true);
                    } else {
                        order.setConfirmed(false);
                    }

                    orderList.add(order);
                }
                orderAdapter.notifyDataSetChanged();
            }

            ((ListView) listView.getRefreshableView()).setSelection(orderAdapter.getCount() - 1);

            if (orderList.size() < totalCount) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

        }

        else if ("queryTransferOrderThird".equals(method)) {

            // Next-page load. The new records, reversed like the others, are placed before the
            // existing ones. totalCount is not reread here, so the last page-one total decides the
            // mode.
            dismissLoadingDialog();
            listView.onRefreshComplete();

            List<TransferOrder> orders = new ArrayList<TransferOrder>();
            JsonArray infosArray = result.getArray("ZZJLLB");

            if (null != infosArray) {

                for (int i = infosArray.size() - 1; i >= 0; i--) {
                    RequestParams info = infosArray.getObject(i);
                    TransferOrder order = new TransferOrder(info);

                    if (!lastDateThird.equals(order.getTransferTime())) {
                        lastDateThird = order.getTransferTime();
                        order.setConfirmed(true);
                    } else {
                        order.setConfirmed(false);
                    }

                    orders.add(order);
                }
                orders.addAll(orderList);
                orderList.clear();
                orderList.addAll(orders);
                orderAdapter.notifyDataSetChanged();
            }

            if (orderList.size() < totalCount) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }

        else if ("getServerTime".equals(method)) {

            // The server timestamp is formatted to HH:mm and parsed back, so only the time of day
            // is compared with 7:00 and 23:30. At 23:45, after() is true and the hours dialog
            // shows; exactly 7:00 or 23:30 passes, because neither before() nor after() holds.
            String timeStr = result.getString("HTSJ");

            Date currentTime = DateUtils.parseDate("HH:mm",
                    (DateUtils
                                    .formatDate("HH:mm", DateUtils.parseDate(DateUtils.DATETIME_FORMAT, timeStr))));

            Date after = DateUtils
                    .parseDate("HH:mm", "7:00");
            Date before = DateUtils
                    .parseDate("HH:mm", "23:30");

            if (currentTime.before(after) || currentTime.after(before)) {

                // Outside opening hours no order is created, so the loading dialog opened on
                // confirm must be closed here.
                dismissLoadingDialog();
                String tip = "转账\n开放时间\n7:00-23:30";
                DialogHelper dialogHelper = new DialogHelper(mActivity);
                dialogHelper.showOnlyButtonDialog("", "", tip, "知道了", new DialogHelper.OkListener() {

                    @Override
                    public void onOkListener() {
                    }
                });

            } else {
                // Only card transfers send this request, so inside opening hours the card order
                // follows directly.
                createCardOrder();
            }
        }
    }

    /**
     * Cancel finishes this screen; the other button opens the authentication screen through
     * toActivity with true.
     */
    private void showAuthenticateDialog() {

        String tip = this.getResources().getString(R.string.transfer_authen_toast_title);

        DialogHelper dialogHelper = new DialogHelper(mActivity);
        dialogHelper
                .showDoubleDialogWithTwoTitles(
                        "",
                        "",
                        tip,
                        "取消",
                        "去认证",
                        new DialogHelper.DoubleButtonListener() {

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

    @Override
    public void onActionFailed(RequestParams result, String method) {
        // Any failure first closes the loading dialog. Failures of the startup keys show the
        // message in a dialog whose OK finishes the screen; any other key only shows the message
        // and the screen stays open.
        dismissLoadingDialog();
        if ("queryTransferOrder".equals(method) || "getTradeRule".equals(method)
                || "getPayRiskinfo".equals(method) || "queryCounterFree".equals(method)
                || "authenticationQuery".equals(method)) {

            String tip = result.getString("message");
            DialogHelper dialogHelper = new DialogHelper(mActivity);
            dialogHelper.showOnlyButtonDialog("", "", tip, "确认", new DialogHelper.OkListener() {

                @Override
                public void onOkListener() {
                    finish();
                }
            });
        }
        else {
            DialogHelper.showMessage(mActivity, result.getString("message"));
        }

    }

    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK with data is read as a pay-source choice.
        // Payment then restarts for the same orderNo without a new order.
        if (resultCode == Activity.RESULT_OK && data != null) {
            selectedAccount = (AccountsInfoVo) data.getSerializableExtra("accountInfo");
            startPayment();
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The add-remark link shows only while an amount is typed and the remark field is
            // hidden. Clearing the amount hides the link and disables confirm, but an opened
            // remark field stays open.
            if (s.length() > 0) {
                if (!remarkInput.isShown()) {
                    addRemarkView.setVisibility(View.VISIBLE);
                }
                confirmButton.setEnabled(true);
            } else {
                addRemarkView.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {

        int vid = v.getId();
        if (vid == R.id.btn_trans_true) {
            // A daily count of 0 blocks the transfer before the amount is parsed; this check is
            // skipped while riskInfo is still null.
            if (riskInfo != null && riskInfo.getDailyReceiveCount().equals(0L)) {
                showShortToast(R.string.risk_limit_num);
            } else {

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (StringUtils2.isEmpty(amountInput.getText())) {
                    showShortToast(R.string.trans_please_input_amount);
                } else {
                    // The typed amount becomes a long through yuanToFen, and this value is what
                    // the source balance and limits are checked against.
                    amount = Long.parseLong(AmountFormat.yuanToFen(amountInput.getText().toString()));
                    remark = remarkInput.getText().toString();
                    selectedAccount = findAvailableAccount();

                    if (selectedAccount == null) {
                        showShortToast(R.string.trans_please_not_enable_account);

                    } else if (transferInfo.getAccountType() == 1L &&
                            (riskInfo.getDebitLimit() != -1 && amount > riskInfo.getDebitLimit())) {

                        // Account transfers check only the per-transaction debit limit. Card
                        // transfers check the smaller of available balance and debit limit, and
                        // only when neither is -1: with balance 20000, limit 50000 and amount
                        // 30000 the card check rejects.
                        showShortToast(R.string.risk_limit_money);
                    } else if (transferInfo.getAccountType() != 1L &&
                            (riskInfo.getAvailableBalance() != -1 && riskInfo.getDebitLimit() != -1
                                    && amount > Math.min(riskInfo.getAvailableBalance(),
                                    riskInfo.getDebitLimit()))) {

                        showShortToast(R.string.risk_limit_money);
                    } else {
                        showLoadingDialog();
                        // Account orders are created at once, while card orders wait for the
                        // server-time reply.
                        if (transferInfo.getAccountType() == 1L) {
                            createAccountOrder();
                        } else {
                            queryServerTime();
                        }
                    }
                }
            }
        } else if (vid == R.id.tv_add_remark) {

            addRemarkView.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Tries the remembered source first, then walks the map in insertion order. A source qualifies
     * when it is in available state and is either aType 1 with isExits true, balance at least the
     * amount and sign path 3 or more, or aType 4 with no further check. Returns null when nothing
     * qualifies.
     */
    private AccountsInfoVo findAvailableAccount() {

        AccountsInfoVo availableAccount = accountsMap.get(selectedAccountId);
        if (availableAccount != null && availableAccount.isAvailableState()) {

            if (availableAccount.getaType() == 1 && availableAccount.isExits() &&
                    availableAccount.getAmount() >= amount && authStatus.getSignPath() >= 3) {
                return availableAccount;
            } else if (availableAccount.getaType() == 4) {
                return availableAccount;
            }
        }

        for (Map.Entry<Long, AccountsInfoVo> entry : accountsMap.entrySet()) {
            availableAccount = entry.getValue();
            if (availableAccount.isAvailableState()) {

                if (availableAccount.getaType() == 1 && availableAccount.isExits() &&
                        availableAccount.getAmount() >= amount && authStatus.getSignPath() >= 3) {

                    return availableAccount;
                } else if (availableAccount.getaType() == 4) {
                    return availableAccount;
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0)) {// 显示的话，点击列表后隐藏键盘，未显示就跳转

            TransferOrder order = orderList.get(position - 1);// 列表位置含下拉刷新头部
            // Records without a TlOrderNo do not open the detail screen; for the others, the
            // detail screen receives that number as "orderNo".
            if (null != order.getTlOrderNo()) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", order.getTlOrderNo());
                toActivity(TradingParticularsDetailActivityAip.class, bundle, false);
            }
        }
    }
}
