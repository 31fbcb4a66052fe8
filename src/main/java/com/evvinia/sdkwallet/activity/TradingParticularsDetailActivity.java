/*
 * Shows the details of one wallet order: init reads the order number from the launching intent,
 * requestOrderDetail asks WalletApi for that order with the logged-in user id, and
 * onActionCompleted fills the screen from the reply. That method decodes the order status, pay
 * type, trade type, sub-type and the FKXX payment array into the state icon and text, amounts,
 * discounts, fee, recharge or transfer rows and button visibility, and it stores fields that
 * onClick later reuses. Payment amounts are in cents; sumPayAmount adds them up and
 * AmountFormat.centsToYuan formats them. Refund orders (pay type "10") take their status from the
 * per-entry refund codes read by getRefundStatus. The pay button opens CombinationPayActivity with
 * request code 1001, and a successful result closes this screen with RESULT_OK.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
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
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the service number, pay, order-detail, buy-again and refund
 * rows, and as the ActionCallback that receives the order-detail request's outcome under the
 * action name "getOrderDetail".
 */
public class TradingParticularsDetailActivity extends BaseActivity2 implements
        View.OnClickListener, ActionCallback {

    private static final String TAG = TradingParticularsDetailActivity.class.getSimpleName();

    /**
     * 交易详情状态描述信息
     */
    private ImageView stateIcon;
    private TextView stateText;
    private TextView platformReduceText;
    private TextView merchantReduceText;
    private TextView merchandiseNameText;
    private TextView merchandisePriceText;
    private TextView merchantNameText;
    private TextView orderSerialNoText;
    private TextView paymentAccountText;
    private TextView paymentChannelText;
    private TextView orderCreateTimeText;
    private TextView finalPaymentAccountText;
    private TextView rechargePhoneText;
    private TextView failureReasonText;
    private TextView merchantFeeText;
    private TextView failureText;
    private TextView rechargeNoText;
    private TextView merchantText;
    private TextView paymentText;
    private TextView transferMemoText;
    private Button toPayButton;
    private Button orderDetailButton;

    private ImageView startAgainButton;
    private TextView serviceCallText;

    private WindowManager windowManager;

    /**
     * 交易详情状态相关描述
     */
    private RelativeLayout refundInfoLayout;
    private LinearLayout reduceDiscountInfoLayout;
    private RelativeLayout rechargePhoneLayout;
    private RelativeLayout failureReasonLayout;
    private RelativeLayout platformReduceLayout;
    private RelativeLayout merchantReduceLayout;
    private RelativeLayout merchandiseFeeLayout;
    private RelativeLayout merchantOfflineLayout;
    /**
     * 付款信息根布局
     */
    private RelativeLayout fkxxLayout;

    /**
     * The whole order-detail reply, kept so that the transfer branch and the refund-info click can
     * read more keys from it after onActionCompleted returns.
     */
    private RequestParams orderInfo;
    /**
     * Starts empty so that the request still has a value to send when the intent carries no
     * extras.
     */
    private String orderNo = "";
    private String tradeType;//业务类型
    private String subTradeType;//业务子类型
    private String payType;//订单类型
    private String orderStatus;//订单状态
    /**
     * Read with optLong and a default of 0, so a reply without DDJE shows zero. A negative value
     * makes the final total show a leading minus.
     */
    private long orderAmount;//订单总金额，单位（分）
    /**
     * For refunds this holds the TKJE total, or the negated order amount when there are no
     * entries. Otherwise it holds the ZFJE total, or the absolute order amount when there are no
     * entries. It goes into the pay request as "payAmount".
     */
    private Long payAmount = 0L;//支付中不包括第三方优惠金额
    private Long discountAmount = 0L;//第三方优惠金额
    /**
     * Compared with SessionCache.accountUserId to tell whether the current user received the
     * transfer or sent it.
     */
    private String counterparty;//对方会员
    private JsonArray payInfo;//支付信息
    private View dividerView;
    /**
     * 退款订单判断字段
     */
    private Boolean isRefundOrder = false;
    // 订单名称
    private String orderName = "";
    /**
     * CJF_DDXQ, CJF_TZDZ and SHBH from the reply. The order-detail button is shown, and acts, only
     * when all three are non-empty.
     */
    private String jumpInfo;
    private String merchantWebUrl;
    private String outSysId;


    @Override
    public void setLayout() {
        // The layout must be set here, because init's findViewById lookups depend on it.
        setContentView(R.layout.activity_trading_detail, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.trading_particulars_title);
        windowManager = (WindowManager) getContext().getSystemService(Service.WINDOW_SERVICE);
        Bundle bundle = this.getIntent().getExtras();
        // finish() does not return from init, so initViews and the request still run after the
        // toast, with orderNo left as the empty string.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        } else {
            Toast.makeText(mActivity, "传送数据为空", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Views are looked up before the request is sent, because the request callbacks write to
        // them.
        initViews();
        requestOrderDetail();
    }


    /**
     * 显示付款信息，每条付款占一行
     *
     * @param arr               付款信息数组
     * @param paymentChannel    付款渠道
     * @param paymentAccountTxt 付款账号
     */
    private void showPayInfo(JsonArray arr, TextView paymentChannel, TextView paymentAccountTxt) {
        // An empty or missing array hides the whole payment block, so the size check below is
        // reached only when StringUtils2 treats the array as non-empty.
        if (StringUtils2.isEmpty(arr)) {
            fkxxLayout.setVisibility(View.GONE);
            return;
        }
        fkxxLayout.setVisibility(View.VISIBLE);
        String zfkh;// 支付卡号
        // 支付渠道
        StringBuffer sbChannelName = new StringBuffer();
        // 支付账号
        StringBuffer sbAccountName = new StringBuffer();
        // Separates one payment per line, so that line i of the channel text matches line i of the
        // amount text.
        String separator = System.getProperty("line.separator", "\n");
        // Counts only the entries with a positive ZFJE. Each counted entry adds one line, and num
        // sets the row height below.
        int num = 0;
        int size = arr.size();
        if (size == 0 || StringUtils2.isEmpty(arr)) {
            paymentChannel.setText(getResources().getString(R.string.no_payInfo));
        } else {
            for (int i = 0; i < size; i++) {
                RequestParams itemJson = arr.get(i);
                String payChannelMc = itemJson.getString("ZFMC");
                long zfje = itemJson.getLong("ZFJE");
                long yhje = itemJson.getLong("YHJE");

                // Entries that paid zero or less are skipped, both in the text and in the height
                // count.
                if (zfje > 0) {
                    num++;
                    String bankMc = itemJson.getString("YHMC");
                    zfkh = itemJson.getString("ZFKH");
                    String kalx = itemJson.getString("KALX");
                    kalx = AppConfig.getCardTypeName(kalx);
                    // The first entry is written without a leading separator and each later entry
                    // starts with one, so the lines stack in the same order in both texts.
                    if (i == 0) {
                        // 支付渠道、、YHMC为银行名称；ZFMC：支付方式名称；
                        sbChannelName.append(StringUtils2.isEmpty(bankMc) ? payChannelMc : bankMc + kalx);
                        // A card number, when present, is added in parentheses in masked form.
                        sbChannelName.append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.maskCardNumber(zfkh) + ")");

                        // 支付账号
                        sbAccountName.append("" + AmountFormat.centsToYuan("" + (zfje - yhje)));
                    } else {
                        sbChannelName.append(separator);
                        sbChannelName.append(StringUtils2.isEmpty(bankMc) ? payChannelMc : bankMc + kalx);
                        sbChannelName.append(StringUtils2.isEmpty(zfkh) ? "" : "(" + CardNumberFormat.maskCardNumber(zfkh) + ")");
                        sbAccountName.append(separator);
                        sbAccountName.append(AmountFormat.centsToYuan("" + (zfje - yhje)));
                    }
                }

            }
            paymentChannel.setText(sbChannelName.toString());
            // Each counted payment gets a 45dp row. Two counted entries make both fields 90dp
            // high. The heights go to the paymentChannelText and paymentAccountText fields,
            // whichever views were passed in.
            ViewGroup.LayoutParams lp = paymentChannelText.getLayoutParams();
            lp.height = DensityUtil2.dip2px(mActivity, 45f) * num;
            paymentChannelText.setLayoutParams(lp);

            paymentAccountTxt.setText(sbAccountName.toString());
            ViewGroup.LayoutParams layoutParams = paymentAccountText.getLayoutParams();
            layoutParams.height = DensityUtil2.dip2px(mActivity, 45f) * num;
            // The amounts are right-aligned so that they line up down the multi-line column.
            paymentAccountTxt.setGravity(Gravity.RIGHT);
            paymentAccountText.setLayoutParams(layoutParams);
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        stateIcon = (ImageView) this.findViewById(R.id.iv_general_state_icon);
        dividerView = findViewById(R.id.v_divide_line_youhui);
        stateText = (TextView) this.findViewById(R.id.tv_general_state);
        platformReduceText = (TextView) this.findViewById(R.id.tv_evvinia_reduce);
        merchantReduceText = (TextView) this.findViewById(R.id.tv_merchant_reduce);
        merchandiseNameText = (TextView) this.findViewById(R.id.tv_merchandise_name);
        merchandisePriceText = (TextView) this.findViewById(R.id.tv_merchandise_price);
        merchantNameText = (TextView) this.findViewById(R.id.tv_merchant_name);
        paymentChannelText = (TextView) this.findViewById(R.id.tv_payment_channel);
        paymentAccountText = (TextView) this.findViewById(R.id.tv_payment_account);
        orderSerialNoText = (TextView) this.findViewById(R.id.tv_order_serial_no);
        orderCreateTimeText = (TextView) this.findViewById(R.id.tv_order_create_time);
        finalPaymentAccountText = (TextView) this.findViewById(R.id.tv_final_payment_account);
        serviceCallText = (TextView) this.findViewById(R.id.tv_service_call);

        rechargePhoneText = (TextView) this.findViewById(R.id.tv_recharge_phone);
        failureText = (TextView) this.findViewById(R.id.tv_failure);
        failureReasonText = (TextView) this.findViewById(R.id.tv_failure_reason);
        merchantFeeText = (TextView) this.findViewById(R.id.tv_merchant_fee);

        rechargeNoText = (TextView) this.findViewById(R.id.tv_recharge_no);
        merchantText = (TextView) this.findViewById(R.id.tv_merchant);
        paymentText = (TextView) this.findViewById(R.id.tv_payment);
        transferMemoText = (TextView) this.findViewById(R.id.tv_transfer_memo);
        // The underline makes the service number look like a link. Tapping it opens the call popup
        // in onClick.
        serviceCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        serviceCallText.getPaint().setAntiAlias(true);
        serviceCallText.setOnClickListener(this);
        toPayButton = (Button) this.findViewById(R.id.btn_to_pay);
        orderDetailButton = (Button) findViewById(R.id.btn_order_detail);
        startAgainButton = (ImageView) this.findViewById(R.id.btn_start_again);
        toPayButton.setOnClickListener(this);
        orderDetailButton.setOnClickListener(this);
        startAgainButton.setOnClickListener(this);
        refundInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_refund_info);
        // The refund-info row is clickable but stays hidden until a refund order with payment
        // entries arrives.
        refundInfoLayout.setOnClickListener(this);
        reduceDiscountInfoLayout = (LinearLayout) this.findViewById(R.id.ll_reduce_discount_info);
        //充值手机号的行布局
        rechargePhoneLayout = (RelativeLayout) this.findViewById(R.id.rl_recharge_phone);
        //失败原因的行布局
        failureReasonLayout = (RelativeLayout) this.findViewById(R.id.rl_failure_reason);
        //平台优惠的行布局
        platformReduceLayout = (RelativeLayout) this.findViewById(R.id.rl_evvinia_reduce);
        //商家行布局
        merchantReduceLayout = (RelativeLayout) this.findViewById(R.id.rl_merchant_reduce);
        //交易费行布局
        merchandiseFeeLayout = (RelativeLayout) this.findViewById(R.id.rl_merchandise_fee);
        //线下商户名称行布局
        merchantOfflineLayout = (RelativeLayout) this.findViewById(R.id.rl_merchant_offline);
        //支付信息
        fkxxLayout = (RelativeLayout) this.findViewById(R.id.rl_fkxx);
    }

    /**
     * 获取订单详情
     */
    private void requestOrderDetail() {
        RequestParams params = new RequestParams();
        // Sends the logged-in user id (YHBH) and the order number (DDBH). The reply's keys are
        // decoded in onActionCompleted.
        params.put("YHBH", SessionCache.accountUserId);
        params.put("DDBH", orderNo);
        // The response handler is given this activity and the action name, so the outcome reaches
        // onActionCompleted or onActionFailed below.
        WalletApi.invoke1006_0001_31(mActivity, params, new ActionResponseHandler(this,
                "getOrderDetail"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Shows the reply's "message" in a dialog and leaves the screen as it is.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Every field that onClick reads is set here, so the buttons act on whatever reply arrived
        // last.
        orderInfo = params;
        payInfo = null;
        tradeType = params.getString("YWLX");
        subTradeType = params.getString("YWZL");
        payType = params.getString("DDLX");
        orderStatus = params.getString("DDZT");
        orderAmount = params.optLong("DDJE", 0L);
        counterparty = params.getString("DFHY");
        jumpInfo = params.getString("CJF_DDXQ");
        merchantWebUrl = params.getString("CJF_TZDZ");
        outSysId = params.getString("SHBH");
        // The order-detail button appears only when all three jump values exist and the status is
        // S, T, P or R. onClick checks the same three values again before opening the merchant
        // page.
        if (!StringUtils2.isEmpty(jumpInfo) && !StringUtils2.isEmpty(merchantWebUrl) && !StringUtils2.isEmpty(outSysId)) {
            if ("S".equals(orderStatus) || "T".equals(orderStatus) || "P".equals(orderStatus) || "R".equals(orderStatus)) {
                orderDetailButton.setVisibility(View.VISIBLE);
            }
        }

        if ("10".equals(payType)) {
            isRefundOrder = true;
        }
        // FKXX is the per-payment array used by every amount, discount, fee and payment-row
        // calculation below. It may be absent or empty.
        payInfo = params.getArray("FKXX");
        //如果状态不是退款的状态时
        if (!"10".equals(payType)) {
            if ("F".equals(orderStatus)) {
                //交易关闭
                if ("1".equals(payType) || "5".equals(payType) || "3".equals(payType)) {//如果订单是充值/提现/转账，交易失败
                    stateText.setText(getResources().getString(R.string.transaction_failed));
                } else {
                    stateText.setText(getResources().getString(R.string.transaction_closed));
                }
                stateIcon.setImageResource(R.drawable.com_icon_failure);
            } else if ("S".equals(orderStatus)) {
                stateIcon.setImageResource(R.drawable.com_icon_succ);
                //交易完成
                //按商户号判断，指定商户显示“交易完成”，其他显示交易成功

                String strShbh = params.getString("SHBH");
                // Merchant numbers that match one of the three AppConfig no-notice constants get
                // the "done" wording instead of "succeeded".
                if (strShbh.equals(AppConfig.NO_NOTICE_MERCHANT) || strShbh.equals(AppConfig.NO_NOTICE_PARTNER)
                        || strShbh.equals(AppConfig.NO_NOTICE_STORE)) {
                    stateText.setText(getResources().getString(R.string.transaction_done_without_notice));
                } else {
                    stateText.setText(getResources().getString(R.string.transaction_succeed));
                }


            } else if ("A".equals(orderStatus)) {
                stateIcon.setImageResource(R.drawable.com_icon_pendingpayments);
                stateText.setText(getResources().getString(R.string.need_to_pay));
                // Only card-recharge (0103) and data-recharge (0104) orders that await payment can
                // be paid again from here. The button then starts CombinationPayActivity in
                // onClick.
                if ("0103".equals(subTradeType)) {//点卡充值
                    toPayButton.setVisibility(View.VISIBLE);

                } else if ("0104".equals(subTradeType)) {//流量充值
                    toPayButton.setVisibility(View.VISIBLE);

                } else {
                    toPayButton.setVisibility(View.GONE);
                }

            } else if ("C".equals(orderStatus)) {
                stateIcon.setImageResource(R.drawable.com_icon_failure);
                stateText.setText(getResources().getString(R.string.transaction_closed));
                //增加失败原因
                if (!StringUtils2.isEmpty(params.getString("SBYY"))) {
                    failureReasonLayout.setVisibility(View.VISIBLE);
                    failureReasonText.setText(params.getString("SBYY"));
                }

            } else if ("P".equals(orderStatus)) {
                stateIcon.setImageResource(R.drawable.com_icon_processed);
                stateText.setText(getResources().getString(R.string.transaction_inprocess));

            } else if ("R".equals(orderStatus) || "T".equals(orderStatus)) {
                stateIcon.setImageResource(R.drawable.com_icon_succ);
                stateText.setText("已退款");
            }

            // For transfer sub-types 0901 and 0902, a non-empty JYBZ memo is parsed as JSON, and
            // its name, phoneNo, gender and age are shown quoted and space-separated.
            if ("0902".equals(subTradeType) || "0901".equals(subTradeType)) {
                //转账
                String memo = params.getString("JYBZ");
                if (!StringUtils2.isEmpty(memo)) {
                    //代表是活动转账
                    transferMemoText.setVisibility(View.VISIBLE);

                    try {
                        RequestParams obj = new RequestParams(memo);
                        transferMemoText.setText("\"" + obj.getString("name") + " " + obj.getString("phoneNo") + " " + obj.getString("gender") + " "
                                + obj.getString("age") + "\"");
                    } catch (JsonParseException e) {
                        // On a parse failure the toast shows the message and the method returns.
                        // The amounts, discounts, fee, payment rows, order number and time below
                        // are then never filled for this reply.
                        showShortToast(e.getMessage());
                        return;
                    }

                }
            } else if ("3".equals(payType)) {
                String memo = params.getString("JYBZ");
                if (!StringUtils2.isEmpty(memo)) {
                    transferMemoText.setVisibility(View.VISIBLE);
                    transferMemoText.setText("\"" + memo + "\"");
                }
            }
        } else {//退款执行
            // A refund with payment entries takes its state from getRefundStatus. Any result other
            // than the failed or refunded wording is shown as in process. A refund without entries
            // is shown as failed.
            if (!StringUtils2.isEmpty(payInfo)) {
                String refundStatus = getRefundStatus(payInfo);
                if ("退款失败".equals(refundStatus)) {
                    stateIcon.setImageResource(R.drawable.com_icon_failure);
                    stateText.setText(refundStatus);
                } else if (!"已退款".equals(refundStatus)) {
                    stateIcon.setImageResource(R.drawable.com_icon_processed);
                    stateText.setText("退款处理中");
                } else {
                    stateIcon.setImageResource(R.drawable.com_icon_succ);
                    stateText.setText(refundStatus);
                }
                /** 退款信息布局设置显示 */
                refundInfoLayout.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setImageResource(R.drawable.com_icon_failure);
                stateText.setText("退款失败");
            }

        }
        // 计算订单合计金额
        if ("10".equals(payType)) {// 退款
            // With no entries, the order amount is shown and payAmount is stored negated. For
            // example, DDJE 500 gives payAmount -500.
            if (payInfo.size() == 0) {
                finalPaymentAccountText.setText(AmountFormat.centsToYuan("" + orderAmount));
                payAmount = 0L - orderAmount;
            } else {
                payAmount = sumPayAmount(payInfo, "", "TKJE");
                // The refund total is written only when its decimal string has no minus sign.
                if (!payAmount.toString().contains("-")) {
                    finalPaymentAccountText.setText(AmountFormat.centsToYuan("" + payAmount));
                }
            }
        } else {
            if (!StringUtils2.isEmpty(payInfo)) {
                // Paid and discount totals are summed over all entries, and their absolute
                // difference is shown. For example, ZFJE totals 1200 and YHJE totals 300 give 900
                // cents, shown with a leading minus when DDJE is negative.
                payAmount = sumPayAmount(payInfo, "", "ZFJE");
                discountAmount = sumPayAmount(payInfo, "", "YHJE");
                if (orderAmount < 0) {
                    finalPaymentAccountText.setText("-" + AmountFormat.centsToYuan("" + Math.abs((payAmount - discountAmount))));
                } else {
                    finalPaymentAccountText.setText(AmountFormat.centsToYuan("" + Math.abs((payAmount - discountAmount))));
                }
            } else {
                // Without entries, the order amount is shown as is, and payAmount keeps its
                // absolute value for the pay request.
                finalPaymentAccountText.setText(AmountFormat.centsToYuan("" + orderAmount));
                payAmount = Math.abs(orderAmount);
            }
        }

        //平台和商家优惠
        long bakDiscount = sumPayAmount(payInfo, "BAK", "YHJE");//平台
        long merDiscount = sumPayAmount(payInfo, "Mer", "YHJE");//商家
        //俩者都为0隐藏布局
        if (bakDiscount == 0 && merDiscount == 0) {
            reduceDiscountInfoLayout.setVisibility(View.GONE);
        } else {
            reduceDiscountInfoLayout.setVisibility(View.VISIBLE);
            platformReduceText.setText("-" + AmountFormat.centsToYuan("" + bakDiscount));
            merchantReduceText.setText("-" + AmountFormat.centsToYuan("" + merDiscount));
            //平台为0,隐藏响应布局
            if (bakDiscount == 0) {
                platformReduceLayout.setVisibility(View.GONE);
                merchantReduceLayout.setVisibility(View.VISIBLE);
                merchantReduceText.setText("-" + AmountFormat.centsToYuan("" + merDiscount));
                dividerView.setVisibility(View.GONE);
            }
            //商家为0,隐藏响应布局
            if (merDiscount == 0) {
                platformReduceLayout.setVisibility(View.VISIBLE);
                merchantReduceLayout.setVisibility(View.GONE);
                platformReduceText.setText("-" + AmountFormat.centsToYuan("" + bakDiscount));
                dividerView.setVisibility(View.GONE);
            }
        }


        // 有商品名称就显示商品名称,没有就显示描述
        String descriptionTag = "DDMC";// 标识为描述
        if (!StringUtils2.isEmpty(params.getString("SPMC"))) {
            descriptionTag = "SPMC";// 标识为商品名称
        }
        String description = params.getString(descriptionTag);
        merchandiseNameText.setText(StringUtils2.isEmpty(description) ? "" : description);
        //订单金额:
        merchandisePriceText.setText(AmountFormat.centsToYuan("" + Math.abs(orderAmount)));

        //交易费
        long merchantFee = sumPayAmount(payInfo, "", "SXF");
        if (merchantFee == 0) {
            merchandiseFeeLayout.setVisibility(View.GONE);
        } else {
            merchandiseFeeLayout.setVisibility(View.VISIBLE);
            merchantFeeText.setText(AmountFormat.centsToYuan("" + merchantFee));
        }

        //- 显示充值信息 (正常)
        //点卡充值 或 流量充值
        if ("0103".equals(subTradeType) || "0104".equals(subTradeType)) {
            rechargePhoneLayout.setVisibility(View.VISIBLE);
            rechargePhoneText.setText(params.getString("CZHM"));
        } else if ("1".equals(payType)) {//充值
            rechargePhoneLayout.setVisibility(View.VISIBLE);
            rechargeNoText.setText("充值账户");
            // Recharge and withdrawal rows show the logged-in name, not a value from the reply.
            rechargePhoneText.setText(SessionCache.loginName);
        } else if ("5".equals(payType)) {//提现
            rechargePhoneLayout.setVisibility(View.VISIBLE);
            rechargeNoText.setText("提现账户");
            rechargePhoneText.setText(SessionCache.loginName);
        } else if ("05".equals(tradeType)) {//线下消费
            //- 显示线下商户名称
            merchantOfflineLayout.setVisibility(View.VISIBLE);
            String misName = orderInfo.getString("SHMC");
            merchantNameText.setText(misName);
        } else if ("3".equals(payType)) {//转账
            //充值账户 显示转入账户
            if (!StringUtils2.isEmpty(payInfo) && payInfo.size() != 0) {
                rechargePhoneLayout.setVisibility(View.VISIBLE);
                rechargeNoText.setText("转入账号");
                // For a transfer, the label changes to "转入账号" and the payment list is written into
                // the recharge row's text, using the same line layout as the payment rows.
                showPayInfo(payInfo, rechargePhoneText, paymentAccountText);
            }

            // When the counterparty is the current user, this is an incoming transfer. The payment
            // section is relabelled, the amount column is hidden and the masked SHMC name is
            // shown. Otherwise the masked DFMC name goes in the merchant row.
            if (SessionCache.accountUserId.equals(counterparty)) {//余额卡转入
                paymentText.setText("对方信息");
                paymentAccountText.setVisibility(View.GONE);
                //商户名称存放的是对手的名称
                String name = NameMasker.mask(params.getString("SHMC"));
                paymentChannelText.setText(name);
            } else {
                merchantOfflineLayout.setVisibility(View.VISIBLE);
                merchantText.setText("转账信息");
                String name = NameMasker.mask(params.getString("DFMC"));
                merchantNameText.setText(name);
            }
        }

        // Refund orders with status F show SBYY when present. Goods orders (trade type 04) also
        // show the buy-again image, but only when a reason exists.
        if ("10".equals(payType) && "F".equals(orderStatus)) {//退款 和 失败显示失败原因
            if (!StringUtils2.isEmpty(params.getString("SBYY"))) {
                failureReasonLayout.setVisibility(View.VISIBLE);
                failureReasonText.setText(params.getString("SBYY"));
                //有失败原因时，商品订单显示再次购买按钮
                if ("04".equals(tradeType)) {//商品订单退款失败可再次下单
                    startAgainButton.setImageResource(R.drawable.details_button_buyagain);
                    startAgainButton.setVisibility(View.VISIBLE);
                }
            }

        } else if (!"10".equals(payType) && "F".equals(orderStatus)) {//失败
            if (!StringUtils2.isEmpty(params.getString("SBYY"))) {
                failureReasonLayout.setVisibility(View.VISIBLE);
                failureReasonText.setText(params.getString("SBYY"));
            }

            if ("0103".equals(subTradeType) || "0104".equals(subTradeType)) {//点卡和流量充值
                startAgainButton.setVisibility(View.VISIBLE);
            }
        }

        // The payment rows are filled only for a transfer the current user sent. Incoming
        // transfers keep the counterparty name set above.
        if ("3".equals(payType)) {//转账
            if (!SessionCache.accountUserId.equals(counterparty)) {
                //对方是线下余额卡
                /*转账帐目可能会有多条，所以界面变更为信用卡和转账一样	*/
                if ("31".equals(tradeType)) {
                    if (payInfo.size() == 0
                            || (StringUtils2.isEmpty(payInfo))) {
                        paymentChannelText.setText(getResources().getString(R.string.no_payInfo));
                    } else {
                        RequestParams itemJson = payInfo
                                .get(0);
                        paymentChannelText.setText(itemJson.getString("tradeAccountName"));
                        paymentAccountText.setText(AmountFormat.centsToYuan("" + Math.abs(orderAmount)));
                    }
                } else {
                    showPayInfo(payInfo, paymentChannelText, paymentAccountText);
                }

            }
        } else {
            // Withdrawals and the 0601 or 0602 sub-types label the section "入账信息". The two
            // sub-types show the masked login name instead of the payment list.
            if ("5".equals(payType) || "0602".equals(subTradeType) || "0601".equals(subTradeType)) {
                paymentText.setText("入账信息");
            }
            if ("0602".equals(subTradeType) || "0601".equals(subTradeType)) {
                paymentChannelText.setText(DensityUtil3.maskPhoneNumber(SessionCache.loginName));//此处，加*
            } else {
                showPayInfo(payInfo, paymentChannelText, paymentAccountText);
            }
        }

        orderSerialNoText.setText(params.getString("DDBH"));
        // SCSJ is reformatted with DateUtils.DATETIME_FORMAT before it is shown.
        orderCreateTimeText.setText(DateUtils.reformatDate(DateUtils.DATETIME_FORMAT, params.getString("SCSJ")));
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_service_call) {
            //客服电话
            // 调用系统接口
            DensityUtil3.showCustomerCallPopup(mActivity, serviceCallText);

        } else if (viewId == R.id.btn_to_pay) {
            //去支付
            Bundle params = new Bundle();
            // The values come from the last order-detail reply. orderName stays "" because nothing
            // assigns it. reqType 0 and reqCode true are passed to CombinationPayActivity as they
            // are.
            params.putString("bundleKeyPayType", payType);
            params.putString("orderNo", orderNo);
            params.putString("orderName", orderName);
            params.putString("tradeType", tradeType);
            params.putString("subTrageType", subTradeType);
            params.putLong("payAmount", payAmount);
            params.putString("outSysid", outSysId);
            params.putString("goodsNo", "");
            params.putInt("reqType", 0);//表示是去支付的类型
            params.putBoolean("reqCode", true);

            Intent intent = new Intent(mActivity, CombinationPayActivity.class);
            intent.putExtras(params);
            // Request code 1001 must match the check in onActivityResult, or a completed payment
            // will not close this screen.
            mActivity.startActivityForResult(intent, 1001);


        } else if (viewId == R.id.btn_order_detail) {
            //查看订单
            if (!StringUtils2.isEmpty(jumpInfo) && !StringUtils2.isEmpty(merchantWebUrl) && !StringUtils2.isEmpty(outSysId)) {
                // The jump info is wrapped as a JSON object under "jumpInfo" and passed as a
                // string, with the merchant number and URL, to MerchantWebActivity.
                RequestParams requestParams = new RequestParams();
                requestParams.put("jumpInfo", jumpInfo);
                MerchantWebActivity.openWithSysId(mActivity.getBaseContext(), outSysId, merchantWebUrl, requestParams.toString());
            }

        } else if (viewId == R.id.btn_start_again) {
            //再次购买
        } else if (viewId == R.id.rl_refund_info) {
            Bundle bundle = new Bundle();
            // The refund screen is opened with the order number from the reply rather than the one
            // from the intent.
            bundle.putString("orderNo", orderInfo.getString("DDBH"));
            this.toActivity(TradingParticularRefundActivity.class, bundle, false);
        }
    }


    /**
     * 汇总付款信息中指定字段的非负金额，优惠方为空时汇总全部条目
     *
     * @param data       付款信息数组
     * @param payTypeKey 优惠方（YHF）
     * @param amountKey  金额字段
     */
    private Long sumPayAmount(JsonArray data, String payTypeKey, String amountKey) {

        if (StringUtils2.isEmpty(data))
            return 0L;

        Long amount = 0L;
        int size = data.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                RequestParams item = data.get(i);
                long jine = item.getLong(amountKey);
                if (StringUtils2.isEmpty(payTypeKey)) {
                    if (jine >= 0) {
                        amount += jine;
                    }
                } else {
                    if (jine >= 0 && payTypeKey.equals(item.getString("YHF"))) {
                        amount += jine;
                    }
                }
            }
        }
        return amount;
    }

    /**
     * Reduces the per-entry TKZT codes to one wording, with priority: any 1, 2 or 3 means in
     * process; otherwise any 4 means failed; otherwise refunded. For example, codes [4, 1] give in
     * process, and [4, 0] give failed. A code that StringUtils2.isEmpty treats as empty becomes 5,
     * which counts as refunded.
     */
    private String getRefundStatus(JsonArray evenRef) {
        List<Long> status = new ArrayList<Long>();
        status.clear();
        int size = evenRef.size();
        for (int i = 0; i < size; i++) {
            long temp = evenRef.get(i).getLong("TKZT");
            if (StringUtils2.isEmpty(Long.valueOf(temp)))
                temp = 5;
            status.add(temp);
        }
        if (status.contains(1L) || status.contains(2L) || status.contains(3L)) {
            return "退款处理中";
        } else if (status.contains(4L)) {
            return "退款失败";
        } else {
            return "已退款";

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment started with code 1001 reaches this step. It reports RESULT_OK
        // to the caller, sets the bill list's resumeRefresh flag and finishes, so the paid order
        // is not left showing its old state.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1001) {
                // The caller is told the order was paid, and the bill list is flagged to refresh
                // when it resumes.
                setResult(RESULT_OK);
                BillCountActivityAip.resumeRefresh = true;
                finish();
            }
        }
    }

}
