/*
 * Runs the screen that moves money into or out of the savings product, with the direction fixed by
 * the isTransferOut extra. On each resume that needs a refresh, it chains three requests: assets,
 * then product details, then the bound bank card. Each request is started from the previous one's
 * result in onActionCompleted, which branches on the action string given to each
 * ActionResponseHandler. Submitting checks the amount in fen and then asks for the pay password.
 * For transfer out it first queries identity status and splits into normal redemption or quick
 * redemption, which creates an order first. Both submit paths hand the server reply to
 * RiskVerifyController, whose success callback resends the same request from values kept in
 * fields.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as its own text watcher, click listener and ActionCallback, so every button, keystroke
 * and network result of the screen is routed back into this class.
 */
public class XLBTransferInOutActivityAip extends BaseActivity2 implements TextWatcher, View.OnClickListener,
        ActionCallback {

    private EditText amountEdit;
    private TextView ecountHintView;
    private TextView bankNameView, bankLimitView; // 银行名称；转出时显示卡号尾号，转入时显示银行卡限额
    private Button transButton; // 转出时，按钮文案变化
    private ImageView bankIcon;
    private Button changeCardButton;
    private TextView inpaymentTagView,
            transTagView, // 转出时，transTagView变成“转出金额”
            ecountTagView,
            profitDateView; // 收益到账时间
    private TextView redeemRuleView;
    private TextView quickMemoView;
    private TextView normalMemoView;
    private LinearLayout redeemChannelLayout; // 赎回渠道（转出时 展示）
    private CheckBox quickRedeemCheck;
    private CheckBox normalRedeemCheck;
    private LinearLayout transInHintLayout; // 转入时提示文案

    /**
     * Filled from BDKH by the account-info result; while it is empty, updateSubmitState keeps the
     * submit button disabled. It is also sent as YHKH when a quick-redemption order is created.
     */
    private String bankCardNo = "";
    /**
     * Order number from the DDBH field of the order-creation result, later sent as TLDD by
     * submitQuickOut.
     */
    private String orderId = "";
    /**
     * Holds the typed text first, then its fen string from yuanToFen, and after a transfer
     * response the server's SHJE value.
     */
    private String orderAmount = ""; // 订单金额
    private String productName = "";
    private String payOrderNo = "";
    private String settleDate = "";
    private String profitAmount = "";   // 收益
    private String arrivalDate = "";    //到账时间
    /**
     * Read once from the intent in init and never changed, so every branch on it stays consistent
     * for the life of the screen.
     */
    private boolean transferOut = false;
    private LinearLayout quickRedeemLayout; // 快速赎回
    private LinearLayout normalRedeemLayout; // 普通赎回

    /**
     * Stays null until the product-info result arrives; the change-card and rule clicks read it
     * without a check.
     */
    private RequestParams productInfo; // 福利通活期宝基金产品
    /**
     * Only assigned when an assets item has LCBK "B"; the amount checks and redeem-mode clicks
     * call methods on it directly.
     */
    private PersonalAssetsVo personalAssets; // 福利通

    private int redeemType = -1; // 赎回渠道
    /**
     * Read by the submit click to choose which balance caps the amount. The identity-status result
     * reads it to choose between the password path (-1) and the order path (1).
     */
    private int redeemMode = 1; // 赎回模式： 1 = 快速赎回(到账时间5分钟到账) -1 = 普通赎回（T+1）

    /**
     * Amount in fen parsed from orderAmount; submitTransfer sends it as DDJE.
     */
    private long transferAmount;

    /**
     * Kept in a field, with payPasswordKey, so a risk-verification success can resend the request
     * without asking for the password again.
     */
    private String payPassword = "";
    private String payPasswordKey = "";
    private LinearLayout currentPageLayout; // 当前页面控件，获取产品信息后显示

    private RiskVerifyController quickPayTask = null;
    private RiskVerifyController normalPayTask = null;

    private LinearLayout upperLimitLayout;
    private TextView upperLimitView; // 个人额度
    /**
     * Starts true so the first onResume loads data. onResume clears it before requesting, so later
     * resumes skip reloading unless the change-card click sets it again.
     */
    private boolean needRefresh = true; // 为true时onResume重新查询福利通账户信息

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the submit button on every edit of the amount field.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void init() {
        // FLAG_SECURE keeps the window content, including the amount and password entry, out of
        // screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        getTitlebarView().getLeftBtn().setOnClickListener(this);

        amountEdit = (EditText) findViewById(R.id.etv_transfer_inout_amount);
        amountEdit.addTextChangedListener(this);
        ecountHintView = (TextView) findViewById(R.id.tv_ecount_hint);
        bankNameView = (TextView) findViewById(R.id.tv_transfer_bankname);
        bankLimitView = (TextView) findViewById(R.id.tv_transfer_banklimit);
        transButton = (Button) findViewById(R.id.btn_trans);
        transButton.setOnClickListener(this);
        bankIcon = (ImageView) findViewById(R.id.iv_transfer_bankicon);
        changeCardButton = (Button) findViewById(R.id.btn_trans_changcard);
        changeCardButton.setOnClickListener(this);
        inpaymentTagView = (TextView) findViewById(R.id.tv_inpayment_tag);
        transTagView = (TextView) findViewById(R.id.tv_trans_tag);
        ecountTagView = (TextView) findViewById(R.id.tv_ecount_tag);
        redeemRuleView = (TextView) findViewById(R.id.tv_redeem_rule);
        redeemRuleView.setOnClickListener(this);
        quickMemoView = (TextView) findViewById(R.id.tv_quick_memo);
        normalMemoView = (TextView) findViewById(R.id.tv_normal_memo);
        redeemChannelLayout = (LinearLayout) findViewById(R.id.ll_redeem_channel);
        currentPageLayout = (LinearLayout) findViewById(R.id.ll_cur_page);

        quickRedeemLayout = (LinearLayout) findViewById(R.id.ll_quick_redeem);
        quickRedeemLayout.setOnClickListener(this);
        normalRedeemLayout = (LinearLayout) findViewById(R.id.ll_normal_redeem);
        normalRedeemLayout.setOnClickListener(this);
        quickRedeemCheck = (CheckBox) findViewById(R.id.cb_quick_redeem);
        normalRedeemCheck = (CheckBox) findViewById(R.id.cb_normal_redeem);
        transInHintLayout = (LinearLayout) findViewById(R.id.ll_trans_in_hint);
        upperLimitLayout = (LinearLayout) findViewById(R.id.ll_upper_limit);
        profitDateView = (TextView) findViewById(R.id.tv_profit_date);
        upperLimitView = (TextView) findViewById(R.id.tv_upper_limit);
        quickRedeemCheck.setOnClickListener(this);
        normalRedeemCheck.setOnClickListener(this);


        // Without extras the screen closes at once; the return stops the transfer direction from
        // being read for a closing activity.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        transferOut = getIntent().getBooleanExtra("isTransferOut", false); // 是否是转出操作
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Last step of the load chain: shows the bound card and, when paying in, the card's
        // limits.
        if ("doXlbAccountInfo".equals(action)) { // 查询账户信息
            // 银行卡银行名称
            String transferOutBankBack = params.getString("YHMC");
            // 银行编号
            String transferOutBankNo = params.getString("YHDM");
            // The icon is set only when a bank code exists and AppConfig.bankIcons has an entry
            // for it; otherwise the layout's image stays.
            if (!StringUtils2.isEmpty(transferOutBankNo) && !StringUtils2.isEmpty(AppConfig.bankIcons.get(transferOutBankNo))) {
                bankIcon.setImageResource(AppConfig.bankIcons.get(transferOutBankNo));
            }
            //银行卡号
            String aliLcyl = params.getString("BDKH");
            bankCardNo = aliLcyl;
            // A card number shorter than four characters ends handling here, so nothing is shown
            // and ecountTagView stays hidden.
            if (bankCardNo.length() < 4) {
                return;
            }
            if (transferOut) { // 转出
                bankNameView.setText(transferOutBankBack);
                if (bankCardNo.length() >= 4) {
                    bankLimitView.setText("**** **** **** " + bankCardNo.substring(bankCardNo.length() - 4));
                }
            } else { // 转入时 展示银行卡限额
                if (bankCardNo.length() >= 4) {
                    bankNameView.setText(params.getString("YHMC") + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
                }
                // DBXE and DRXE are shown as the per-transaction and per-day limits after
                // formatLimit formatting.
                bankLimitView.setText("单笔" + AmountFormat.formatLimit(params.getString("DBXE")) + "  单日" + AmountFormat.formatLimit(params.getString("DRXE")));
            }
            ecountTagView.setVisibility(View.VISIBLE);
        } else if ("xzbAssetsInfo".equals(action)) {

            // First step of the load chain: finds the product entry among the account's holdings.
            JsonArray productInfolst = params.getArray("CPDM");
            if (StringUtils2.isEmpty(productInfolst) || productInfolst.size() <= 0) {
                showLongToast("获取福利通信息为空");
                finish();
                return;
            }
            // Every item is checked with no break, so if several have LCBK "B" the last one is
            // kept.
            for (int i = 0; i < productInfolst.size(); i++) {
                RequestParams item = productInfolst.getItem(i);
                if (item != null) {
                    if ("B".equals(item.getString("LCBK"))) { // 选择活期宝产品
                        personalAssets = new PersonalAssetsVo(2, item, true);
                    }
                }
            }
            // When no matching item is found or isSFJH is false, no further request is made, so
            // refreshView never shows the page content.
            if (personalAssets != null && personalAssets.isSFJH()) { // 如果开通福利通
                requestProductInfo();
            }
        } else if ("xzbProductInfo".equals(action)) {
            // Second step of the chain. The bank-card request below runs even when params is null,
            // but the page is only filled when product data came back.
            productInfo = params;
            if (params != null) {
                refreshView();
            }
            requestAccountInfo();
        } else if ("doXLBTransfer".equals(action)) { // 转入/普通赎回结果
            // Reply to submitTransfer for paying in and for normal redemption; the order fields
            // are kept and the reply goes to risk verification.
            payOrderNo = params.getString("ZFDD"); // 支付定单
            productName = "上海银行理财";
            orderAmount = params.getString("SHJE"); // 订单金额
            settleDate = params.getString("SLSJ");
            if (transferOut) { // 转出
                profitAmount = params.getString("ZCQR");
                arrivalDate = params.getString("ZJDZ");  //到账时间
            } else { // 转入
                profitAmount = params.getString("JSSY");
                arrivalDate = params.getString("SYDZ");  //到账时间
            }

            // On verification success the same submitTransfer request is sent again with the
            // stored amount, password and key; on rejection the screen closes.
            normalPayTask = new RiskVerifyController(this, new RiskCallback() { // 普通支付
                @Override
                public void onVerifySuccess() {
                    submitTransfer();
                }

                @Override
                public void onRiskRejected() {
                    finish();
                }
            });
            normalPayTask.handleRiskInfoWithOrder(new RiskInfo(params), payOrderNo);
        } else if ("getAuthenticationStatus".equals(action)) { //身份信息查询
            // When SHZT is absent the fallback 4 is used, which lands in the not-registered branch
            // and blocks redemption.
            long driverStatus = params.getLong("SHZT", 4L);
            String warnMsg = "";
            // Statuses 2 and 6 (review failed), 4 (not registered) and 5 (expired) each set a
            // warning; any other value leaves warnMsg empty and lets redemption go on.
            if (driverStatus == 6L || driverStatus == 2L) { // 审核失败
                warnMsg = "根据监管部门的要求，赎回需要完成身份证照片的登记。您的身份证照片信息审核失败，请尽快完成登记";

            } else if (driverStatus == 4L) { // 未登记
                warnMsg = "根据监管部门的要求，赎回需要完成身份证照片的登记。您尚未完成登记，请尽快完成登记";

            } else if (driverStatus == 5L) { //已过期
                warnMsg = "根据监管部门的要求，赎回需要完成身份证照片的登记。您的身份证信息已过期，请尽快完成登记";

            }
            // With no warning, normal mode (-1) goes to the password popup and submitTransfer,
            // while quick mode creates an order first. The order amount is the fen string stored
            // by the submit click.
            if (StringUtils2.isEmpty(warnMsg)) {
                if (redeemMode == -1) {
                    askPasswordThenTransfer();
                } else {
                    createRedemptionOrder(orderAmount);
                }
            } else {
                // With a warning, redemption stops and a dialog shows the message.
                DialogHelper dialogHelper = new DialogHelper(mActivity);
                dialogHelper.showOkDialog(warnMsg, "去登记", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                    }
                });
            }
        } else if ("doCreateOrderForRedemption".equals(action)) {
            // Order created; the password popup for the quick path opens next.
            orderId = params.getString("DDBH");
            requestQuickOrder();
        } else if ("doXLBTransferQuickOut".equals(action)) { // 快速转出结果
            payOrderNo = params.getString("ZFDD"); // 支付定单
            productName = "上海银行理财";
            orderAmount = params.getString("SHJE"); // 订单金额
            settleDate = params.getString("SLSJ");
            // Quick-redemption version of the risk handling above; success resends submitQuickOut
            // with the stored order id, password and key.
            quickPayTask = new RiskVerifyController(this, new RiskCallback() { // 快速赎回
                @Override
                public void onVerifySuccess() {
                    submitQuickOut();
                }

                @Override
                public void onRiskRejected() {
                    finish();
                }
            });
            quickPayTask.handleRiskInfoWithOrder(new RiskInfo(params), payOrderNo);
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Every failed request, whichever action it belongs to, only shows the server's message
        // field.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_trans) {
            // 转出/转入确认
            orderAmount = amountEdit.getText().toString().trim();
            // An empty amount stops here with a prompt; nothing is parsed or sent.
            if (StringUtils2.isEmpty(orderAmount)) {
                DialogHelper.showMessage(mActivity, "请输入金额");
            } else {
                // From here orderAmount and transferAmount are in fen, so 10000 below means 100
                // yuan and 1000000 means 10,000 yuan.
                orderAmount = AmountFormat.yuanToFen(orderAmount);
                transferAmount = Long.parseLong(orderAmount);
                // Zero is rejected in both directions. When paying in, an entry of 99.99 yuan
                // becomes 9999 fen and is rejected by the 100-yuan minimum.
                if (transferAmount == 0 || (!transferOut && transferAmount < 10000)) {
                    // 转入
                    DialogHelper.showMessage(mActivity, "投资金额过小，100元起购");
                } else {
                    // Quick mode is capped by KYYE and normal mode by KYJJFE. personalAssets is
                    // read here even when paying in, where the cap is not used.
                    long canTransGiveMoney; // 最大可转出金额
                    if (redeemMode == 1) {
                        canTransGiveMoney = personalAssets.getKYYE();
                    } else {
                        canTransGiveMoney = personalAssets.getKYJJFE();
                    }
                    // Example: in normal mode with KYJJFE of 50000 fen, an entry of 600 yuan
                    // (60000 fen) is rejected; 500 yuan passes.
                    if (transferOut && transferAmount > canTransGiveMoney) {
                        DialogHelper.showMessage(mActivity, "请输入正确的金额");
                    } else if (transferOut && redeemMode == 1 && transferAmount > 1000000) {
                        DialogHelper.showMessage(mActivity, "快速赎回单笔限额1万，您已超出限额，请选择普通赎回");
                    } else if (!transferOut && transferAmount < 100) { // 投资金额过小
                        DialogHelper.showMessage(mActivity, "投资金额过小，1元起购");
                    } else {
                        // Redemption needs an identity check before any password prompt; paying in
                        // goes straight to the password.
                        if (transferOut) { // 转出
                            queryAuthStatus(); // 查询身份信息
                        } else {    // 转入
                            askPasswordThenTransfer();
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.btn_trans_changcard) { // 更换银行卡流程
            // The card can only be changed when both ZHYE and KYJJFE are zero; otherwise this
            // click just closes the screen.
            if (personalAssets.getZHYE() != 0 || personalAssets.getKYJJFE() != 0) {
                finish();
                return;
            }
            needRefresh = true; // 返回时重新查询页面数据
            // needRefresh above makes the return from the change-card screen reload all data
            // through onResume.
            XLBChangeCardActivityAip.start(mActivity, productInfo.getString("BDKH"), productInfo.getString("YHSJ"), personalAssets.getLCSH());
        } else if (v.getId() == R.id.ll_quick_redeem || v.getId() == R.id.cb_quick_redeem) { // 快速赎回
            // Selecting quick mode hides the account-balance hint, which only applies to normal
            // mode.
            ecountHintView.setVisibility(View.GONE); // 电子账户余额显示隐藏
            normalRedeemCheck.setChecked(false);
            normalRedeemCheck.setBackgroundResource(R.drawable.hlc_icon_choice_nor);
            redeemType = 1;
            quickRedeemCheck.setChecked(true);
            quickRedeemCheck.setBackgroundResource(R.drawable.hlc_icon_choice_clicked);
            redeemMode = 1;
            // redeemMode was just set to 1, so the hint shows KYYE as the maximum.
            amountEdit.setHint("最多可转出" + AmountFormat.centsToYuan(redeemMode == 1 ? (personalAssets.getKYYE() + "") : (personalAssets.getKYJJFE() + "")) + "元");
            updateSubmitState();
        } else if (v.getId() == R.id.ll_normal_redeem || v.getId() == R.id.cb_normal_redeem) { // 普通赎回
            quickRedeemCheck.setChecked(false);
            quickRedeemCheck.setBackgroundResource(R.drawable.hlc_icon_choice_nor);
            redeemType = 1;
            normalRedeemCheck.setChecked(true);
            normalRedeemCheck.setBackgroundResource(R.drawable.hlc_icon_choice_clicked);
            redeemMode = -1;
            // Caps the quick-mode balance at 1000000 fen (10,000 yuan). redeemMode is -1 here, so
            // the hint below shows KYJJFE.
            long qkzje = personalAssets.getKYYE() <= 1000000 ? personalAssets.getKYYE() : 1000000; // 快赎的最大可转出金额
            amountEdit.setHint("最多可转出" + AmountFormat.centsToYuan(redeemMode == 1 ? (qkzje + "") : (personalAssets.getKYJJFE() + "")) + "元");
            // A positive ZHYE is a balance that cannot yet be redeemed. Before 15:00 local time
            // the hint says after 15:00 today; from 15:00 on it says tomorrow.
            if (personalAssets.getZHYE() > 0) {
                ecountHintView.setVisibility(View.VISIBLE);
                String hintText;
                Calendar cal = Calendar.getInstance();
                int h = cal.get(Calendar.HOUR_OF_DAY);
                if (h < 15) {
                    hintText = "电子账户余额:" + AmountFormat.centsToYuan(personalAssets.getZHYE() + "") + "元,今天15点后可以赎回";
                } else {
                    hintText = "电子账户余额:" + AmountFormat.centsToYuan(personalAssets.getZHYE() + "") + "元,明天可以赎回";
                }
                ecountHintView.setText(hintText);
            } else {
                ecountHintView.setVisibility(View.GONE);
            }
            // Entering normal mode converts the entered amount from yuan to fen. If the result
            // exceeds the normal-mode maximum KYJJFE, the input is cleared so the old amount
            // can't be submitted.
            String enteredAmount = amountEdit.getText().toString().trim();
            if (!StringUtils2.isEmpty(enteredAmount)
                    && Long.parseLong(AmountFormat.yuanToFen(enteredAmount)) > personalAssets.getKYJJFE()) {
                amountEdit.setText("");
            }
            updateSubmitState();
        } else if (v.getId() == R.id.tv_redeem_rule) {
            // Opens the redemption rules page at the LJDZ address from the product data, with
            // request code 10010.
            AgreementH5Activity.startWithUrl(mContext, 10010, productInfo.getString("LJDZ"));
        }
    }

    /**
     * Sets texts and visibility for the chosen direction once product data is present; this is the
     * only place that makes currentPageLayout visible.
     */
    private void refreshView() {

        currentPageLayout.setVisibility(View.VISIBLE); // 展示当前页面
        if (transferOut) { // 转出
            getTitlebarView().setTitle("赎回");
            inpaymentTagView.setText("赎回到银行卡");
            transTagView.setText("转出金额");
            redeemChannelLayout.setVisibility(View.VISIBLE);
            normalRedeemLayout.setVisibility(View.VISIBLE);
            transInHintLayout.setVisibility(View.GONE);
            transButton.setText("确认赎回");
            // The quick-redemption memo is fixed text; only the normal-redemption memo below
            // depends on server data.
            quickMemoView.setText(Html.fromHtml("预计" + "<font color='#ff7000'>" + "5分钟" +
                    "</font>" + "到账，单笔限" + "<font color='#ff7000'>" + "1" + "</font>" + "万," + "单日限额<font color='#ff7000'>1</font>" + "万"));
            //比较到账日的前一天是否不晚于今天

            String datetime = ""+productInfo.getValue("ZJDZ");

            // ZJDZ is parsed as yyyyMMdd. A parse failure shows a toast and returns before the
            // amount hint at the end of this branch is set.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = df.parse(datetime);
            } catch (ParseException e) {
                showShortToast("到账时间返回有误");
                return;
            }
            // Going back one day with Calendar handles month and year rollover: an arrival on the
            // 1st gives the last day of the previous month.
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1);
            Date yesterday = calendar.getTime();
            // yd and nowdate are compared as numbers, which orders them correctly when both are
            // eight-digit year-month-day strings.
            long yd = Long.parseLong(df.format(yesterday));
            long nowdate = Long.parseLong(DateUtils.formatNow(DateUtils.DATE_COMPACT));

            if(datetime.length()>=8){
                //到账日的前一天
                int m = calendar.get(Calendar.MONTH)+1;
                int d = calendar.get(Calendar.DATE);
                // Moving forward one day returns the calendar to the arrival day, so m/d is the
                // last day with returns and endmonth/endday is the arrival day.
                calendar.add(Calendar.DATE,1);
                //到账时间
                int endmonth = calendar.get(Calendar.MONTH)+1;
                int endday = calendar.get(Calendar.DATE);

                //今天
                Calendar cale = Calendar.getInstance();
                int nowmonth = cale.get(Calendar.MONTH)+1;
                int nowday = cale.get(Calendar.DATE);
                String memo = "";
                // If the day before arrival is today or earlier, only that single day is shown as
                // still earning; otherwise the range from today to that day is shown.
                if(yd<=nowdate) {
                    memo = "预计" + "<font color='#ff7000'>" + endmonth + "月" + endday + "日" + "</font>" + "到账,不限额度与次数,<font color='#ff7000'>" + m + "月" + d + "日" + "</font>仍有收益";
                }else{
                    memo = "预计" + "<font color='#ff7000'>" + endmonth + "月" + endday + "日" + "</font>" + "到账,不限额度与次数,<font color='#ff7000'>" + nowmonth + "月" + nowday + "日" + "-" + m + "月" + d + "日" + "</font>仍有收益";
                }
                normalMemoView.setText(Html.fromHtml(memo));
            }
            // Amount hint for the redeem mode that is current when the page is filled (quick by
            // default).
            amountEdit.setHint("最多可转出" + AmountFormat.centsToYuan(redeemMode == 1 ? (personalAssets.getKYYE() + "") : (personalAssets.getKYJJFE() + "")) + "元");
        } else {
            getTitlebarView().setTitle("转入");
            inpaymentTagView.setText("支付方式");
            transTagView.setText("转入金额");
            redeemChannelLayout.setVisibility(View.GONE);

            upperLimitLayout.setVisibility(View.VISIBLE); // 个人额度显隐
            transButton.setText("确认转入");
            amountEdit.setHint("100元起购");

            // When paying in, SYDZ is shown as the date returns start, and the personal limit GRED
            // is shown only when the product data contains it.
            profitDateView.setText(productInfo.getString("SYDZ"));
            if (productInfo.hasKey("GRED")) {
                upperLimitLayout.setVisibility(View.VISIBLE);
                upperLimitView.setText(AmountFormat.centsToYuan(productInfo.getString("GRED")));
            }
        }
    }

    /**
     * 福利通转入转出页面
     *
     * @param context
     * @param isTransferOut true--转出 false--转入
     */
    public static void start(Activity context, boolean isTransferOut) {
        Intent intent = new Intent(context, XLBTransferInOutActivityAip.class);
        intent.putExtra("isTransferOut", isTransferOut);
        context.startActivity(intent);
    }

    /**
     * Quick-redemption step 1: creates a redemption order for grossAmount (fen) on the user's
     * bound card. The reply arrives as doCreateOrderForRedemption and leads to the password popup.
     */
    private void createRedemptionOrder(String grossAmount) { // 创建赎回定单
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.put("DDJE", grossAmount);
        requestParams.put("JYBZ", "");
        requestParams.put("DDLX", "2");//订单类型
        requestParams.put("YWLX", "08");
        requestParams.put("YWZL", "0810");
        requestParams.put("SHFX", "C");
        requestParams.put("YHKH", bankCardNo);
        requestParams.put("YT", "福利通产品赎回");
        requestParams.put("FJXX", "");
        requestParams.put("CPMS", "上海银行理财");

        WalletApi.invoke1007_0003_05(mActivity, requestParams, new ActionResponseHandler(this, "doCreateOrderForRedemption"));
    }

    /**
     * Asks for the identity-registration status under accountUserId. The reply arrives as
     * getAuthenticationStatus and decides whether redemption may go on.
     */
    private void queryAuthStatus() { //身份验证状态查询
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, requestParams, new ActionResponseHandler(this, "getAuthenticationStatus"));
    }
    /**
     * Third request of the load chain. It needs personalAssets to be set, which the assets result
     * ensures before this point is reached.
     */
    private void requestAccountInfo() { // 获取账号详情
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.put("LCJG", personalAssets.getCPJG());
        requestParams.put("SHBH", personalAssets.getLCSH());
        WalletApi.invoke1007_0003_03(mActivity, requestParams, new ActionResponseHandler(this, "doXlbAccountInfo"));
    }

    /**
     * Starts the load chain. The reply is handled as xzbAssetsInfo and, when the product is
     * active, leads on to requestProductInfo.
     */
    private void requestAssetsInfo() { // 福利通账户信息
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1007_0001_30(mActivity, requestParams, new ActionResponseHandler(this, "xzbAssetsInfo"));
    }

    /**
     * Asks for the product record for the product code found in the assets. CXRQ is yesterday's
     * date in compact form, and the reply is handled as xzbProductInfo.
     */
    private void requestProductInfo() { // 福利通产品信息
        RequestParams requestParams = new RequestParams();

        //查询日期为前一天
        requestParams.put("CXRQ", DateUtils.formatDaysFromNow(DateUtils.DATE_COMPACT, -1));
        requestParams.put("CPLX", "01");
        requestParams.put("CPDM", personalAssets.getCPDM());
        requestParams.put("CPMC", "易理财货币基金");
        requestParams.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1007_0002_04(mActivity, requestParams, new ActionResponseHandler(this, "xzbProductInfo"));
    }

    /**
     * Shows the password popup with zero amounts. On successful entry it stores the password and
     * key in fields, then calls submitTransfer.
     */
    private void askPasswordThenTransfer() { // 请求密码
        PayPopup payPopup = new PayPopup(this);
        payPopup.showPayPasswordPopupWithCallback(0L,
                "请输入支付密码", 0L, "", new PayPopup.PasswordVerifiedListener() {
                    @Override
                    public void onPasswordVerified(String payPassword, String encryptKey) {
                        XLBTransferInOutActivityAip.this.payPassword = payPassword;
                        XLBTransferInOutActivityAip.this.payPasswordKey = encryptKey;
                        submitTransfer();
                    }
                }
        );
    }

    /**
     * Sends the transfer in fen with the stored password, encrypted with payPasswordKey. KHCZ is
     * WH for redemption and CH for paying in, and the reply comes back as doXLBTransfer.
     */
    private void submitTransfer() { // 转入/转出
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.putLong("DDJE", transferAmount);
        requestParams.put("KHCZ", (transferOut ? "WH" : "CH"));
        requestParams.put("ZFMM", payPassword);
        WalletApi.invokeWithKey1007_0001_52(mActivity, payPasswordKey, requestParams, new ActionResponseHandler(this, "doXLBTransfer"));
    }

    /**
     * Quick-redemption step 2: prompts for the password for the order just created, then calls
     * submitQuickOut.
     */
    private void requestQuickOrder() {
        PayPopup payPopup = new PayPopup(this);
        // orderAmount still holds the fen string set by the submit click, because the
        // order-creation result does not change it.
        payPopup.showPayPasswordPopupWithCallback(Long.parseLong(orderAmount), "请输入支付密码", 0L, "",
                new PayPopup.PasswordVerifiedListener() {
                    @Override
                    public void onPasswordVerified(String payPassword, String encryptKey) {
                        XLBTransferInOutActivityAip.this.payPassword = payPassword;
                        XLBTransferInOutActivityAip.this.payPasswordKey = encryptKey;
                        submitQuickOut();
                    }
                }
        );
    }

    /**
     * Quick-redemption step 3: confirms the order by its TLDD id with the stored password and key.
     * The reply comes back as doXLBTransferQuickOut.
     */
    private void submitQuickOut() { // 转出确认
        RequestParams p = new RequestParams();
        p.put("YHBH", SessionCache.userId);
        p.put("TLDD", orderId);
        p.put("ZFMM", payPassword);

        WalletApi.invokeWithKey1007_0001_53(mActivity, payPasswordKey, p, new ActionResponseHandler(this, "doXLBTransferQuickOut"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a resume that comes back from a popup or
        // dialog does not reload the page.
        if (needRefresh) {
            needRefresh = false;
            requestAssetsInfo();
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xlb_transfer_in, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * 根据输入更新提交按钮状态
     */
    private void updateSubmitState() {
        // Both directions need a typed amount and a loaded card number, so the button stays
        // disabled until the account-info result has set bankCardNo.
        boolean submitEnabled = false;
        if (transferOut) {
            submitEnabled = redeemMode != 0
                    && !StringUtils2.isEmpty(amountEdit.getText())
                    && !StringUtils2.isEmpty(bankCardNo);
        } else {
            submitEnabled = !StringUtils2.isEmpty(amountEdit.getText()) && !StringUtils2.isEmpty(bankCardNo);
        }
        transButton.setEnabled(submitEnabled);
    }
}
