/*
 * Shows the details of one wallet order. start() puts the order number, sub-trade type and display
 * name into the launching intent. init() reads them, binds the views and sends one order-detail
 * request, whose reply comes back through onActionCompleted. That method saves order fields (type,
 * status, amounts, jump data, merchant number) and sets each row's text and visibility from the
 * order type, status and business subtype. onClick reads those saved fields for the pay,
 * order-detail and refund actions, so these need a completed detail reply. A pay flow started with
 * request code 1001 that returns RESULT_OK closes this screen and flags the bill list for refresh.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.BitmapLoader;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.UnderlinedTextView;
import com.evvinia.sdkwallet.util.DensityUtil2;

/**
 * Acts as click listener for its own buttons, as callback for the bar-code bitmap loader
 * (onSuccess/onFailure), and as ActionCallback for network replies
 * (onActionCompleted/onActionFailed/onStartReq/onFinishReq).
 */
public class TradingParticularsDetailActivityAip extends BaseActivity2 implements View.OnClickListener,
        BitmapLoader.LoaderCallback, ActionCallback {

    private static final String TAG = TradingParticularsDetailActivityAip.class.getSimpleName();

    private ImageView stateIcon;
    private TextView stateText;
    private TextView evviniaReduceText;
    private TextView merchantReduceText;
    private TextView merchandiseNameText, merchandisePriceText;
    private TextView merchantNameText;
    private TextView paymentChannelText, paymentAccountText;
    private TextView orderSerialText, orderCreateTimeText;
    private TextView finalPaymentAccountText, rechargePhoneText;
    private TextView failureReasonText;
    private TextView merchantFeeText;
    private TextView serviceCallText;
    private TextView failureText;
    private TextView rechargeLabelText, merchantLabelText;
    private TextView paymentLabelText;
    private TextView transferMemoText;

    private RelativeLayout failureReasonLayout, refundInfoLayout;
    private RelativeLayout merchandiseFeeLayout, merchantOfflineLayout,
            paymentInfoLayout;
    private RelativeLayout rechargePhoneLayout;
    private LinearLayout reduceDiscountLayout;
    private LinearLayout evviniaReduceLayout, merchantReduceLayout;
    private View dividerView;

    /***
     * 未付款显示付款选择box
     */
    private LinearLayout orderDetailButton;
    private Button toPayButton;

    private Button digitalReceiptButton;
    private ImageView startAgainButton;

    private TextView orderNameText;

    private LinearLayout onlineOrderLayout;
    private Button refundOrderButton;

    /**
     * Order number from the launching intent; it is sent as DDBH in the detail request and passed
     * to the pay screen.
     */
    private String orderNo = "";
    private String orderName = "";
    /**
     * Amounts in cents. payAmount is filled while a detail reply is handled and is passed to the
     * pay screen as "payAmount"; discountAmount holds the summed YHJE for non-type-10 orders that
     * have payment rows.
     */
    private Long payAmount = 0l, discountAmount = 0l; // 支付金额
    /**
     * 业务类型
     */
    private String businessType;
    private String businessSubType;
    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * Last detail reply; the refund-info click reads DDBH from it, so it must be set before that
     * row is tapped.
     */
    private RequestParams orderDetail;
    private RelativeLayout refundLayout;

    // 退款状态
    private TextView refundStateText;
    // 退款到原渠道
    private UnderlinedTextView refundChannelText;
    private UnderlinedTextView refundMoneyText;

    // 条形码
    private ImageView barCodeImage;
    private TextView barCodeText;

    // 订单类型为10的特殊订单
    private Boolean isSpecialOrder = false;

    /**
     * The FKXX payment-row array from the last reply; it is reset to null before each parse and
     * then read by the amount, discount, fee and payment-row steps.
     */
    private JsonArray paymentInfo;
    private WindowManager windowManager;
    /**
     * DDJE from the reply in cents, defaulting to 0 when absent; it can be negative, and the
     * amount display checks for that.
     */
    private long orderAmount;
    /**
     * DFHY from the reply; it is compared with SessionCache.accountUserId to tell whether the
     * current user received a transfer (order type 3).
     */
    private String payeeCode;

    /**
     * CJF_DDXQ, CJF_TZDZ and SHBH from the reply; the order-detail button is shown, and acts, only
     * when all three are non-empty. merchantNo also goes to the pay screen as "outSysid".
     */
    private String jumpInfo, jumpUrl, merchantNo;

    /**
     * 累计支付信息中指定字段的非负金额, bankId 不为空时只累计优惠方(YHF)与之相同的项
     *
     * @param payInfoArray 支付信息
     * @param bankId       优惠方, 为空时不限
     * @param key          要累计的金额字段
     * @return 累计金额
     */
    private Long sumPayAmount(JsonArray payInfoArray, String bankId, String key) {
        // An empty array gives 0. Otherwise every row's value under key is read, and only values
        // >= 0 are added. Example: rows {ZFJE 500, YHF BAK}, {ZFJE 300, YHF Mer}, {ZFJE -100} give
        // 800 with an empty bankId, 500 with "BAK" and 300 with "Mer".
        if (StringUtils2.isEmpty(payInfoArray)) {
            return 0l;
        } else {
            int count = payInfoArray.length();
            if (count != 0) {
                Long totalCount = 0l;
                for (int i = 0; i < count; i++) {
                    RequestParams item = payInfoArray.getObject(i);
                    long value = item.getLong(key);

                    if (StringUtils2.isEmpty(bankId)) {
                        if (value >= 0) {
                            totalCount += value;
                        }
                    } else if (value >= 0 && bankId.equals(item.getString("YHF"))) {
                        totalCount += value;
                    }
                }

                return totalCount;
            }

            return 0l;
        }

    }

    /**
     * The caller gets the result back in its onActivityResult under requestCode; the result is
     * RESULT_OK when a pay flow started from here finishes.
     */
    public static final void start(Activity activity, String orderNo, String subTradeType,
                                    String orderShowName, int requestCode) {
        Intent intent = new Intent(activity, TradingParticularsDetailActivityAip.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("subTradeType", subTradeType);
        bundle.putString("orderShowName", orderShowName);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用于显示支付信息：包括支付渠道、银行名称、支付金额、优惠金额。 此方法用于下面三个地方使用到 1.付款信息 2.转入账号信息 3.转出账号信息
     *
     * @param payInfoArray -支付信息
     * @param infoText     -银行名称及尾号 TextView
     * @param amountText   -最终支付金额 TextView
     */
    private void showPaymentInfo(JsonArray payInfoArray, TextView infoText, TextView amountText) {
        // An empty array hides paymentInfoLayout itself, whichever TextViews were passed in, and
        // leaves their text unchanged.
        if (StringUtils2.isEmpty(payInfoArray)) {
            paymentInfoLayout.setVisibility(View.GONE);
            return;
        } else {
            // 显示付款信息Layout
            paymentInfoLayout.setVisibility(View.VISIBLE);
        }

        StringBuffer bankInfo = new StringBuffer();
        StringBuffer money = new StringBuffer();

        // Rows for several payments are joined with the platform line separator, with "\n" as
        // fallback, so both TextViews show one line per payment.
        String lineSeparator = System.getProperty("line.separator", "\n");

        int count = payInfoArray.length();
        int localeCount = 0;
        if (count != 0 && !StringUtils2.isEmpty(payInfoArray)) {
            for (int i = 0; i < count; i++) {
                RequestParams model = payInfoArray.getObject(i);
                String bankName = model.getString("ZFMC");
                Long this_money = model.getLong("ZFJE");

                // Only rows with a positive ZFJE are shown and counted in localeCount, which later
                // sets the visibility and height of both views.
                if (this_money <= 0) {
                    // 支付金额不大于0的不显示
                    continue;
                }

                localeCount += 1;
                String yhmc = model.getString("YHMC"); // 银行名称
                String zfkh = model.getString("ZFKH"); // 支付卡号
                String kalx = AppConfig.getCardTypeName((model.getString("KALX")));
                // The first-row test uses the array index i, not localeCount, so any row not at
                // index 0 gets a separator before it, even when the row at index 0 was skipped.
                if (i == 0) {
                    // The label is YHMC plus the card type name from KALX when YHMC is set,
                    // otherwise ZFMC; a non-empty ZFKH adds its lastFourDigits form in brackets.
                    bankInfo = bankInfo.append(StringUtils2.isEmpty(yhmc) ? bankName : yhmc + kalx)
                            .append("")
                            .append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.lastFourDigits(zfkh)
                                    + ")");
                    // The amount shown is the paid amount minus its discount, in cents, before
                    // conversion. Example: ZFJE 1000 and YHJE 200 give "800", which is passed to
                    // centsToYuan.
                    money = money.append(AmountFormat.centsToYuan(""
                            + (model.getLong("ZFJE") - model.getLong("YHJE"))));
                } else {
                    bankInfo = bankInfo.append(lineSeparator)
                            .append(StringUtils2.isEmpty(yhmc) ? bankName : yhmc + kalx)
                            .append("")
                            .append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.lastFourDigits(zfkh)
                                    + ")");
                    money = money.append(lineSeparator).append(
                            AmountFormat.centsToYuan(""
                                    + (model.getLong("ZFJE") - model.getLong("YHJE"))));
                }
            }

            // 如果只有一笔支付，不显示右边的支付金额；多笔才显示
            amountText.setVisibility(localeCount == 1 ? View.GONE : View.VISIBLE);

            infoText.setText(bankInfo.toString());
            ViewGroup.LayoutParams lp = infoText.getLayoutParams();
            // Each shown row gets 45dp of height, so 3 rows give 135dp in pixels. With localeCount
            // 0 both heights become 0 and amountText stays visible, because only a count of
            // exactly 1 hides it.
            lp.height = DensityUtil2.dip2px(mActivity, 45f) * localeCount;
            infoText.setLayoutParams(lp);

            amountText.setText(money.toString());
            ViewGroup.LayoutParams lp2 = amountText.getLayoutParams();
            lp2.height = DensityUtil2.dip2px(mActivity, 45f) * localeCount;
            amountText.setLayoutParams(lp2);
        } else {
            // Reached only when the array is non-empty but has length 0; the no_payInfo text
            // replaces the channel text.
            infoText.setText(getResources().getString(R.string.no_payInfo));
        }
    }

    /**
     * Looks up every view used later and attaches the click listeners. init calls it before
     * loadOrderDetail, so all fields are set before a reply can touch them.
     */
    private void initViews() {

        stateIcon = (ImageView) findViewById(R.id.iv_general_state_icon);
        dividerView = findViewById(R.id.v_divide_line_youhui);
        stateText = (TextView) findViewById(R.id.tv_general_state);

        evviniaReduceText = (TextView) findViewById(R.id.tv_evvinia_reduce);
        merchantReduceText = (TextView) findViewById(R.id.tv_merchant_reduce);

        merchandiseNameText = (TextView) findViewById(R.id.tv_merchandise_name);
        merchandisePriceText = (TextView) findViewById(R.id.tv_merchandise_price);

        merchantNameText = (TextView) findViewById(R.id.tv_merchant_name);
        paymentChannelText = (TextView) findViewById(R.id.tv_payment_channel);
        paymentAccountText = (TextView) findViewById(R.id.tv_payment_account);
        orderSerialText = (TextView) findViewById(R.id.tv_order_serial_no);
        orderCreateTimeText = (TextView) findViewById(R.id.tv_order_create_time);
        finalPaymentAccountText = (TextView) findViewById(R.id.tv_final_payment_account);
        serviceCallText = (TextView) findViewById(R.id.tv_service_call);
        rechargePhoneText = (TextView) findViewById(R.id.tv_recharge_phone);
        failureText = (TextView) findViewById(R.id.tv_failure);
        failureReasonText = (TextView) findViewById(R.id.tv_failure_reason);
        merchantFeeText = (TextView) findViewById(R.id.tv_merchant_fee);
        rechargeLabelText = (TextView) findViewById(R.id.tv_recharge_no);
        merchantLabelText = (TextView) findViewById(R.id.tv_merchant);
        paymentLabelText = (TextView) findViewById(R.id.tv_payment);
        transferMemoText = (TextView) findViewById(R.id.tv_transfer_memo);

        // The customer-service number is underlined with anti-aliasing and opens the call popup
        // from onClick.
        serviceCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        // 抗锯齿
        serviceCallText.getPaint().setAntiAlias(true);
        serviceCallText.setOnClickListener(this);

        /***
         * 未付款显示付款选择box
         */
        toPayButton = (Button) findViewById(R.id.btn_to_pay);
        orderDetailButton = (LinearLayout) findViewById(R.id.btn_order_detail); // 点详情
        startAgainButton = (ImageView) findViewById(R.id.btn_start_again);

        toPayButton.setOnClickListener(this);
        orderDetailButton.setOnClickListener(this);
        startAgainButton.setOnClickListener(this);

        // The refund-info row is clickable and opens the refund detail screen for the order's
        // DDBH.
        refundInfoLayout = (RelativeLayout) findViewById(R.id.rl_refund_info);
        refundInfoLayout.setOnClickListener(this);
        reduceDiscountLayout = (LinearLayout) findViewById(R.id.ll_reduce_discount_info);
        rechargePhoneLayout = (RelativeLayout) findViewById(R.id.rl_recharge_phone);
        failureReasonLayout = (RelativeLayout) findViewById(R.id.rl_failure_reason);
        evviniaReduceLayout = (LinearLayout) findViewById(R.id.rl_evvinia_reduce);
        merchantReduceLayout = (LinearLayout) findViewById(R.id.rl_merchant_reduce);
        merchandiseFeeLayout = (RelativeLayout) findViewById(R.id.rl_merchandise_fee);
        merchantOfflineLayout = (RelativeLayout) findViewById(R.id.rl_merchant_offline);
        paymentInfoLayout = (RelativeLayout) findViewById(R.id.rl_fkxx);
        refundLayout = (RelativeLayout) findViewById(R.id.rl_refund_layout);
        refundStateText = (TextView) findViewById(R.id.tv_refund_state);
        refundChannelText = (UnderlinedTextView) findViewById(R.id.tv_refund_channel);
        refundMoneyText = (UnderlinedTextView) findViewById(R.id.tv_refund_money);
        orderNameText = (TextView) findViewById(R.id.tv_order_name);
        refundOrderButton = (Button) findViewById(R.id.refund_order_layout);
        onlineOrderLayout = (LinearLayout) findViewById(R.id.dianshang_order_layout);

        barCodeImage = (ImageView) findViewById(R.id.img_pay_bar_code);
        barCodeText = (TextView) findViewById(R.id.tv_pay_bar_code);

        digitalReceiptButton = (Button) findViewById(R.id.btn_show_digital_receipt);
        digitalReceiptButton.setOnClickListener(this);

    }

    // 退款详情
    private void showRefundInfo(JsonArray FKXX, TextView paymentChannelText, TextView paymentText) {
        // Built like showPaymentInfo, but it lists TKJE refund amounts without taking away any
        // discount. It hides no layout when the array is empty, and leaves the views untouched
        // when no row has a positive TKJE.
        if (StringUtils2.isEmpty(FKXX)) {
            return;
        }
        StringBuffer bankInfo = new StringBuffer();
        StringBuffer money = new StringBuffer();

        String lineSeparator = System.getProperty("line.separator", "\n");

        int count = FKXX.length();
        int localeCount = 0;
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                RequestParams model = FKXX.getObject(i);
                String bankName = model.getString("ZFMC");
                Long refundMoney = model.getLong("TKJE");

                if (refundMoney <= 0) {
                    // 退款金额不大于0的不显示
                    continue;
                }

                localeCount += 1;
                String yhmc = model.getString("YHMC"); // 银行名称
                String zfkh = model.getString("ZFKH"); // 支付卡号
                String kalx = AppConfig.getCardTypeName((model.getString("KALX")));
                if (i == 0) {
                    bankInfo = bankInfo.append(StringUtils2.isEmpty(yhmc) ? bankName : yhmc + kalx)
                            .append("")
                            .append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.lastFourDigits(zfkh)
                                    + ")");
                    money = money.append(AmountFormat.centsToYuan("" + refundMoney));
                } else {
                    bankInfo = bankInfo.append(lineSeparator)
                            .append(StringUtils2.isEmpty(yhmc) ? bankName : yhmc + kalx)
                            .append("")
                            .append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.lastFourDigits(zfkh)
                                    + ")");
                    money = money.append(lineSeparator).append(
                            AmountFormat.centsToYuan("" + refundMoney));
                }
            }

            // 没有退款记录则不显示
            if (localeCount == 0) {
                return;
            }
            paymentChannelText.setText(bankInfo.toString());
            ViewGroup.LayoutParams lp = paymentChannelText.getLayoutParams();
            lp.height = DensityUtil2.dip2px(mActivity, 45f) * localeCount;
            paymentChannelText.setLayoutParams(lp);

            paymentText.setText(money.toString());
            ViewGroup.LayoutParams lp2 = paymentText.getLayoutParams();
            lp2.height = DensityUtil2.dip2px(mActivity, 45f) * localeCount;
            // Refund amounts are right-aligned; the payment view leaves gravity as laid out.
            paymentText.setGravity(Gravity.RIGHT);
            paymentText.setLayoutParams(lp2);
        }
    }

    // 查询交易详情
    private void loadOrderDetail() {
        // Sends YHBH (current user id) and DDBH (this order). The handler is given this activity
        // and the action name "getOrderDetail", so the reply arrives in onActionCompleted with an
        // action other than "digitalReceipt" and is parsed as an order.
        RequestParams params = new RequestParams();

        // 用户编号
        params.put("YHBH", SessionCache.accountUserId);

        // 订单编号
        params.put("DDBH", orderNo);

        // 查询订单
        WalletApi.invoke1006_0001_31(mActivity, params, new ActionResponseHandler(this,
                "getOrderDetail"));
    }

    @Override
    public void onFailure() {
        // Called by BitmapLoader when the bar code for EWMA cannot be built; only a toast is shown
        // and the bar-code views stay as laid out.
        showLongToast("生成结果二维码失败");
    }

    @Override
    public void onSuccess(Bitmap[] bitmaps) {
        // Only the first bitmap is used. The image and its text become visible together; the text
        // was already set to EWMA before loading began.
        barCodeImage.setVisibility(View.VISIBLE);
        barCodeImage.setImageBitmap(bitmaps[0]);

        barCodeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.trading_particulars_title);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Bundle bundle = getIntent().getExtras();
        String subTradeType = "";
        String orderShowName ="";
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            orderShowName = bundle.getString("orderShowName");
            subTradeType = bundle.getString("subTradeType");

        } else {
            Toast.makeText(mActivity, "传送数据为空", Toast.LENGTH_SHORT).show();
            finish();
        }
        initViews();
        loadOrderDetail();
        // The display name is set only when one was passed; sub-trade type 0404 replaces it with
        // the fixed label "电商".
        if(!StringUtils2.isEmpty(orderShowName)){
            if(!StringUtils2.isEmpty(subTradeType)&&"0404".equals(subTradeType)){
                orderShowName = "电商";
            }
            orderNameText.setText(orderShowName);
        }


    }

    // 接口请求回调
    @Override
    public void onActionCompleted(RequestParams result, String action) {

        // Two replies share this callback. "digitalReceipt" carries a pdfPath to open; any other
        // action is treated as the order-detail reply.
        if("digitalReceipt".equals(action)) {

            String url = result.getString("pdfPath");

            // A path ending in ".pdf" goes to an ACTION_VIEW intent for another app to handle;
            // anything else opens in AgreementH5Activity with request code 10010.
            if(url.endsWith(".pdf")) {     // pdf 交给外部应用打开, 否则用 H5 页面打开
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);

            } else {
                AgreementH5Activity.startWithUrl(mActivity, 10010,
                        url);
            }


        } else {

            String ewmA = result.getString("EWMA");

            orderDetail = result;
            // Cleared before the new FKXX is read, so a reply without FKXX leaves paymentInfo as
            // whatever getJsonArray returns for a missing key.
            paymentInfo = null;

            // 解析订单详情
            {
                // 业务类型
                businessType = result.getString("YWLX");            // 取订单详情中的业务类型
                 businessSubType = result.getString("YWZL");

                orderType = result.getString("DDLX");               // 重要, 订单类型

                orderStatus = result.getString("DDZT");

                orderAmount = result.optLong("DDJE", 0l);

                // 订单状态为成功
                if ("S".equals(orderStatus) && !StringUtils2.isEmpty(ewmA) && businessSubType.equals("0528")) {
                    BitmapLoader loader = new BitmapLoader(mContext);
                    loader.setCallback(this);
                    loader.load(ewmA, this);

                    barCodeText.setText(ewmA);
                }

                payeeCode = result.getString("DFHY");

                jumpInfo = result.getString("CJF_DDXQ");
                jumpUrl = result.getString("CJF_TZDZ");
                merchantNo = result.getString("SHBH");

                // The detail button needs all three jump fields plus a status of S, T, P or R, or
                // order type 10.
                if (!StringUtils2.isEmpty(jumpInfo) && !StringUtils2.isEmpty(jumpUrl) && !StringUtils2.isEmpty(merchantNo) &&
                        ("S".equals(orderStatus) || "T".equals(orderStatus) || "P".equals(orderStatus) || "R".equals(orderStatus) || "10".equals(orderType))) {
                    orderDetailButton.setVisibility(View.VISIBLE);

                    // Statuses S and P (outside type 10) show the online-order layout; T, R or
                    // type 10 show the refund-order button instead. Example: status R shows the
                    // refund button only.
                    if(!"T".equals(orderStatus) && !"R".equals(orderStatus) && !"10".equals(orderType)) {
                        onlineOrderLayout.setVisibility(View.VISIBLE);
                    } else {
                        refundOrderButton.setVisibility(View.VISIBLE);
                    }
                }

                // 订单类型为10时标记为特殊订单
                if("10".equals(orderType)) {
                    isSpecialOrder = true;
                }

                // 支付信息
                paymentInfo = result.getJsonArray("FKXX");

                // Type 10 is handled as a refund record. A non-empty FKXX means the refund is in
                // progress; an empty one means it failed and the refund layout is hidden.
                if("10".equals(orderType)) {        // 特殊的 退款

                    if(!StringUtils2.isEmpty(paymentInfo)) {
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaywaitting);
                        this.stateText.setText("退款处理中");
                        // 退款类型
                        String refundType = result.getString("TKXX");
                        if ("0".equals(refundType)) {
                            // 部分退款
                            refundLayout.setVisibility(View.VISIBLE);
                            refundStateText.setText("部分退款");
                            showRefundInfo(paymentInfo, refundChannelText,
                                    refundMoneyText);
                        } else if ("1".equals(refundType)) {
                            // 退款到原支付账户
                            refundLayout.setVisibility(View.VISIBLE);
                            refundStateText.setText("已退款至原支付账户");
                            refundChannelText.setVisibility(View.GONE);
                            refundMoneyText.setVisibility(View.GONE);
                        }
                    } else {
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepayfail);
                        this.stateText.setText("退款失败");
                        refundLayout.setVisibility(View.GONE);
                    }


                } else {

                    // For all other types, status picks icon and title: F failed (order types 1,
                    // 5, 3) or closed; S succeeded; A awaiting payment; C closed; P processing; R
                    // or T refunded. Any other status leaves the layout's defaults.
                    if ("F".equals(orderStatus)) {
                        // 订单失败
                        if ("1".equals(orderType) || "5".equals(orderType) || "3".equals(orderType)) {
                            this.stateText.setText(getResources().getString(R.string.transaction_failed));
                        } else {
                            this.stateText.setText(getResources().getString(R.string.transaction_closed));
                        }
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepayfail);
                    } else if ("S".equals(orderStatus)) {
                        // 成功
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaysucc);
                        String shbh = result.getString("SHBH");
                        // Success orders whose SHBH equals one of three AppConfig merchant numbers
                        // get the done-without-notice text instead of the plain success text.
                        if (shbh.equals(AppConfig.NO_NOTICE_MERCHANT) || shbh.equals(AppConfig.NO_NOTICE_PARTNER) || shbh
                                .equals(AppConfig.NO_NOTICE_STORE))
                            this.stateText.setText(getResources().getString(
                                    R.string.transaction_done_without_notice));
                        else
                            this.stateText.setText(getResources().getString(R.string.transaction_succeed));
                    } else if ("A".equals(orderStatus)) {
                        // 等待支付
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaywaitting);
                        this.stateText.setText(getResources().getString(
                                R.string.need_to_pay));
                        // Only subtypes 0103 and 0104 show the pay button for an unpaid order; it
                        // starts CombinationPayActivity with the amounts saved from this reply.
                        if ("0103".equals(businessSubType)) {
                            toPayButton.setVisibility(View.VISIBLE);
                        } else if ("0104".equals(businessSubType)) {
                            toPayButton.setVisibility(View.VISIBLE);
                        } else {
                            toPayButton.setVisibility(View.GONE);
                        }
                    } else if ("C".equals(orderStatus)) {
                        // 已关闭
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepayfail);
                        stateText.setText(getResources().getString(
                                R.string.transaction_closed));

                        // A closed order shows the SBYY failure reason only when one was returned.
                        if (!StringUtils2.isEmpty(result.getString("SBYY"))) {

                            // 服务商返回失败了
                            failureReasonLayout.setVisibility(View.VISIBLE);
                            failureReasonText.setText(result.getString("SBYY"));
                        }
                    } else if ("P".equals(orderStatus)) {
                        // 处理中
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaywaitting);
                        this.stateText.setText(getResources().getString(
                                R.string.transaction_inprocess));
                    } else if ("R".equals(orderStatus) || "T".equals(orderStatus)) {
                        stateIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaysucc);
                        this.stateText.setText("已退款");
                    }


                    // 转账显示备注
                    if("0902".equals(businessSubType) || "0901".equals(businessSubType)) {

                        String memo = result.getString("JYBZ");
                        if(!StringUtils2.isEmpty(memo)) {
                            transferMemoText.setVisibility(View.VISIBLE);

                            try {
                                RequestParams param = new RequestParams(memo);

                                String name = param.getString("name");
                                String phoneNo = param.getString("phoneNo");
                                String gender = param.getString("gender");
                                String age = param.getString("age");

                                transferMemoText.setText("\""+ name+" "+ phoneNo+" "+ gender+" "+ age+"\"");

                            } catch (JsonParseException e) {
                                // The return ends the whole reply handler, so amounts, discounts,
                                // fee, payment rows, serial number and create time are not filled
                                // for this reply.
                                showShortToast(e.getMessage());
                                return;
                            }
                        }

                    } else if("3".equals(orderType)) {
                        String memo = result.getString("JYBZ");
                        if(!StringUtils2.isEmpty(memo)) {
                            transferMemoText.setVisibility(View.VISIBLE);
                            transferMemoText.setText("\""+memo+"\"");
                        }

                        // 转账数字回单
                        digitalReceiptButton.setVisibility(View.VISIBLE);

                    }

                }


            }

            // 这两种类型显示金额处理(注意，不同类型共用一个TextView等情况)
            if ("10".equals(orderType)) {
                if(paymentInfo.length() == 0) {

                    this.finalPaymentAccountText.setText(AmountFormat.centsToYuan(""+orderAmount));
                    Long yhje = 0 - orderAmount;
                    payAmount = yhje;

                } else {
                    // With rows, payAmount is DDJE, and the text is set only when its decimal form
                    // has no minus sign, so a negative refund amount keeps the previous text.
                    payAmount = orderAmount;        // 退款金额, 非负时才显示
                    if(!payAmount.toString().contains("-")) {
                        this.finalPaymentAccountText.setText(AmountFormat.centsToYuan(""+payAmount));
                    }

                }

            } else {
                // 其它 减去优惠
                if(!StringUtils2.isEmpty(paymentInfo)) {

                    // ZFJE and YHJE are summed over all rows, each skipping negative values.
                    // Example: ZFJE 1000 and 500 with YHJE 200 give 1500 and 200.
                    payAmount = sumPayAmount(paymentInfo, "", "ZFJE");
                    discountAmount = sumPayAmount(paymentInfo, "", "YHJE");  // 优惠金额

                    if(!"R".equals(orderStatus) && !"T".equals(orderStatus)) {      // 已退款除外, 其它状态 减去优惠

                        // A negative DDJE is shown as is; otherwise the shown amount is |ZFJE sum
                        // − YHJE sum|, so 1500 and 200 display as centsToYuan("1300").
                        if(orderAmount < 0) {
                            this.finalPaymentAccountText.setText(AmountFormat.centsToYuan(""+orderAmount));
                        } else {
                            String dd = Math.abs(payAmount-discountAmount)+"";
                            this.finalPaymentAccountText.setText(AmountFormat.centsToYuan(""+dd));
                        }

                    } else {

                        String amount = AmountFormat.centsToYuan(""+orderAmount);
                        // The formatted DDJE is shown as it is.
                        this.finalPaymentAccountText.setText(amount);

                    }

                } else {

                    // Without payment rows, DDJE is shown and payAmount is its absolute value, so
                    // -800 gives 800.
                    this.finalPaymentAccountText.setText(AmountFormat.centsToYuan(""+orderAmount));
                    payAmount = Math.abs(orderAmount);
                }

            }



            // Discount totals are split by the YHF payer: "BAK" rows give the platform discount,
            // "Mer" rows the merchant discount. Negative values are skipped, so both are >= 0.
            Long BAK_YHJE = sumPayAmount(paymentInfo, "BAK", "YHJE");     // 平台优惠
            Long MER_YHJE = sumPayAmount(paymentInfo, "Mer", "YHJE");     // 商户优惠

            // 无优惠
            if (BAK_YHJE == 0 && MER_YHJE == 0) {
                reduceDiscountLayout.setVisibility(View.GONE);
            } else {
                reduceDiscountLayout.setVisibility(View.VISIBLE);
                // When both kinds are non-zero, both rows and the divider are shown.
                if (BAK_YHJE != 0 && MER_YHJE != 0) {
                    // 平台优惠和商户优惠同时存在
                    evviniaReduceLayout.setVisibility(View.VISIBLE);
                    merchantReduceLayout.setVisibility(View.VISIBLE);
                    evviniaReduceText.setText("-"
                            + AmountFormat.centsToYuan(BAK_YHJE + ""));
                    merchantReduceText.setText("-"
                            + AmountFormat.centsToYuan(MER_YHJE + ""));
                    dividerView.setVisibility(View.VISIBLE);
                }
                if (BAK_YHJE == 0) {
                    // 只存在商户优惠券
                    evviniaReduceLayout.setVisibility(View.GONE);
                    merchantReduceLayout.setVisibility(View.VISIBLE);
                    merchantReduceText.setText("-"
                            + AmountFormat.centsToYuan(MER_YHJE + ""));
                    dividerView.setVisibility(View.GONE);
                }
                if (MER_YHJE == 0) {
                    // 只存在平台优惠
                    evviniaReduceLayout.setVisibility(View.VISIBLE);
                    merchantReduceLayout.setVisibility(View.GONE);
                    evviniaReduceText.setText("-"
                            + AmountFormat.centsToYuan(BAK_YHJE + ""));
                    dividerView.setVisibility(View.GONE);
                }
            }

            // The key is picked first: SPMC when it has a value, otherwise DDMC. orderName is also
            // passed to the pay screen.
            orderName = result.getString(StringUtils2.isEmpty(result.getString("SPMC"))?"DDMC":"SPMC");     // 没有商品名称时显示订单名称
            if (StringUtils2.isEmpty(orderName)) {
                merchandiseNameText.setText("");
            } else {
                merchandiseNameText.setText(orderName);
            }

            // 手续费
            Long SXF = sumPayAmount(paymentInfo, "", "SXF");
            if (SXF == 0) {
                merchandiseFeeLayout.setVisibility(View.GONE);
            } else {
                merchandiseFeeLayout.setVisibility(View.VISIBLE);
                merchantFeeText.setText(AmountFormat.centsToYuan(SXF + ""));
            }

            // 充值账户
            if ("0103".equals(businessSubType) || "0104".equals(businessSubType)) {
                // 话费充值
                rechargePhoneLayout.setVisibility(View.VISIBLE);
                rechargePhoneText.setText(result.getString("CZHM"));
            } else {
                if ("1".equals(orderType)) {
                    rechargePhoneLayout.setVisibility(View.VISIBLE);
                    rechargeLabelText.setText("充值账户");
                    rechargePhoneText.setText(SessionCache.loginName);
                } else if ("5".equals(orderType)) {
                    // 提现账户
                    rechargePhoneLayout.setVisibility(View.VISIBLE);
                    rechargeLabelText.setText("提现账户");
                    rechargePhoneText.setText(SessionCache.loginName);
                } else if ("05".equals(businessType)) {
                    // 线下交易
                    merchantOfflineLayout.setVisibility(View.VISIBLE);
                    merchantNameText.setText(orderDetail.getString("SHMC"));
                } else if ("3".equals(orderType)) {
                    // 转账
                    if (!StringUtils2.isEmpty(paymentInfo) && paymentInfo.length() != 0) {
                        rechargePhoneLayout.setVisibility(View.VISIBLE);
                        rechargeLabelText.setText("转入账号");
                        showPaymentInfo(paymentInfo, rechargePhoneText, paymentAccountText);
                    }

                    // When the current user is the payee (DFHY), the payment row is relabelled and
                    // shows the masked SHMC with its amount hidden; otherwise the masked DFMC goes
                    // in the merchant row labelled as transfer info.
                    if(SessionCache.accountUserId.equals(payeeCode)) {
                        paymentLabelText.setText("对方信息");
                        paymentAccountText.setVisibility(View.GONE);
                        paymentChannelText.setText(NameMasker.mask(result.getString("SHMC")));
                    } else {
                        // 对方信息显示在商户栏
                        merchantOfflineLayout.setVisibility(View.VISIBLE);
                        merchantLabelText.setText("转账信息");
                        merchantNameText.setText(NameMasker.mask(result.getString("DFMC")));
                    }

                }
            }

            // 失败处理: 显示失败原因, 按业务类型显示重新购买按钮
            if ("10".equals(orderType) && "F".equals(orderStatus)) {

                if (!StringUtils2.isEmpty(result.getString("SBYY"))) {

                    // 服务商返回失败了
                    failureReasonLayout.setVisibility(View.VISIBLE);
                    failureReasonText.setText(result.getString("SBYY"));

                    if("04".equals(businessType)) {
                        startAgainButton.setImageResource(R.drawable.details_button_buyagain);
                        startAgainButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!"10".equals(orderType) && "F".equals(orderStatus)) {
                if (!StringUtils2.isEmpty(result.getString("SBYY"))) {

                    // 服务商返回失败了
                    failureReasonLayout.setVisibility(View.VISIBLE);
                    failureReasonText.setText(result.getString("SBYY"));
                }

                if ("0103".equals(businessSubType) || "0104".equals(businessSubType)) {
                    startAgainButton.setVisibility(View.VISIBLE);
                }
            }

            // 转账时, 对方会员不是当前用户才显示付款信息
            if ("3".equals(orderType)) {

                    // Runs after the transfer step above and writes paymentChannelText and
                    // paymentAccountText again when the user is not the payee. In the payee case
                    // those views keep what that step set.
                    if (!SessionCache.accountUserId.equals(payeeCode)) {
                    // Business type 31 shows tradeAccountName from the first FKXX row together
                    // with |DDJE|, so -2500 shows centsToYuan("2500"); any other transfer lists
                    // the rows through showPaymentInfo.
                    if ("31".equals(businessType)) {
                            if(paymentInfo.length() != 0 && !StringUtils2.isEmpty(paymentInfo)) {

                                String paymentInfoName = paymentInfo.getObject(0).getString("tradeAccountName");
                                paymentChannelText.setText(paymentInfoName);

                                String amount = AmountFormat.centsToYuan(Math.abs(orderAmount) + "");
                                paymentAccountText.setText(amount);

                            } else {
                                paymentChannelText.setText(getResources().getString(R.string.no_payInfo));
                            }
                    } else {
                        // 转出当前用户
                        showPaymentInfo(paymentInfo, paymentChannelText, paymentAccountText);
                    }

                    }
            } else {

                // Withdrawals (order type 5) and subtypes 0601/0602 relabel the payment row as
                // incoming-funds info.
                if ("5".equals(orderType)) {
                    paymentLabelText.setText("入账信息");
                } else {
                    if ("0602".equals(businessSubType)
                            || "0601".equals(businessSubType)) {
                        paymentLabelText.setText("入账信息");
                    }
                }

                // 退款类型
                if(!"10".equals(orderType) && ("T".equals(orderStatus) || "R".equals(orderStatus))) {
                    String refundType = result.getString("TKXX");
                    if ("0".equals(refundType)) {
                        // 部分退款
                        refundLayout.setVisibility(View.VISIBLE);
                        refundStateText.setText("部分退款");
                        showRefundInfo(paymentInfo, refundChannelText,
                                refundMoneyText);
                    } else if ("1".equals(refundType)) {
                        // 退款到原支付账户
                        refundLayout.setVisibility(View.VISIBLE);
                        refundStateText.setText("已退款至原支付账户");
                        refundChannelText.setVisibility(View.GONE);
                        refundMoneyText.setVisibility(View.GONE);
                    }
                }

                // 入账信息
                if ("0602".equals(businessSubType) || "0601".equals(businessSubType)) {
                    // Subtypes 0601/0602 show the masked login name in place of the payment rows;
                    // all other orders list FKXX through showPaymentInfo.
                    paymentChannelText.setText(DensityUtil3.maskPhoneNumber(SessionCache.loginName));
                } else {
                    showPaymentInfo(paymentInfo, paymentChannelText, paymentAccountText);
                }
            }

            orderSerialText.setText(result.getString("DDBH"));
            // SCSJ is reformatted with DateUtils.DATETIME_FORMAT before display.
            orderCreateTimeText.setText(DateUtils.reformatDate(DateUtils.DATETIME_FORMAT, result.getString("SCSJ")));

        }

    }

    @Override
    public void onActionFailed(RequestParams result, String action) {
        // Used for failures of both the detail and digital receipt requests; only the server's
        // "message" is shown, and no view is changed.
        DialogHelper.showMessage(mActivity, result.getString("message"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled, which is the code used to start the pay screen. A
        // RESULT_OK with data passes RESULT_OK back to this screen's caller, flags the bill list
        // for refresh and closes this screen.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    setResult(RESULT_OK);
                    BillCountActivityAip.resumeRefresh = true;
                    finish();
                    break;
                default:
                    break;
            }


        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 客服电话
        if (id == R.id.tv_service_call) {

            DensityUtil3.showCustomerCallPopup(mActivity, serviceCallText);

        } // 付款
        else if (id == R.id.btn_to_pay) {
            // Builds the pay-screen extras from fields saved while the detail reply was handled;
            // the keys, including "subTrageType", must match what CombinationPayActivity reads.
            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyPayType", orderType);
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderName", orderName);
            bundle.putString("tradeType", businessType);
            bundle.putString("subTrageType", businessSubType);
            bundle.putLong("payAmount", payAmount);

            bundle.putString("outSysid", merchantNo);
            bundle.putString("goodsNo", "");

            bundle.putInt("reqType", 0);
            bundle.putBoolean("reqCode", true);
            Intent intent = new Intent(mActivity, CombinationPayActivity.class);
            intent.putExtras(bundle);


            mActivity.startActivityForResult(intent, 1001);



        }else if(id == R.id.btn_order_detail) {

           // The three jump fields are checked again, and jumpInfo is sent wrapped as a JSON
           // object under the key "jumpInfo", together with merchantNo and jumpUrl.
           if(!StringUtils2.isEmpty(jumpInfo) && !StringUtils2.isEmpty(jumpUrl) && !StringUtils2.isEmpty(merchantNo)) {
               RequestParams params = new RequestParams();
               params.put("jumpInfo", jumpInfo);
               MerchantWebActivity.openWithSysId(mActivity.getBaseContext(), merchantNo,
                       jumpUrl, params.toString());
           }

        }else if(id == R.id.btn_start_again) {

        }
        // 退款详情
        else if (id == R.id.rl_refund_info) {
            // The order number for the refund screen comes from DDBH in the saved reply, not from
            // the intent's orderNo.
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderDetail.getString("DDBH"));
            toActivity(TradingParticularRefundActivity.class,bundle,false);

        }
    }

    @Override
    public void onFinishReq() {
        // Paired with onStartReq, so the loading dialog covers the time each request is in flight.
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        // The layout is set with the title-bar flag; init relies on this when it sets the title
        // and looks up views.
        setContentView(R.layout.activity_trading_detail, FLAG_TITLE_LINEARLAYOUT);
    }

}
