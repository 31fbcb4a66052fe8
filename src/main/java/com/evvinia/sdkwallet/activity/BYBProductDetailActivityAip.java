/*
 * Shows one short-term finance product and the user's holding in it, and leads on to the
 * transfer-in, redemption, transaction list and product document screens. launch passes product
 * name, code, type, org id and merchant number as intent extras. init reads them back and binds
 * the views, and each onResume sends the product detail query, so the figures are fetched again
 * whenever the screen returns to the front. Both network requests report through
 * onActionCompleted, which branches on the action string given to ActionResponseHandler;
 * onStartReq and onFinishReq show and hide the loading dialog around them. The parsed reply is
 * kept in assetVo, which later clicks read; until the first reply it is null, and the document
 * rows and the revenue and rate views ignore clicks.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

import java.math.RoundingMode;

/**
 * 半月宝产品详情页
 */
public class BYBProductDetailActivityAip extends BaseActivity2 implements View.OnClickListener,
        ActionCallback {

    private static final String TAG = BYBProductDetailActivityAip.class.getSimpleName();

    private FinanceProduct lcbFinance;
    private TextView tvProductRevenue;// 所需数据
    private TextView tvHoldAmount;// 所需数据
    private TextView tvProductRate;// 所需数据
    private TextView tvPendingAmount;// 所需数据，待转转出金额
    private TextView tvLockPeriod;// 所需数据
    private TextView tvStartAmount;
    private TextView tvIncreaseUnit;
    private TextView tvPayMethod;
    private TextView tvCollectStart;
    private TextView tvCollectEnd;
    private TextView tvValueStart;
    private TextView tvValueEnd;
    private RelativeLayout rlFinanceRule;
    private RelativeLayout rlProductManual;
    private RelativeLayout rlRiskIntroduce;
    private RelativeLayout rlFaq;
    private Button btnByBRedeem;
    private Button btnByBCharge;
    private LinearLayout llOnway;// 在途账户

    /**
     * Copied from the launch extras in init, then sent back as request fields or passed on to
     * other screens.
     */
    private String productName;
    private String productCode;
    private String productType;
    private String orgId; // 机构号
    private String merchantNo; // 商户编号

    /**
     * Last product detail reply; null until the first "doQueryBYBProductDetail" reply is handled.
     */
    private LCBUserAssetVo assetVo;

    public static void launch(Activity activity,
                              String productName,
                              String productCode,
                              String productType,
                              String orgId,
                              String merchantNo) {
        Intent intent = new Intent(activity, BYBProductDetailActivityAip.class);
        // These keys must match the ones init reads; the org id travels as "JGID" here but is sent
        // to the server as "JGBH".
        intent.putExtra("CPMC", productName);
        intent.putExtra("CPDM", productCode);
        intent.putExtra("CPLX", productType);
        intent.putExtra("JGID", orgId); // 机构号
        intent.putExtra("SHBH", merchantNo); // 商户编号
        activity.startActivity(intent);
    }

    /**
     * 查询产品详情
     */
    private void queryProductDetail() {
        RequestParams params = new RequestParams();
        // The user id comes from SessionCache, not from the launch extras.
        params.put("YHBH", SessionCache.userId); // 用户编号
        params.put("SHBH", merchantNo); // 商户号
        params.put("JGBH", orgId); // 机构号
        // The query date is today's date from the device clock in DateUtils.DATE_COMPACT format.
        params.put("CXRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        params.put("CPDM", productCode);// 产品代码
        params.put("CPLX", productType);
        params.put("CPMC", productName);
        // The reply returns to onActionCompleted with this action string, which must match the
        // branch there.
        WalletApi.invoke1007_0001_21(mActivity, params, new ActionResponseHandler(this,
                "doQueryBYBProductDetail"));
    }

    /**
     * 查询我的绑卡
     */
    private void queryBindBankCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", merchantNo);
        // The reply is handled by the "doQueryLatestBindBankCard" branch, which either offers card
        // binding or opens transfer-in.
        WalletApi.invoke1007_0001_17(mActivity, params,
                new ActionResponseHandler(this, "doQueryLatestBindBankCard"));
    }

    @Override
    public void init() {
        // Without extras init returns before the title bar is set up and before findView, so no
        // view field is bound.
        if (getIntent().getExtras() == null) {
            return;
        }
        productName = getIntent().getStringExtra("CPMC");
        productCode = getIntent().getStringExtra("CPDM");
        productType = getIntent().getStringExtra("CPLX");
        orgId = getIntent().getStringExtra("JGID");
        merchantNo = getIntent().getStringExtra("SHBH");
        lcbFinance = (FinanceProduct) getIntent().getSerializableExtra("lcb_finance");
        getTitlebarView().setTitle("短期理财");
        Button btnRight = getTitlebarView().getRightBtn();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                btnRight.getLayoutParams();
        // The right title button is stretched to full bar height and sized to its text so the "明细"
        // label fits; its click reaches onClick as R.id.btn_right.
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        btnRight.setLayoutParams(params);
        btnRight.setText("明细");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        findView();
    }

    /**
     * 找到各个控件
     */
    private void findView() {
        // Revenue, holding and rate views are clickable as well as displaying values; onClick
        // sends them to the product info or transaction list screens.
        tvProductRevenue = (TextView) findViewById(R.id.tv_product_revenue);
        tvProductRevenue.setOnClickListener(this);
        tvHoldAmount = (TextView) findViewById(R.id.tv_hold_amount);
        tvHoldAmount.setOnClickListener(this);
        // The pending amount only displays text; it gets no click listener.
        tvPendingAmount = (TextView) findViewById(R.id.tv_pending_amount);

        tvProductRate = (TextView) findViewById(R.id.tv_product_rate);
        tvProductRate.setOnClickListener(this);
        tvLockPeriod = (TextView) findViewById(R.id.tv_lock_period);
        tvStartAmount = (TextView) findViewById(R.id.tv_start_amount);
        tvIncreaseUnit = (TextView) findViewById(R.id.tv_increase_unit);
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        tvCollectStart = (TextView) findViewById(R.id.tv_collect_start);
        tvCollectEnd = (TextView) findViewById(R.id.tv_collect_end);
        tvValueStart = (TextView) findViewById(R.id.tv_value_start);
        tvValueEnd = (TextView) findViewById(R.id.tv_value_end);
        rlFinanceRule = (RelativeLayout) findViewById(R.id.rl_finance_rule);
        rlFinanceRule.setOnClickListener(this);
        rlProductManual = (RelativeLayout) findViewById(R.id.rl_product_manual);
        rlProductManual.setOnClickListener(this);
        rlRiskIntroduce = (RelativeLayout) findViewById(R.id.rl_risk_introduce);
        rlRiskIntroduce.setOnClickListener(this);
        rlFaq = (RelativeLayout) findViewById(R.id.rl_faq);
        rlFaq.setOnClickListener(this);
        btnByBRedeem = (Button) findViewById(R.id.btn_byb_redeem);
        btnByBRedeem.setOnClickListener(this);
        btnByBCharge = (Button) findViewById(R.id.btn_byb_charge);
        btnByBCharge.setOnClickListener(this);
        llOnway = (LinearLayout) findViewById(R.id.ll_onway);
        llOnway.setOnClickListener(this);
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("doQueryBYBProductDetail".equals(action)) {
            assetVo = new LCBUserAssetVo(response);
            if (assetVo == null) {
                showShortToast("获取半月宝产品信息为空");
                return;
            }
            // Holdings are filled and redeem is enabled only when the reply reports an opened
            // account; otherwise these views keep their layout state.
            if (assetVo.isSFKH()) {
                tvProductRevenue.setText(AmountFormat.centsToYuan("" +
                        assetVo.getZYSY()));
                tvHoldAmount.setText(AmountFormat.centsToYuan("" + assetVo
                        .getCYZC()));
                tvPendingAmount.setText(AmountFormat.centsToYuan("" + assetVo
                        .getZTZJ()));
                btnByBRedeem.setEnabled(true);
            }
            // The rate is the "SYL" field of the element at index 6 of the QTSYL array, with 0
            // when the field is absent.
            double qtsyl = assetVo.getQTSYL().optObject(6)
                    .optDouble("SYL", 0d);
            if (StringUtils2.isEmpty(qtsyl)) {
                showShortToast("产品最近收益率未返回");
                return;
            }
            // The rate arrives as a fraction: 0.035125 times 100 is 3.5125, which three decimals
            // rounded half up turn into "3.513%".
            tvProductRate.setText(NumberFormatUtils.formatNumber(qtsyl * 100,
                    "0.000", 3, RoundingMode.HALF_UP) + "%");
            tvLockPeriod.setText(assetVo.getSDRQ() + "天");
            // Minimum amount and increment arrive in cents and are passed to centsToYuan as
            // strings before the "元" suffix is added.
            tvStartAmount.setText(AmountFormat.centsToYuan("" + assetVo
                    .getQSJE()) + "元");
            tvIncreaseUnit.setText(AmountFormat.centsToYuan("" + assetVo
                    .getDZJE()) + "元");
            tvPayMethod.setText("理财宝份额转换");
            // Each of the four schedule dates arrives in compact form and is reshaped to the
            // dashed format below its label.
            tvCollectStart.setText("转入\n" +
                    DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT,
                            DateUtils.DATE_FORMAT_DASH, assetVo.getZRRQ()));
            tvCollectEnd.setText("起息\n" + DateUtils.reformatDateFrom
                    (DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, assetVo.getQXRQ()));
            tvValueStart.setText("首笔收益到账\n" +
                    DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, assetVo.getSYRQ()));
            tvValueEnd.setText("可自由转出\n" +
                    DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, assetVo.getZCRQ()));
        } else if ("doQueryLatestBindBankCard".equals(action)) {
            String bankCardNo = response.optString("YHKH");
            // An empty card number means no usable bound card, so the dialog leads to
            // AddCardActivity instead of transfer-in.
            if (StringUtils2.isEmpty(bankCardNo)) {
                // 如果为空，说明尚未绑卡
                new DialogHelper(mActivity)
                        .showOnlyButtonDialog(
                                "",
                                "",
                                "您尚未绑卡或者绑定的卡不支持，请先完成绑卡",
                                "确认", new DialogHelper.OkListener() {
                                    @Override
                                    public void onOkListener() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account",
                                                SessionCache.loginName);
                                        // The merchant number goes under "CJF_SHBH" and this
                                        // screen's simple class name under "toBackActivity" for
                                        // the card screen.
                                        bundle.putString("CJF_SHBH", merchantNo);
                                        bundle.putString("toBackActivity", BYBProductDetailActivityAip.class.getSimpleName());
                                        toActivity(AddCardActivity.class,
                                                bundle, false);
                                    }
                                });
                return;
            }
            // 已绑卡，进入转入页面
            BYBTransferInOutActivityAip.start(mActivity, true,
                    orgId, merchantNo, productCode,
                    false);
        }
    }

    @Override
    public void onActionFailed(RequestParams failed, String error) {
        // A failure shows the reply's "message" field in a dialog; the error string is not shown.
        DialogHelper.showMessage(mActivity,
                failed.optString("message"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Transfer-in goes straight to the transfer screen for an opened account; otherwise the
        // bound card query runs first and its reply decides. Redeem opens the same screen with
        // false as the direction flag.
        if (id == R.id.btn_byb_charge) {
            // 转入
            if (assetVo != null && assetVo.isSFKH()) {
                // 已开户
                BYBTransferInOutActivityAip.start(
                        mActivity, true,
                        orgId, merchantNo, productCode,
                        false);
            } else {
                // 未开户，查询我的绑卡情况
                queryBindBankCard();
            }
        } else if (id == R.id.btn_byb_redeem) {
            // 赎回
            BYBTransferInOutActivityAip.start(
                    mActivity, false, orgId, merchantNo, productCode, false);
        } else if (id == R.id.rl_finance_rule) {
            // Rule document: a trimmed value ending in ".pdf" is handed to the system viewer, one
            // starting with "http" opens in AgreementH5Activity with code 10010, and anything else
            // is shown as plain text.
            if (assetVo == null) {
                return;
            }
            if (assetVo.getSYGZ().trim().endsWith(".pdf")) {
                Intent intent = new Intent();
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI.
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(assetVo.getSYGZ().trim());
                intent.setData(uri);
                startActivity(intent);
            } else if (assetVo.getSYGZ().trim().startsWith("http")) {
                AgreementH5Activity.startWithUrl(mActivity, 10010, assetVo.getSYGZ());
            } else {
                // isProjectDescMode is a static field shared by every ScanningResultActivityAip
                // start, and each text branch here sets it to true before launching.
                ScanningResultActivityAip.isProjectDescMode = true;
                Bundle bundle = new Bundle();
                // The text is passed under "result" with five leading spaces.
                bundle.putString("result", "     " + assetVo.getSYGZ());
                toActivity(ScanningResultActivityAip.class, bundle, false);
            }
        } else if (id == R.id.rl_product_manual) {
            // The product manual has only two branches: a value starting with "http" opens the web
            // page, anything else is shown as text; it is not trimmed and has no PDF branch.
            if (assetVo == null) {
                return;
            }
            // 产品说明
            if (assetVo.getCPSM().startsWith("http")) {
                AgreementH5Activity.startWithUrl(mActivity, 10010, assetVo.getCPSM());
            } else {
                ScanningResultActivityAip.isProjectDescMode = true;
                Bundle bundle = new Bundle();
                bundle.putString("result", "     " + assetVo.getCPSM());
                toActivity(ScanningResultActivityAip.class, bundle, false);
            }
        } else if (id == R.id.rl_risk_introduce) {
            if (assetVo == null) {
                return;
            }
            // 风险提示
            if (assetVo.getFXTS().trim().endsWith(".pdf")) {
                // The risk notice is routed the same way as the rule document: PDF to the system
                // viewer, http to the web page, otherwise text.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(assetVo.getFXTS().trim());
                intent.setData(uri);
                startActivity(intent);
            } else if (assetVo.getFXTS().trim().startsWith("http")) {
                AgreementH5Activity.startWithUrl(mActivity, 10010, assetVo.getFXTS());
            } else {
                ScanningResultActivityAip.isProjectDescMode = true;
                Bundle bundle = new Bundle();
                bundle.putString("result", "     " + assetVo.getFXTS());
                toActivity(ScanningResultActivityAip.class, bundle, false);
            }
        } else if (id == R.id.rl_faq) {
            // 常见问题
            AgreementH5Activity.start(mActivity, 10026);
        } else if (id == R.id.ll_onway) {
            showShortToast("fix me");
        } else if (id == R.id.btn_right || id == R.id.tv_hold_amount) {
            // The title-bar detail button and the holding amount both open the transaction list
            // for this org and product.
            LCBTransListActivityAip.launch(
                    mActivity, orgId, productCode);
        } else if (id == R.id.tv_product_revenue || id == R.id.tv_product_rate) {
            if (assetVo == null) {
                return;
            }
            // WFSY and QTSYL are packed into one RequestParams and passed on as its string form,
            // together with LJSY and ZYSY converted to strings.
            RequestParams params = new RequestParams();
            params.put("WFSY", assetVo.getWFSY());
            params.put("QTSYL", assetVo.getQTSYL());
            XLBProductInfoActivityAip.launch(mActivity,
                    BYBProductDetailActivityAip.class.getSimpleName(),
                    "短期理财",
                    assetVo.getLJSY() + "",
                    assetVo.getZYSY() + "", params.toString());
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        // Querying on every resume refreshes the holdings after the user comes back from the
        // transfer or card screens.
        queryProductDetail();
        super.onResume();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_byb_product_detail, FLAG_TITLE_LINEARLAYOUT);
    }
}
