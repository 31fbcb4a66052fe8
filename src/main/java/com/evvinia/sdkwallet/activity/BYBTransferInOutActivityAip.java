/*
 * Drives a wallet screen that moves money into or out of a financial product, with the direction
 * chosen by the isTransferIn extra. Each onResume starts a chain of requests: the product detail
 * fills productAsset; for transfer-in, the finance product list then yields lcbFinance, and the
 * asset query fills the opening status, available balance and account status. The confirm button
 * validates the amount in checkTransferAmount, then either opens the account or asks for the pay
 * password, and submits through one of two RiskVerifyController instances whose rejection path
 * polls the order status. Every network reply comes back to onActionCompleted or onActionFailed,
 * dispatched on the action name string given to ActionResponseHandler.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.LcbPurchaseFlow;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own text watcher, click listener, network callback and recharge callback, so
 * all of these share the fields below and run on whatever thread invokes them.
 */
public class BYBTransferInOutActivityAip extends BaseActivity2 implements TextWatcher, View.OnClickListener, ActionCallback, LcbPurchaseFlow.RechargeCallback {
    private TextView tv_payment_name;
    private TextView tv_payment_remain_amount,tv_kzc_amount,tv_sd_amount;
    private Button btn_transfer_inout;

    private EditText etv_transfer_money_amount;
    private LCBUserAssetVo productAsset = null;
    private FinanceProduct lcbFinance = null;
    private TextView tv_payment_tag,tv_transfer_money_tag,tv_byb_time_tag;
    private TextView tv_total_out;
    private String payPassword, institutionCode, merchantCode, productCode, passwordKey, accountStatus;
    /**
     * Both values are compared directly in checkTransferAmount and formatted with formatYuan, so
     * they share the unit produced by AmountFormat.yuanToFen. transferAmount is overwritten on
     * every validation.
     */
    private long availableAmount, transferAmount;
    private boolean hasOpenedAccount = false; // 是否开通理财宝
    private boolean isTransferIn = true; // 转入/转出
    /**
     * Set only by onSucceeded after a recharge; once true, the confirm button skips the password
     * popup and submits through the no-password path with the stored payPassword and passwordKey.
     */
    private boolean hasPayPassword = false; // 是否已获取支付密码
    private TextView tv_receiv_time;
    /**
     * Filled from each transfer response; orderNo is the id that the risk handlers later pass to
     * queryOrderStatus.
     */
    String orderNo = "", amountText = "", acceptTime = "",incomeText = "",arrivalTime = "" ;
    /**
     * Built in initPayHandlers; payHandler serves the password path and noPasswordPayHandler
     * serves the path taken after a recharge supplied the password.
     */
    private RiskVerifyController payHandler = null, noPasswordPayHandler = null;
    private LinearLayout ll_checkbox,ll_redeem_hint;
    private Button btn_payment_recharge;
    private CheckBox cb_byb_agreement;
    private TextView tv_service_agreement_01,tv_service_agreement_02,tv_service_agreement_03;

    private LinearLayout ll_upper_limit;
    private TextView tv_upper_limit;

    /**
     * Static, so the flag outlives this activity instance; checkTransferAmount clears it the first
     * time the balance is found short while it is set.
     */
    public static boolean hasPendingRecharge = false; // 充值在路上状态

    /**
     * 理财宝转入转出界面start方法
     * @param activity Activity
     * @param isTransferIn 是否是转入
     * @param institutionCode 机构代码
     * @param merchantCode 商户代码
     * @param productCode 产品代码
     * @param openAccount 是否充值过来
     */
    public static void start(Activity activity, boolean isTransferIn, String institutionCode, String merchantCode,
                             String productCode, boolean openAccount) {
        // The extras use the request field names (JGBH, SHBH, CPDM), which init reads back under
        // the same keys; isRecharged is not read anywhere in this class.
        Intent intent = new Intent(activity, BYBTransferInOutActivityAip.class);
        intent.putExtra("isTransferIn", isTransferIn);
        intent.putExtra("JGBH", institutionCode);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("CPDM", productCode);
        intent.putExtra("isRecharged",openAccount);
        activity.startActivity(intent);
    }

