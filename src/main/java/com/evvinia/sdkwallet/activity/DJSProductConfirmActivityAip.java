/*
 * Runs a fixed-term product purchase screen: it reads the merchant, institution and product from
 * the launching intent, shows the product's limits, and checks an entered amount against the
 * minimum, the remaining share and the step size. The product can only be paid from a 理财宝 balance,
 * so init queries the finance product list, picks the matching LCB entry, and then queries its
 * asset; that response sets hasBankAccount, lcbBalance and accountStatus, which the purchase click
 * checks later. Every network result comes back to onActionCompleted keyed by a method string, and
 * these chain from order creation to pay apply to pay and then to the result screen. Recharge
 * callbacks re-query the balance, and a successful one stores a password and token and switches
 * order creation to the no-password path.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.ProtocolAdapter;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.LcbPurchaseFlow;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.DJSProductDetailVo;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;
import com.evvinia.sdkwallet.vo.ProtocolVo;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DJSProductConfirmActivityAip extends BaseActivity2 implements TextWatcher, View.OnClickListener,
        ActionCallback, LcbPurchaseFlow.RechargeCallback {
    private static final String TAG = DJSProductConfirmActivityAip.class.getSimpleName();
    private TextView nameText;
    private TextView remainShareText;
    private EditText amountEdit;
    private TextView estimateInterestText;
    private TextView bankNameText;
    private TextView bankLimitText;
    private TextView serviceAgreementText;
    private ImageView bankIconView;
    private RelativeLayout changeBankLayout;
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private Button purchaseButton;
    private Button openLcbButton;
    private ProtocolAdapter protocolAdapter;
    private DJSProductDetailVo productDetail;
    private LinearLayout upperLimitLayout;
    private TextView upperLimitText;
    private PopupWindow protocolPopup;
    private View popupView;
    /**
     * Filled only from the card picker result (request code 1); an empty card number there leaves
     * the display unchanged.
     */
    private String bankCardNo = "";
    private String bankCardName = "";
    /**
     * Set from DDBH in either order-creation response and reused by applyPay, submitPayment and
     * the result screen, so it must be set before those run.
     */
    private String orderNo = "";
    private String merchantId;
    private String institutionId;
    /**
     * Yuan text used only for display, in the hint and in the step error message; the real step
     * check in onClick uses DZJE or QSJE directly.
     */
    private String minStepAmount;
    /**
     * Null unless the intent carried lcb_finance or the product list response found a matching
     * entry; queryLcbAsset and queryLatestBindCard both check for null before using it.
     */
    private FinanceProduct lcbFinance;
    /**
     * Taken from QRFE, shown through centsToYuan and compared directly with investAmount, so both
     * are in the same minor unit.
     */
    private long lcbBalance;
    /**
     * Stays null until the asset response arrives, and onClick compares it with "1" and "2" only
     * after the account and balance checks pass.
     */
    private String accountStatus;
    private boolean hasBankAccount;
    private List<ProtocolVo> protocolList = new ArrayList<ProtocolVo>();
    /**
     * Amount in fen from yuanToFen; onClick sets it before validating, so a rejected entry still
     * replaces the previous value.
     */
    private long investAmount;
    /**
     * Passed to the result screen as the payment source label; a card picked in onActivityResult
     * replaces the default.
     */
    private String displayName = "理财宝";
    /**
     * Toggles between -1 (not agreed) and 1 (agreed), and the checkbox is always set to match it.
     */
    private int agreementState = -1;
    private String payPassword;
    private String payToken;
    /**
     * Set only by onSucceeded; once true, a purchase goes through createOrderNoPwd and pays with
     * the stored payPassword and payToken.
     */
    private boolean smsVerified = false;
    /**
     * Static, so every instance shares it. When it is true, the next purchase click clears it and
     * re-queries the balance after three seconds instead of offering a recharge.
     */
    public static boolean rechargePending = false;

    /**
     * Puts SHBH, JGID and PRODUCT, which init reads back; lcb_finance is not set here, so a screen
     * opened this way starts with lcbFinance null until the product query fills it.
     */
    public static void start(Activity context, String shbh, String jgid, DJSProductDetailVo product) {
        Intent intent = new Intent(context, DJSProductConfirmActivityAip.class);
        intent.putExtra("SHBH", shbh);
        intent.putExtra("JGID", jgid);
        intent.putExtra("PRODUCT", product);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("定期理财");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Without extras, init returns before any view is bound or any query starts.
        if (getIntent().getExtras() == null) {
            return;
        }
        merchantId = getIntent().getStringExtra("SHBH");
        institutionId = getIntent().getStringExtra("JGID");
        lcbFinance = (FinanceProduct) getIntent().getSerializableExtra("lcb_finance");
        productDetail = (DJSProductDetailVo) getIntent().getSerializableExtra("PRODUCT");

        nameText = (TextView) findViewById(R.id.tv_confirm_name);
        remainShareText = (TextView) findViewById(R.id.tv_remain_share);
        amountEdit = (EditText) findViewById(R.id.etv_invest_amount);
        estimateInterestText = (TextView) findViewById(R.id.tv_estimate_interest);
        bankNameText = (TextView) findViewById(R.id.tv_confirm_bank_name);
        bankLimitText = (TextView) findViewById(R.id.tv_confirm_bank_limit);
        serviceAgreementText = (TextView) findViewById(R.id.tv_service_agreement);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        agreementCheckBox.setOnClickListener(this);
        purchaseButton = (Button) findViewById(R.id.btn_confrim_purchase);
        openLcbButton = (Button) findViewById(R.id.btn_open_lcb);
        openLcbButton.setOnClickListener(this);
        changeBankLayout = (RelativeLayout) findViewById(R.id.rl_change_bank);
        agreementLayout = (RelativeLayout) findViewById(R.id.rl_cb_agreement);
        agreementLayout.setOnClickListener(this);
        serviceAgreementText.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        changeBankLayout.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        upperLimitText = (TextView) findViewById(R.id.tv_upper_limit);
        upperLimitLayout = (LinearLayout) findViewById(R.id.ll_upper_limit);

        nameText.setText(productDetail.getCPMC()); // 显示产品名称
        remainShareText.setText("剩余可投：" + AmountFormat.centsToYuan(productDetail.getSYFE()) + "元");

        // The step falls back to "1" when formatting DZJE gives empty text, and to the start
        // amount QSJE when DZJE itself is empty; the second case matches onClick, which uses QSJE
        // as the step when DZJE is empty.
        minStepAmount = AmountFormat.formatYuan(productDetail.getDZJE(), false);
        if (StringUtils2.isEmpty(minStepAmount)) {
            minStepAmount = "1";
        }
        if (StringUtils2.isEmpty(productDetail.getDZJE())) {
            minStepAmount = AmountFormat.formatYuan(productDetail.getQSJE(), false);
        }
        amountEdit.setHint(AmountFormat.formatYuan(productDetail.getQSJE(), false) + "元起购，" + minStepAmount
                + "元递增");

        // A GRED of zero or more is shown as a yuan amount, and a negative value hides the row.
        if (productDetail.getGRED() >= 0) {
            upperLimitLayout.setVisibility(View.VISIBLE);
            upperLimitText.setText(AmountFormat.centsToYuan(productDetail.getGRED() + ""));
        } else {
            upperLimitLayout.setVisibility(View.GONE);
        }

        // The popup is built from productDetail's protocol list before any network call, so the
        // agreement link works right away.
        showProtocolPopup();

        // Starts the chain: product list, then LCB asset, then the account and balance state used
        // on purchase.
        queryFinanceProduct();
    }

    // 创建定期的订单
    private void createPurchaseOrder() {
        // The response comes back as "doCreateDJSPurchaseOrder"; DDJE is the fen amount as text,
        // SHDD is a new serial for each call, and DIMA defaults to "310100" when no city
        // preference is stored.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0812");
        params.put("SHBH", merchantId);
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("TJSJ", DateUtils.formatNow(DateUtils.DATETIME_COMPACT));
        params.put("CPMS", productDetail.getCPMC());
        params.put("CPBH", productDetail.getCPDM());
        params.put("DDJE", "" + investAmount);
        params.put("DIMA", PrefUtil.getString("localCoupCityId", "310100"));
        WalletApi.invoke1006_0001_10(mActivity, params, new ActionResponseHandler(this, "doCreateDJSPurchaseOrder"));
    }

    // 创建定期的订单--免密
    private void createOrderNoPwd() {
        // Same fields as createPurchaseOrder except that CPMS gets a "买入-" prefix, and the
        // response is routed to the branch that goes straight on to applyPay.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("DDLX", "2");
        params.put("YWLX", "08");
        params.put("YWZL", "0812");
        params.put("SHBH", merchantId);
        params.put("SHDD", WalletApi.generateSerialNo());
        params.put("TJSJ", DateUtils.formatNow(DateUtils.DATETIME_COMPACT));
        params.put("CPMS", "买入-" + productDetail.getCPMC());
        params.put("CPBH", productDetail.getCPDM());
        params.put("DDJE", "" + investAmount);
        params.put("DIMA", PrefUtil.getString("localCoupCityId", "310100"));
        WalletApi.invoke1006_0001_10(mActivity, params, new ActionResponseHandler(this, "doCreateDJSPurchaseOrderNoPwd"));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button state depends only on the agreement box and whether the text is empty, so it
        // is refreshed on every edit before the estimate.
        updatePurchaseButton();

        double estimateInterest = 0;
        if (!StringUtils2.isEmpty(productDetail.getCPLL()) && !StringUtils2.isEmpty(amountEdit.getText().toString())
                && !StringUtils2.isEmpty(productDetail.getZCQX())) {
            // Simple interest: rate in percent times yuan times days over 365. With CPLL 4.5,
            // 10000 yuan and ZCQX 90, the result is 4.5*10000*90/100/365 ≈ 110.96. The math is
            // float, so text that does not parse as a number shows 0.
            try {
                estimateInterest = Float.parseFloat(productDetail.getCPLL()) * Float.parseFloat(amountEdit.getText().toString())
                        * Float.parseFloat(productDetail.getZCQX()) / 100 / 365;
                estimateInterestText.setText(NumberFormatUtils.formatNumber(estimateInterest, "0.00", 2, RoundingMode.HALF_UP));
            } catch (NumberFormatException e) {
                estimateInterestText.setText("0");
            }
        } else {
            estimateInterestText.setText("0");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onActionCompleted(RequestParams result, String method) {
        if ("doFinanceProduct".equals(method)) {
            JsonArray list = result.getJsonArray("LCCP");
            if (StringUtils2.isEmpty(list)) {
                return;
            }
            // Every LCCP entry is checked and the last one with type "F" and the configured LCB
            // product code wins; an empty list stops the chain before the asset query.
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    FinanceProduct financeProduct = new FinanceProduct(2, list.getObject(i));
                    String tradeMode = financeProduct.getTypeCode();
                    if ("F".equalsIgnoreCase(tradeMode) && AppConfig.LCB_PRODUCT_CODE.equals(financeProduct.getProductCode())) {
                        lcbFinance = financeProduct;
                    }
                }
                queryLcbAsset();
            }
        } else if ("doQueryLCBMyAsset".equals(method)) {
            bankNameText.setText("理财宝");
            // SFKH "1" marks an opened account; a missing QRFE counts as a zero balance, which
            // sends any purchase into the recharge prompt.
            hasBankAccount = result.optString("SFKH").equals("1");
            lcbBalance = result.optLong("QRFE", 0L);
            accountStatus = result.optString("ZHZT");

            // The button text set below also serves as state: onClick reads it to choose between
            // opening an account and recharging.
            openLcbButton.setVisibility(View.VISIBLE);
            if (hasBankAccount) {
                openLcbButton.setText("立即充值");
                bankLimitText.setText("理财宝可用" + AmountFormat.centsToYuan(lcbBalance + "") + "元");
            } else {
                bankLimitText.setText("暂未开通");
                openLcbButton.setText("立即开通");
            }
        } else if ("doCreateDJSPurchaseOrder".equals(method)) {
            // Stores the new order number for the later pay calls and the result screen.
            orderNo = result.optString("DDBH");
            RequestParams info = new RequestParams();
            info.put("LCBJE", investAmount + "");
            Bundle bundle = new Bundle();
            bundle.putString("outSysid", merchantId);
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderName", result.optString("DDMC"));
            bundle.putLong("payAmount", investAmount);
            bundle.putString("payInfo", info.toString());
            bundle.putInt("reqType", 1);
            bundle.putBoolean("reqCode", true);
            showShortToast("fix me ");
        } else if ("doCreateDJSPurchaseOrderNoPwd".equals(method)) {
            // On the no-password path, the order goes straight to pay apply with the invested fen
            // amount as LCBJE.
            orderNo = result.optString("DDBH");
            RequestParams info = new RequestParams();
            info.put("LCBJE", investAmount + "");
            applyPay(info);
        } else if ("payApply".equals(method)) {
            // The payment order number from pay apply is submitted with an empty SMS code.
            submitPayment("", result.optString("ZFDD"));
        } else if ("pay".equals(method)) {
            // Marks the session as changed, hands the amount, the estimate shown on screen, the
            // maturity date and the source label to the result screen, and closes this screen.
            SessionCache.dirty = true;
            DJSPurchaseResultActivityAip.start(mActivity, investAmount + "", estimateInterestText.getText().toString(),
                    productDetail.getDQRQ(), displayName, orderNo, merchantId, institutionId, productDetail);
            finish();
        } else if ("doQueryLatestBindBankCard".equals(method)) {
            LastBindBankCardInfoVo vo = new LastBindBankCardInfoVo(result);
            // With no card number on record, the user is sent to add a card; otherwise the latest
            // card goes to the bind flow. lcbFinance is non-null here because queryLatestBindCard
            // returns early when it is null.
            if (StringUtils2.isEmpty(vo.getYHKH())) {
                Bundle bundle = new Bundle();
                bundle.putString("account", SessionCache.loginName);
                bundle.putString("CJF_SHBH", lcbFinance.getReviewStatus());
                bundle.putString("merberCode", "LCB");
                bundle.putSerializable("lcb_finance", lcbFinance);
                bundle.putString("toBackActivity", DJSProductConfirmActivityAip.class.getSimpleName());
                toActivity(AddCardActivity.class, bundle, false);
            } else {
                LCBTransferInOutResultActivityAip.finishOnClick = true;
                LCBBindCardActivityAip.startBindCard(mActivity, vo, lcbFinance.getFinanceInstitution(),
                        lcbFinance.getReviewStatus(), lcbFinance.getProductCode());
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams error, String method) {
        // Used for every request, so any failure only shows the server message and does not retry
        // or reset state.
        DialogHelper.showMessage(mActivity, error.optString("message"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a card pick that updates the display; 1000 counts as paid only when
        // the returned code is "0000", and then follows the same path as a "pay" success.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                PaymentLimitInfo item = (PaymentLimitInfo) data.getSerializableExtra("item");
                bankCardNo = item.getCardNo();
                bankCardName = item.getAgreementName();
                // Card type "01" is labelled a debit card, and any other value a credit card.
                String cardType = "01".equals(item.getCardType()) ? "储蓄卡" : "信用卡";
                String payLimit = item.getDayLimit() + "";
                String singleLimit = item.getSingleLimit() + "";
                String bankId = item.getUserId();
                String bankName = item.getUsageName();
                if (StringUtils2.isEmpty(bankCardNo)) {
                    return;
                }
                // The label is the bank name, the last four card digits and the card type, so a
                // card ending 1234 shows as name(1234) followed by the type.
                String showBankName = bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")" + cardType;
                displayName = showBankName;
                bankNameText.setText(showBankName);
                bankLimitText.setText("单笔" + AmountFormat.formatLimit(singleLimit) + "  单日"
                        + AmountFormat.formatLimit(payLimit));
                // The icon changes only when the bank id has an entry in AppConfig.bankIcons;
                // otherwise the previous icon stays.
                if (!StringUtils2.isEmpty(AppConfig.bankIcons.get(bankId))) {
                    bankIconView.setImageResource(AppConfig.bankIcons.get(bankId));
                }
            } else if (1000 == requestCode) {
                if ("0000".equals(data.getStringExtra("code"))) {
                    SessionCache.dirty = true;
                    DJSPurchaseResultActivityAip.start(mActivity, investAmount + "", estimateInterestText.getText()
                            .toString(), productDetail.getDQRQ(), displayName, orderNo, merchantId, institutionId,
                            productDetail);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_service_agreement) { // 服务协议
            // The list always ends with the added cancel entry, so a non-empty list means the
            // popup was built.
            if (protocolList.size() > 0) {
                protocolPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.btn_confrim_purchase) { // 确认购买
            if (StringUtils2.isEmpty(amountEdit.getText())) {
                DialogHelper.showMessage(mActivity, "信息不能为空");
                return;
            }
            // Checks run in order: amount present, product data present, at least QSJE, at most
            // SYFE, then on the step. With QSJE 100000, DZJE 50000 and 2000 yuan (200000 fen),
            // (200000-100000)%50000 is 0 and passes; 1800 yuan gives 80000%50000 = 30000 and is
            // rejected.
            if (StringUtils2.isEmpty(productDetail.getQSJE()) || StringUtils2.isEmpty(productDetail.getSYFE())) {
                DialogHelper.showMessage(mActivity, "产品信息不全");
                return;
            }
            investAmount = Long.parseLong(AmountFormat.yuanToFen(amountEdit.getText().toString()));
            long qissl = Long.parseLong(productDetail.getQSJE());
            long syfe = Long.parseLong(productDetail.getSYFE());
            long dzsl = StringUtils2.isEmpty(productDetail.getDZJE()) ? qissl : Long.parseLong(productDetail.getDZJE());
            if (investAmount < qissl) {
                DialogHelper.showMessage(mActivity,
                        "投资金额过小，" + AmountFormat.centsToYuan(productDetail.getQSJE()) + "元起购");
                return;
            }
            if (investAmount > syfe) {
                DialogHelper.showMessage(mActivity, "剩余可投金额不足");
                return;
            }
            if ((investAmount - qissl) % dzsl != 0) {
                DialogHelper.showMessage(mActivity, "投资金额不正确，投资" + minStepAmount + "元递增");
                return;
            }
            final DialogHelper dHelper = new DialogHelper(mActivity);
            // The account and balance gates come before the status check, so a closed account or a
            // short balance is reported even when the account is frozen.
            if (!hasBankAccount) {
                dHelper.showOkDialog("本产品仅支持理财宝余额支付，请先开通理财宝并充值", "去开通", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                        queryLatestBindCard();
                    }
                });
            } else if (hasBankAccount && lcbBalance < investAmount) {
                if (!rechargePending) {
                    dHelper.showDoubleDialog("本产品仅支持理财宝余额支付，请先为理财宝充值足够金额", "取消", "立即充值",
                            new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onRightBtnListener() {
                            amountEdit.clearFocus();
                            RechargeDialogs.showRechargeDialog((BaseActivity2) mActivity, amountEdit.getText()
                                    .toString(), lcbFinance, DJSProductConfirmActivityAip.this);
                        }

                        @Override
                        public void onLeftBtnListener() {
                        }
                    });
                } else {
                    // The pending flag is cleared first, so the next click shows the recharge
                    // dialog again if the balance is still short.
                    rechargePending = false;
                    showShortToast("充值结果在路上，请耐心等待");
                    // The re-query runs 3000 ms later on the Timer's own thread, not on the UI
                    // thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            queryLcbAsset();
                        }
                    }, 3000);
                }
            } else if (!accountStatus.equals("1")) {
                // Status "2" gets the frozen-account message; any other value other than "1" gets
                // the generic busy message.
                if (accountStatus.equals("2"))
                    DialogHelper.showMessage(mActivity, "您的账户已冻结，请联系客服（98765）解冻后重新操作");
                else
                    DialogHelper.showMessage(mActivity, "系统繁忙，请稍后重试");
            } else {
                // After a successful recharge callback, the order goes through the no-password
                // path, which pays right away with the stored credentials.
                if (smsVerified)
                    createOrderNoPwd();
                else
                    createPurchaseOrder();
            }
        } else if (id == R.id.rl_cb_agreement || id == R.id.cb_agreement) { // 同意协议
            // Both the row and the checkbox route here, and setChecked forces the box to match
            // agreementState, whatever the click itself did to it.
            if (agreementState == -1) {
                agreementState = 1;
                agreementCheckBox.setChecked(true);
            } else {
                agreementState = -1;
                agreementCheckBox.setChecked(false);
            }
            updatePurchaseButton();
        } else if (id == R.id.rl_parent_shadow) { // 服务协议（popup）
            protocolPopup.dismiss();
        } else if (id == R.id.btn_open_lcb) {
            // The button text from the last asset response decides the action; "立即开通" starts the
            // account opening, and anything else opens the recharge screen.
            String op = openLcbButton.getText().toString();
            if ("立即开通".equals(op)) {
                queryLatestBindCard();
            } else {/** 点击立即充值 */
                LCBTransferInOutResultActivityAip.finishOnClick = true;
                LCBTransferInOutActivityAip.start(mActivity, true, lcbFinance.getFinanceInstitution(),
                        lcbFinance.getReviewStatus(), lcbFinance.getProductCode(), true);
            }
        }
    }

    // 更新申购按钮状态
    private void updatePurchaseButton() {
        // The box must be checked and the amount text non-empty; the amount's value is checked
        // only on click.
        if (agreementCheckBox.isChecked() && !StringUtils2.isEmpty(amountEdit.getText())) {
            purchaseButton.setEnabled(true);
        } else {
            purchaseButton.setEnabled(false);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_djs_product_confirm, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    protected void onResume() {
        // Refreshes the balance after returning from recharge or account screens; on the first
        // resume lcbFinance is usually still null, so nothing is sent.
        super.onResume();
        if (!StringUtils2.isEmpty(lcbFinance)) queryLcbAsset();
    }

    @Override
    public void onFinishReq() {
        // Paired with onStartReq, so every request shows the loading dialog until it finishes.
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    // 协议列表弹窗
    private void showProtocolPopup() {
        // The translucent background drawable, together with outside-touchable, lets a tap outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        popupView = LayoutInflater.from(mActivity).inflate(R.layout.djs_multiple_protocol, null);

        protocolPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        protocolPopup.setOutsideTouchable(true);
        protocolPopup.setBackgroundDrawable(dw);
        protocolPopup.setFocusable(true);
        protocolPopup.update();

        ListView mListView = (ListView) popupView.findViewById(R.id.lv_multiple_protocol);

        popupView.findViewById(R.id.rl_parent_shadow).setOnClickListener(this);

        // Without a protocol list, the popup is created but stays empty, and the agreement link
        // never shows it because protocolList stays empty.
        if (!StringUtils2.isEmpty(productDetail.getXyList())) {
            protocolList.clear();
            protocolList.addAll(productDetail.getXyList());
            // A blank protocol named "取消" is appended as the last row; clicking it only dismisses
            // the popup.
            ProtocolVo vo = new ProtocolVo(new RequestParams());
            vo.setXMMC("取消");
            protocolList.add(vo);
            protocolAdapter = new ProtocolAdapter(mActivity, protocolList);
            protocolAdapter.setListener(new ProtocolAdapter.OnProtocolClickListener() {
                @Override
                public void onProtocolClick(int position) {
                    // the last item is the cancel entry
                    if (position != protocolList.size() - 1) {
                        String url = protocolList.get(position).getXMXY().trim();

                        // Links ending in .pdf open in an external viewer, http links open in the
                        // in-app web screen, and any other text is shown as plain content with
                        // five leading spaces in project description mode.
                        if (url.endsWith(".pdf")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else if (url.startsWith("http")) {
                            AgreementH5Activity.startWithUrl(mActivity, 10010, url);
                        } else {
                            Bundle bundle = new Bundle();
                            ScanningResultActivityAip.isProjectDescMode = true;
                            bundle.putString("result", "     " + url);
                            toActivity(ScanningResultActivityAip.class, bundle, false);
                        }
                    }
                    protocolPopup.dismiss();
                }
            });
            mListView.setAdapter(protocolAdapter);
            // Focus is turned off again once the list is attached, and update applies the change
            // to the popup.
            protocolPopup.setFocusable(false);
            protocolPopup.update();
        }
    }

    // 查询我的理财
    private void queryLcbAsset() {
        // Without lcbFinance, only a message is shown and no asset query is sent, so the account
        // state stays unset.
        if (lcbFinance == null) {
            DialogHelper.showMessage(mActivity, "查询不到理财宝信息");
        } else {
            RequestParams params = new RequestParams();
            params.put("YHBH", SessionCache.userId);
            params.put("JGBH", lcbFinance.getFinanceInstitution());
            WalletApi.invoke1007_0001_23(mActivity, params, new ActionResponseHandler(this, "doQueryLCBMyAsset"));
        }
    }

    /**
     * 查询用户最后一笔绑卡的银行卡信息
     */
    private void queryLatestBindCard() {
        // This path needs lcbFinance, because the response branch reads its review status and
        // institution.
        if (lcbFinance == null) {
            DialogHelper.showMessage(mActivity, "查询不到理财宝信息");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("SHBH", lcbFinance.getReviewStatus());
        params.put("BDKZ", "01");
        WalletApi.invoke1007_0001_17(mActivity, params, new ActionResponseHandler(this, "doQueryLatestBindBankCard"));
    }

    // 查询理财产品
    private void queryFinanceProduct() {
        // CXRQ is today's compact date; the response is matched by "doFinanceProduct" and leads on
        // to queryLcbAsset.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("CXRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        WalletApi.invoke1007_0001_03(mActivity, params, new ActionResponseHandler(this, "doFinanceProduct"));
    }

    @Override
    public void onFailed() {
        queryLcbAsset();
    }

    @Override
    public void onSucceeded(String pwd, String token) {
        // Stores the recharge credentials and sets smsVerified, so the next purchase skips the
        // password order path and submitPayment sends these values.
        queryLcbAsset();
        payPassword = pwd;
        payToken = token;
        smsVerified = true;
    }

    @Override
    public void onPending() {
        // A pending recharge refreshes the balance now; the rechargePending flag is separate and
        // only read on purchase.
        queryLcbAsset();
    }

    private void applyPay(RequestParams payInfo) {
        // Sends the order number as TLDD and the LCBJE info as ZFXXLB; the response, under
        // "payApply", supplies ZFDD for submitPayment.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", orderNo);
        params.put("ZFXXLB", payInfo);
        params.put("SHBH", merchantId);
        WalletApi.invoke1006_0001_08(mActivity, params, new ActionResponseHandler(this, "payApply"));
    }

    private void submitPayment(String smsCode, String payOrderNo) {
        // Sends the stored payPassword and payToken, with ZQFS fixed at 3 and BMLX at "Y"; the
        // "pay" response opens the result screen.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", orderNo);
        params.put("DXYZ", smsCode);
        params.put("ZFDD", payOrderNo);
        params.putInt("ZQFS", 3);
        params.put("ZFMM", payPassword);
        params.put("BMLX", "Y");
        WalletApi.invokeWithKey1006_0001_02(mActivity, payToken, params, new ActionResponseHandler(this, "pay"));
    }
}