    /**
     * 完成转帐申购、赎回后，查询申购/赎回结果
     * @param orderId 订单号
     */
    private void queryOrderStatus(String orderId) {
        RequestParams params = new RequestParams();
        params.put("TLDD", orderId); // 订单号
        // The reply arrives as the "doBYBOrderStatus" action. This may be called from a Timer
        // thread, not the UI thread.
        WalletApi.invoke1007_0001_56(mActivity, params, new ActionResponseHandler(this,
                "doBYBOrderStatus"));
    }

    /**
     * 初始化界面信息
     */
    private void updateViewsByMode() {
        // Transfer-in shows the recharge button; transfer-out hides it and shows tv_total_out,
        // which fills the field with the full transferable amount.
        if (isTransferIn) {
            getTitlebarView().setTitle("转入");
            tv_payment_tag.setText("支付方式");
            tv_payment_name.setText("理财宝");
            tv_transfer_money_tag.setText("转入金额");
            btn_transfer_inout.setText("确认转入");
            tv_byb_time_tag.setText("预计收益到账时间");
            btn_payment_recharge.setVisibility(View.VISIBLE);
        } else {
            getTitlebarView().setTitle("转出");
            tv_payment_tag.setText("转出到");
            tv_payment_name.setText("理财宝");
            tv_payment_remain_amount.setText("赎回资金继续享受理财收益");
            tv_transfer_money_tag.setText("转出金额");
            btn_transfer_inout.setText("确认转出");
            tv_byb_time_tag.setText("预计到账时间");
            tv_total_out.setVisibility(View.VISIBLE);
            btn_payment_recharge.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the request may go on to the password step. It parses the trimmed
     * input with yuanToFen, rejects empty input and zero, and then applies direction-specific
     * checks. Several branches return false after opening a dialog whose button starts another
     * flow, so false does not always mean a plain error.
     */
    private boolean checkTransferAmount() {
        String amountText = etv_transfer_money_amount.getText().toString().trim();
        // 用户是否要转账
        if (StringUtils2.isEmpty(amountText)) {
            DialogHelper.showMessage(mActivity, "请输入金额");
            return false;
        }
        // The local amountText shadows the field of the same name. The parsed amount is stored in
        // the transferAmount field for the later checks and the password popup.
        transferAmount = Long.parseLong(AmountFormat.yuanToFen(amountText));
        if (transferAmount == 0) {
            DialogHelper.showMessage(mActivity, "请输入正确的金额");
            return false;
        }
        if (isTransferIn) {
            // Both come from the onResume request chain; before it completes, transfer-in cannot
            // pass validation.
            if (StringUtils2.isEmpty(productAsset) || StringUtils2.isEmpty(lcbFinance)) {
                DialogHelper.showMessage(mActivity, "获取半月宝/理财宝信息有误，请稍后再试");
                return false;
            }
            // 是否符合起购金额及递增金额
            if (transferAmount < productAsset.getQSJE()) {
                String start = "起购金额" + AmountFormat.formatYuan("" + productAsset.getQSJE(), false) + "元";
                DialogHelper.showMessage(mActivity, start);
                return false;
            } else if (productAsset.getDZJE() != 0
                    && ((transferAmount - productAsset.getQSJE()) % productAsset.getDZJE()) != 0) {
                String start = "起购金额" + AmountFormat.formatYuan("" + productAsset.getQSJE(), false) + "元";
                String min = AmountFormat.formatYuan("" + productAsset.getDZJE(), false) + "元递增";
                DialogHelper.showMessage(mActivity, start + "," + min);
                return false;
            }
            final DialogHelper dialog = new DialogHelper(mActivity);
            // hasOpenedAccount and availableAmount come from the latest doQueryLCBMyAsset reply.
            // Without an opened account, the OK button starts the bind-card lookup instead of the
            // transfer.
            if (!hasOpenedAccount) {
                dialog.showOkDialog("本产品仅支持理财宝余额支付，请先开通理财宝并充值", "去开通", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                        queryLatestBindCard();
                    }
                });
                return false;
            } else if (hasOpenedAccount && (availableAmount < transferAmount)){
                // On a short balance with no pending recharge, the right button opens the recharge
                // dialog with the entered text and this activity as its callback, so the result
                // returns through onSucceeded, onFailed or onPending.
                if(!hasPendingRecharge){
                    dialog.showDoubleDialog("本产品仅支持理财宝余额支付，请先为理财宝充值足够金额", "取消", "立即充值", new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {

                        }

                        @Override
                        public void onRightBtnListener() {
                            etv_transfer_money_amount.clearFocus(); // 清除edittext焦点
                            RechargeDialogs.showRechargeDialog((BaseActivity2)mActivity,etv_transfer_money_amount.getText().toString(),lcbFinance,BYBTransferInOutActivityAip.this);
                        }
                    });
                    return false;
                }else{
                    // While a recharge is pending, the flag is consumed and the balance is
                    // re-queried after 3000 ms on a Timer thread. The user must press confirm
                    // again after the refresh.
                    hasPendingRecharge = false;
                    showShortToast("充值结果在路上，请耐心等待");
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            queryMyAsset();
                        }
                    },3000);
                    return false;
                }
            }

            // Only "1" passes and "2" shows the frozen message; any other value, including a
            // status not yet received, falls to the busy message. A null accountStatus throws
            // here.
            String accountStat = accountStatus; // 正常1 ;冻结2
            if (accountStat.equals("1")) {
                return true;
            } else if (accountStat.equals("2")) {
                DialogHelper.showMessage(mActivity, "您的账户已冻结，请联系客服（90000）解冻后重新操作");
                return false;
            } else {
                DialogHelper.showMessage(mActivity, "系统繁忙，请稍后重试");
                return false;
            }
        } else { // 转出
            if(StringUtils2.isEmpty(productAsset)){
                DialogHelper.showMessage(mActivity, "获取半月宝信息有误，请稍后再试");
                return false;
            }
            // Transfer-out is bounded only by KZCJE, the same value the hint, the transferable
            // label and the fill-all link display.
            if (transferAmount > productAsset.getKZCJE()) {
                DialogHelper.showMessage(mActivity, "请输入正确的金额");
                return false;
            }
        }
        return true;
    }

    /**
     * Must run before any transfer reply arrives, because both response branches call these
     * handlers; init creates them once. On success each handler resubmits through its own submit
     * method, which creates a new SHDD serial. On rejection it sets
     * XLBMyFinanceActivityAip.needRefresh and, for transfer-in, polls the order status after 4000
     * ms.
     */
    private void initPayHandlers(){
        // 预约支付handler

        payHandler = new RiskVerifyController(this, new RiskCallback() {
            @Override
            public void onVerifySuccess() {
                submitTransfer();
            }

            @Override
            public void onRiskRejected() {
                XLBMyFinanceActivityAip.needRefresh = true;
                if(isTransferIn){
                    // 轮询订单状态
                    showLoadingDialog();
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            queryOrderStatus(orderNo);
                        }
                    },4000);
                }else{
                    showShortToast("fix me");
                    finish();
                }

            }
        });

        // 免密支付handler
        noPasswordPayHandler = new RiskVerifyController(this, new RiskCallback() {
            @Override
            public void onVerifySuccess() {
                submitTransferNoPassword();
            }

            @Override
            public void onRiskRejected() {
                showLoadingDialog();
                XLBMyFinanceActivityAip.needRefresh = true;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        queryOrderStatus(orderNo);
                    }
                },4000);
            }
        });

    }

    /**
     * 产品查询
     */
    private void queryProductDetail(){
        // The reply, "doLCBQueryProductDetail", builds productAsset and, for transfer-in,
        // continues the chain with queryFinanceProduct.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", merchantCode);
        params.put("JGBH", institutionCode);
        params.put("CPDM", productCode);
        WalletApi.invoke1007_0001_21(mActivity, params, new ActionResponseHandler(this,
                "doLCBQueryProductDetail"));
    }

    /**
     * 开通
     */
    private void openAccount(){
        // On success, onActionCompleted validates the amount and asks for the password; on
        // failure, onActionFailed shows a fixed account-problem message instead of the server
        // message.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", merchantCode);
        params.put("JGBH", institutionCode);

        params.put("CPDM", productCode); // 产品代码
        WalletApi.invoke1007_0001_55(mActivity, params, new ActionResponseHandler(this, "doBYBOpenAccount"));
    }

    /**
     * 查询理财宝资产（开通状态、可用余额、账户状态）
     */
    private void queryMyAsset() {
        // Requires lcbFinance to be non-null, because its institution is sent as JGBH. The reply
        // updates the opening status, balance, account status and recharge button label.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", lcbFinance.getFinanceInstitution());
        WalletApi.invoke1007_0001_23(mActivity, params, new ActionResponseHandler(this,
                "doQueryLCBMyAsset"));
    }

    /**
     * 免密转入
     */
    private void submitTransferNoPassword(){
        // Matches submitTransfer except that KHCZ is always "CH" and the reply arrives as
        // "doBYBTransferInOutNoPwd". The password and key are the ones stored by onSucceeded. DDJE
        // is recomputed from the current input text, not taken from transferAmount.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", institutionCode);
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("CPMS", productAsset.getCPMC());
        params.put("CPBH", productAsset.getCPDM());
        params.put("DDJE", AmountFormat.yuanToFen(etv_transfer_money_amount
                .getText().toString()));
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0814");

        params.put("ZFMM", payPassword);
        params.put("KHCZ", "CH");

        showLoadingDialog();
        WalletApi.invokeWithKey1006_0001_09(mActivity, passwordKey, params, new ActionResponseHandler(this,
                "doBYBTransferInOutNoPwd"));
    }

    /**
     * 查询理财产品列表
     */
    private void queryFinanceProduct() {
        RequestParams params = new RequestParams();
        // Unlike the other queries, this one sends SessionCache.accountUserId as YHBH and today's
        // date in DATE_COMPACT format.
        params.put("YHBH", SessionCache.accountUserId);
        params.put("CXRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        WalletApi.invoke1007_0001_03(mActivity, params, new ActionResponseHandler(this,
                "doFinanceProduct"));
    }

    /**
     * 最近绑定的银行卡信息查询
     */
    private void queryLatestBindCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        // Sends lcbFinance.getReviewStatus() as SHBH, so lcbFinance must already be loaded. The
        // reply decides between adding a new card and binding the most recent card.
        params.put("SHBH", lcbFinance.getReviewStatus());
        params.put("BDKZ", "01");

        showLoadingDialog();
        WalletApi.invoke1007_0001_17(mActivity, params, new ActionResponseHandler(this,
                "doQueryLatestBindBankCard"));
    }

    /**
     * 验证支付密码
     */
    private void showPasswordDialog() {
        // The popup is shown with transferAmount, so checkTransferAmount must run first. The
        // verified hash and session id are kept so that a risk-check resubmission can reuse them.
        PayPopup pop = new PayPopup(BYBTransferInOutActivityAip.this);
        pop.showPayPasswordPopupWithCallback(transferAmount, "请输入支付密码", 0L, "", new PayPopup.PasswordVerifiedListener() {
            @Override
            public void onPasswordVerified(String pwdHash, String sessionId) {
                payPassword = pwdHash;
                passwordKey = sessionId;
                submitTransfer();
            }
        });
    }

    /**
     * 提交转账交易
     */
    private void submitTransfer() {
        // KHCZ carries the direction ("CH" for in, "WH" for out). A fresh serial is generated on
        // every call, so a resubmission from payHandler creates a new merchant order.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("JGBH", institutionCode);
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("CPMS", productAsset.getCPMC());
        params.put("CPBH", productAsset.getCPDM());
        params.put("DDJE", AmountFormat.yuanToFen(etv_transfer_money_amount
                .getText().toString()));
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0814");

        params.put("ZFMM", payPassword);
        params.put("KHCZ", isTransferIn ? "CH" : "WH");

        showLoadingDialog();
        WalletApi.invokeWithKey1006_0001_09(mActivity, passwordKey, params, new ActionResponseHandler(this,
                "doBYBTransferInOut"));
    }

    // 控制确认按钮是否可点击
    private void refreshConfirmButton() {
        // For transfer-in, the agreement checkbox is needed only when isSFKH is false. The
        // empty-text test comes first, so productAsset is not dereferenced before any input
        // exists. A non-null lcbFinance also implies that productAsset was loaded earlier in the
        // chain.
        if(isTransferIn){
            if (!StringUtils2.isEmpty(etv_transfer_money_amount.getText()) &&
                    !StringUtils2.isEmpty(lcbFinance) &&
                    (productAsset.isSFKH()||cb_byb_agreement.isChecked())) {
                btn_transfer_inout.setEnabled(true);
            } else {
                btn_transfer_inout.setEnabled(false);
            }
        }else{
            // For transfer-out, a CYZC of 0 keeps the button disabled even when there is input.
            if (!StringUtils2.isEmpty(etv_transfer_money_amount.getText()) &&
                    !StringUtils2.isEmpty(productAsset)
                    && productAsset.getCYZC() != 0) {
                btn_transfer_inout.setEnabled(true);
            } else {
                btn_transfer_inout.setEnabled(false);
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates the confirm button on every edit to the amount field.
        refreshConfirmButton();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_byb_transfer_inout, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        // FLAG_SECURE stops the window from appearing in screenshots and in the recent-apps
        // preview while the amount and password flow is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        etv_transfer_money_amount = (EditText) findViewById(R.id.etv_transfer_money_amount);
        etv_transfer_money_amount.addTextChangedListener(this);
        tv_payment_name = (TextView) findViewById(R.id.tv_payment_name);
        tv_payment_remain_amount = (TextView) findViewById(R.id.tv_payment_remain_amount);
        tv_payment_tag = (TextView) findViewById(R.id.tv_payment_tag);
        tv_transfer_money_tag = (TextView) findViewById(R.id.tv_transfer_money_tag);
        tv_receiv_time = (TextView) findViewById(R.id.tv_receiv_time);
        tv_total_out = (TextView) findViewById(R.id.tv_total_out);
        tv_total_out.setOnClickListener(this);
        tv_kzc_amount = (TextView)findViewById(R.id.tv_kzc_amount);
        tv_sd_amount = (TextView)findViewById(R.id.tv_sd_amount);
        btn_transfer_inout = (Button) findViewById(R.id.btn_transfer_inout);
        btn_transfer_inout.setOnClickListener(this);
        btn_payment_recharge = (Button)findViewById(R.id.btn_payment_recharge);
        btn_payment_recharge.setOnClickListener(this);
        tv_byb_time_tag = (TextView) findViewById(R.id.tv_byb_time_tag);
        tv_transfer_money_tag = (TextView)findViewById(R.id.tv_transfer_money_tag);
        ll_checkbox = (LinearLayout)findViewById(R.id.ll_checkbox);
        ll_redeem_hint = (LinearLayout)findViewById(R.id.ll_redeem_hint);

        cb_byb_agreement = (CheckBox)findViewById(R.id.cb_byb_agreement);
        cb_byb_agreement.setOnClickListener(this);

        tv_service_agreement_01 = (TextView)findViewById(R.id.tv_service_agreement_01);
        tv_service_agreement_01.setOnClickListener(this);
        tv_service_agreement_02 = (TextView)findViewById(R.id.tv_service_agreement_02);
        tv_service_agreement_02.setOnClickListener(this);
        tv_service_agreement_03 = (TextView)findViewById(R.id.tv_service_agreement_03);
        tv_service_agreement_03.setOnClickListener(this);


        ll_upper_limit = (LinearLayout)findViewById(R.id.ll_upper_limit);
        tv_upper_limit = (TextView)findViewById(R.id.tv_upper_limit);

        // Without extras the activity closes right away, but the views bound above remain set. The
        // onResume request chain still runs afterward.
        if (getIntent().getExtras() == null) {
            showShortToast("请传入正确数据");
            finish();
            return;
        }
        initPayHandlers();
        // Read before updateViewsByMode, which relies on it to choose the titles and labels.
        isTransferIn = getIntent().getBooleanExtra("isTransferIn", true); // 区分转入转出
        updateViewsByMode();
        productCode = getIntent().getStringExtra("CPDM");
        institutionCode = getIntent().getStringExtra("JGBH");
        merchantCode = getIntent().getStringExtra("SHBH");
        // Runs with an empty field, so the button starts disabled.
        refreshConfirmButton();
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onFinishReq() {

    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Every failed action closes the loading dialog; all actions except account opening show
        // the server's message field.
        dismissLoadingDialog();
        if ("doBYBOpenAccount".equals(action)) {
            DialogHelper.showMessage(mActivity, "您的账户存在异常，请联系客服90000");
        } else
            DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        if ("doBYBOpenAccount".equals(action)) {
            this.dismissLoadingDialog();
            // Account opening reuses the normal validation and password steps, so the pressed
            // transfer continues once the account exists.
            if (checkTransferAmount()) {
                this.showPasswordDialog();
            }
        }else if("doLCBQueryProductDetail".equals(action)){
            this.dismissLoadingDialog();
            // The constructor always returns an object, so the null check below never triggers;
            // missing fields show up through the getters instead.
            productAsset = new LCBUserAssetVo(params);
            if (productAsset == null){
                DialogHelper.showMessage(mActivity, "查询该产品信息为空");
                return;
            }
            if (this.isTransferIn) {
                String amountHint = "起购金额" + AmountFormat.formatYuan("" + productAsset.getQSJE(), false) + "元,"
                        + AmountFormat.formatYuan("" + productAsset.getDZJE(), false) + "元递增";
                etv_transfer_money_amount.setHint(amountHint);
                tv_receiv_time.setText(productAsset.getSYDZ());
                ll_redeem_hint.setVisibility(View.GONE);

                // A GRED of zero or more shows the upper-limit row with the raw GRED value; a
                // negative value hides it.
                if(productAsset.getGRED()>=0){
                    ll_upper_limit.setVisibility(View.VISIBLE);
                    tv_upper_limit.setText(productAsset.getGRED()+"");
                }else{
                    ll_upper_limit.setVisibility(View.GONE);
                }

                showLoadingDialog();
                // The loading dialog stays open across the next requests; the doFinanceProduct
                // branch dismisses it.
                queryFinanceProduct(); // 查询理财宝产品，确定结算主体
            } else {
                tv_payment_remain_amount.setText("赎回资金继续享受理财宝收益");
                etv_transfer_money_amount.setHint("最多可转出" + AmountFormat.formatYuan("" + productAsset.getKZCJE(), false) + "元");
                ll_redeem_hint.setVisibility(View.VISIBLE);
                tv_kzc_amount.setText(Html.fromHtml("可转出金额：<font color='#ff7000'>"+AmountFormat.formatYuan("" + productAsset.getKZCJE(), false)+"</font>元"));
                // A locked amount above zero is drawn in a different colour and made clickable;
                // otherwise the label is not clickable.
                if(productAsset.getSDJE()>0){
                    tv_sd_amount.setText(Html.fromHtml("锁定金额：<font color='#0380d8'>"+AmountFormat.formatYuan("" + productAsset.getSDJE(), false)+"</font>元"));
                    tv_sd_amount.setOnClickListener(this);
                }else{
                    tv_sd_amount.setText(Html.fromHtml("锁定金额：<font color='#ff7000'>"+AmountFormat.formatYuan("" + productAsset.getSDJE(), false)+"</font>元"));
                }

                tv_receiv_time.setText(productAsset.getZJDZ());
            }
            // The agreement checkbox appears only for transfer-in on a product with isSFKH false,
            // which matches the checkbox rule in refreshConfirmButton.
            if (productAsset.isSFKH() || !this.isTransferIn) {
                ll_checkbox.setVisibility(View.GONE);
            } else {
                ll_checkbox.setVisibility(View.VISIBLE);
            }
        } else if("doQueryLatestBindBankCard".equals(action)){
            this.dismissLoadingDialog();
            // 绑定银行卡
            LastBindBankCardInfoVo last = new LastBindBankCardInfoVo(params);
            // An empty card number leads to the add-card screen, which receives lcbFinance and
            // this class name as the return target. Otherwise the latest card goes to the
            // bind-card screen after setting LCBTransferInOutResultActivityAip.finishOnClick.
            if(StringUtils2.isEmpty(last.getYHKH())){
                Bundle extras = new Bundle();
                extras.putString("account", SessionCache.loginName);
                extras.putString("CJF_SHBH", lcbFinance.getReviewStatus());
                extras.putString("merberCode", "LCB");
                extras.putSerializable("lcb_finance", lcbFinance);
                extras.putString("toBackActivity", BYBTransferInOutActivityAip.class.getSimpleName());
                toActivity(AddCardActivity.class, extras, false);
            }else{
                LCBTransferInOutResultActivityAip.finishOnClick = true;
                LCBBindCardActivityAip.startBindCard(mActivity, last, lcbFinance.getFinanceInstitution(),
                        lcbFinance.getReviewStatus(), lcbFinance.getProductCode());
            }
        } else if ("doQueryLCBMyAsset".equals(action)) {
            // An SFKH value of "1" means opened; a missing SFKH string throws here. QRFE defaults
            // to 0, which makes any positive transfer exceed the balance.
            hasOpenedAccount = params.getString("SFKH").equals("1");
            availableAmount = params.getLong("QRFE", 0);
            accountStatus = params.getString("ZHZT");
            btn_payment_recharge.setVisibility(View.VISIBLE);
            if (hasOpenedAccount) {
                // The label text also serves as state: the recharge button's click handler
                // compares it with "立即开通" to choose between opening the account and recharging.
                btn_payment_recharge.setText("立即充值");
                tv_payment_remain_amount.setText("可用余额"+AmountFormat.formatYuan("" + availableAmount, false)+"元");
            } else {
                tv_payment_remain_amount.setText("暂未开通");
                btn_payment_recharge.setText("立即开通");
            }
            refreshConfirmButton();
        } else if ("doFinanceProduct".equals(action)) {
            this.dismissLoadingDialog();
            // 在理财产品列表中找出理财宝，确定结算主体
            JsonArray productList = params.getJsonArray("LCCP");
            if (StringUtils2.isEmpty(productList) || productList.size() <= 0) {
                return;
            }
            // The loop keeps the last entry with type "F" and the configured product code, not the
            // first one. lcbFinance is never reset, so a value from an earlier resume survives
            // when no match is found.
            for (int temp = 0; temp < productList.size(); temp++) {
                FinanceProduct finance = new FinanceProduct(2,
                        productList.getJsonObject(temp));
                if ("F".equalsIgnoreCase(finance.getTypeCode()) && AppConfig.LCB_PRODUCT_CODE.equals(finance.getProductCode())) {
                    lcbFinance = finance;
                }
            }
            if (lcbFinance != null) {
                queryMyAsset();
            } else {
                DialogHelper.showMessage(mActivity, "查询理财宝信息为空");
            }
        } else if ("doBYBTransferInOut".equals(action)) { // 提交交易

            this.dismissLoadingDialog();
            orderNo = params.getString("TLDD");
            // The order details are kept per direction: transfer-in reads the JSSY and SYDZ
            // fields, transfer-out reads ZCQR and ZJDZ.
            amountText = transferAmount+"";
            acceptTime = params.getString("SLSJ");

            if(isTransferIn){
                incomeText = params.getString("JSSY");
                arrivalTime = params.getString("SYDZ");
            }else{
                incomeText = params.getString("ZCQR");
                arrivalTime = params.getString("ZJDZ");
            }

            // The risk controller decides the next step: verification success leads to
            // resubmission, and rejection leads to polling.
            payHandler.handleRiskInfoWithOrder(new RiskInfo(params),orderNo);
        } else if ("doBYBOrderStatus".equals(action)) { // 订单状态查询
            showShortToast("fix me");
        }else if("doBYBTransferInOutNoPwd".equals(action)){
            this.dismissLoadingDialog();
            orderNo = params.getString("TLDD");
            amountText = transferAmount+"";
            acceptTime = params.getString("SLSJ");
            incomeText = params.getString("JSSY");
            arrivalTime = params.getString("SYDZ");

            noPasswordPayHandler.handleRiskInfoWithOrder(new RiskInfo(params),orderNo);

        }

    }

    @Override
    public void onClick(View v) {
        // All clicks, including the agreement checkbox, are ignored until the product detail has
        // arrived.
        if(StringUtils2.isEmpty(productAsset)){
            return;
        }
        int id = v.getId();
        if (id == R.id.cb_byb_agreement) {
            refreshConfirmButton();
        } else if (id == R.id.tv_service_agreement_01) {
            AgreementH5Activity.startWithUrl(mActivity, 10010, productAsset.getFXTS());
        } else if (id == R.id.tv_service_agreement_02) {
            new Bundle();
            AgreementH5Activity.startWithUrl(mActivity, 10010, productAsset.getRGXY());
        } else if (id == R.id.tv_service_agreement_03) {
            AgreementH5Activity.startWithUrl(mActivity, 10010, productAsset.getRGXY());
        } else if (id == R.id.btn_transfer_inout) {
            // A product that is not yet opened is opened first; validation and the password follow
            // in the "doBYBOpenAccount" reply.
            if (!productAsset.isSFKH()) {
                openAccount();
            } else {
                if (checkTransferAmount()) {
                    // After a recharge has supplied the password, no popup is shown again.
                    if (hasPayPassword) {
                        submitTransferNoPassword();
                    } else {
                        showPasswordDialog();
                    }
                }
            }
        } else if (id == R.id.btn_right) {
            AgreementH5Activity.startWithUrl(mActivity, 10010, productAsset.getSYGZ());
        } else if (id == R.id.tv_total_out) {
            // Fills the input with the whole transferable amount in yuan, which also triggers
            // afterTextChanged.
            etv_transfer_money_amount.setText(AmountFormat.formatYuan(""+productAsset.getKZCJE(),false));
        } else if (id == R.id.btn_payment_recharge) {
            // Requires lcbFinance, which exists only after the transfer-in chain has found the
            // product.
            if (lcbFinance == null) return;
            // 理财宝未开通时先查询绑定的银行卡，已开通时跳转到充值页面
            if("立即开通".equals(btn_payment_recharge.getText().toString())){
                queryLatestBindCard();
            }else{
                LCBTransferInOutResultActivityAip.finishOnClick = true;
                // A recharge opens LCBTransferInOutActivityAip in transfer-in mode with the
                // financial product's institution, review status and product code.
                LCBTransferInOutActivityAip.start(this.mActivity, true, lcbFinance.getFinanceInstitution(), lcbFinance.getReviewStatus(), lcbFinance.getProductCode(), true);
            }
        } else if (id == R.id.tv_sd_amount) {
            showShortToast("fix me");
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after recharge or card binding, so
        // productAsset, lcbFinance and the balance are reloaded each time.
        this.showLoadingDialog();
        this.queryProductDetail();
    }

    @Override
    public void onFailed() {
        // 重新验证可用余额
        queryMyAsset();

    }

    @Override
    public void onSucceeded(String pwd, String sessionId) {
        // Keeps the credentials from the recharge flow and marks them as available, so the next
        // confirm takes submitTransferNoPassword.
        payPassword = pwd;
        passwordKey = sessionId;
        hasPayPassword = true;
        queryMyAsset();
    }

    @Override
    public void onPending() {
         // 重新验证可用余额
        queryMyAsset();
    }
}
