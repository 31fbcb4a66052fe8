/*
 * Runs the payment screen for one order and hands payment off to the WeChat SDK. On start it
 * either creates a level or card purchase from intent extras, or takes an existing order number
 * from the extras. It then requests pay info, whose reply fills in the countdown and the amount.
 * The fields orderNo, price and orderId are filled in by network callbacks, and the pay and back
 * actions read them later. Both the payment endpoint and where back leads are chosen by
 * AppData.getWhere().
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.BaseApplication;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserInfoActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.BuyCardBean;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.PayInfoBean;
import com.fenvirex.android.uncommon.ui.order.bean.ClickPayBackBean;
import com.fenvirex.android.uncommon.ui.order.bean.WxPayResultBean;
import com.fenvirex.android.uncommon.utils.TimeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    TextView tvSuccess;
    TextView tvHour;
    TextView tvMoney;

    /**
     * Filled only by the getPayInfo reply and passed as "id" to OrderDetailsActivity, so it is
     * still null if the user goes back before that reply arrives.
     */
    private String orderId;
    private String orderCreateTime;
    private String cancelTime;

    private String title;
    /**
     * Defaults to empty so that, without an "order_type" extra, wxPay stores an empty string in
     * AppData.orderType, which PaySuccessActivity compares against group types.
     */
    private String orderType="";

    private String price;
    /**
     * Comes from the intent for existing orders, or from the purchase reply for new ones;
     * getPayParams refuses to run while it is empty.
     */
    private String orderNo;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // A non-empty title means a new purchase has to be created here, while an empty title
        // means an existing order is being paid.
        title = getIntent().getStringExtra("title");

        if (getIntent().hasExtra("order_type")) {
            orderType = getIntent().getStringExtra("order_type");
        }

        if (!TextUtils.isEmpty(title)) {
            // A title matching neither case sends no request, so orderNo stays unset and a pay tap
            // only shows the toast.
            switch (title) {
                case "等级购买":
                    String idNo = getIntent().getStringExtra("idNo");
                    String idName = getIntent().getStringExtra("idName");
                    buyLevel(getIntent().getStringExtra("level_id"), idName, idNo);
                    break;
                case "卡位购买":
                    buyCard(getIntent().getStringExtra("num"));
                    break;
            }

            tvSuccess.setText("提交成功");
        } else {
            tvSuccess.setText("订单提交成功");
            orderNo = getIntent().getStringExtra("order_no");
            orderCreateTime = getIntent().getStringExtra("create_time");
            cancelTime = getIntent().getStringExtra("cancel_limit");
            price = getIntent().getStringExtra("price");

            // Pay-info type codes used in this class: "1" for an existing order, "2" after buyCard
            // and "3" after buyLevel.
            getPayInfo("1", orderNo);
        }

    }

    private void fillData() {
        // If either time is missing, the cancelled message is shown instead of a countdown.
        if (TextUtils.isEmpty(orderCreateTime) || TextUtils.isEmpty(cancelTime)) {
            tvHour.setText("未完成支付，订单已取消!");
        } else {
            TimeUtils.remainingTime(tvHour, orderCreateTime, cancelTime, "3");

        }

        tvMoney.setText(price);
    }

    private void buyLevel(String levelId, String idName, String idNo) {
        // HttpClient.buyLevel takes idNo before idName, which is the reverse of this method's
        // parameter order.
        HttpClient.buyLevel(levelId, idNo, idName, new ProgressSubscriber<BuyCardBean>(this, getDialog()) {
            @Override
            public void onNext(BuyCardBean bean) {
                // Order number and price are stored before the pay-info request so that the pay
                // button and wxPay can use them.
                orderNo = bean.getOrder_no();
                price = bean.getValue();
                getPayInfo("3", bean.getOrder_no());
            }
        });
    }


    private void buyCard(String num) {
        HttpClient.buyCard(num, new ProgressSubscriber<BuyCardBean>(this, getDialog()) {
            @Override
            public void onNext(BuyCardBean bean) {
                orderNo = bean.getOrder_no();
                price = bean.getValue();
                getPayInfo("2", bean.getOrder_no());
            }
        });
    }

    private void getPayInfo(String type, String orderNo) {
        HttpClient.getPayInfo(type, orderNo, new ProgressSubscriber<PayInfoBean>(this, getDialog()) {
            @Override
            public void onNext(PayInfoBean bean) {
                // The numeric id is kept as a String because it is passed as an intent extra
                // later.
                orderId = String.valueOf(bean.getId());
                orderCreateTime = bean.getCreate_time();
                cancelTime = bean.getCancel_limit();

                fillData();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The top-bar back icon takes the same route as the hardware back key.
        getTopBar().title("支付订单").leftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpOrderDetail();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_weiXin:
                getPayParams();
                break;
        }
    }

    private void getPayParams() {
        if (TextUtils.isEmpty(orderNo)) {
            showToasty("暂未获取到订单号");
            return;
        }

        // "5" pays a card purchase and "6" a level upgrade, and the other listed values use the
        // general order endpoint. An unlisted value sends nothing.
        switch (AppData.getWhere()) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "7":
                getOrderPayParams();
                break;
            case "5":
                getCardPayParams();
                break;
            case "6":
                getLevelPayParams();
                break;
        }
    }

    /**
     * 获取订单支付方式
     */
    private void getOrderPayParams() {
        HttpClient.orderPay(orderNo, new ProgressSubscriber<WxPayResultBean>(PayActivity.this, getDialog()) {
            @Override
            public void onNext(WxPayResultBean result) {
                wxPay(result);
            }
        });
    }

    /**
     * 获取购买卡位支付方式
     */
    private void getCardPayParams() {
        HttpClient.cardPay(orderNo, new ProgressSubscriber<WxPayResultBean>(PayActivity.this, getDialog()) {
            @Override
            public void onNext(WxPayResultBean payModel) {
                wxPay(payModel);
            }
        });
    }

    /**
     * 获取等级购买支付方式
     */
    private void getLevelPayParams() {
        HttpClient.levelUpgradePay(orderNo, new ProgressSubscriber<WxPayResultBean>(PayActivity.this, getDialog()) {
            @Override
            public void onNext(WxPayResultBean payModel) {
                wxPay(payModel);
            }
        });
    }

    private void wxPay(WxPayResultBean result) {
        // Stored globally before leaving for the WeChat app; PaySuccessActivity reads
        // AppData.orderType to choose its wording.
        AppData.payPrice = price;
        AppData.orderType = orderType;

        PayReq request = new PayReq();
        request.appId = result.getPay_info().getAppid();
        request.partnerId = result.getPay_info().getPartnerid();
        request.prepayId = result.getPay_info().getPrepayid();
        // Fixed package value for WeChat app payment; every other field is copied from the
        // server's pay_info, and the timestamp is converted to a string.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getPay_info().getNoncestr();
        request.timeStamp = String.valueOf(result.getPay_info().getTimestamp());
        request.sign = result.getPay_info().getSign();
        BaseApplication.getIWXApi().sendReq(request);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // jumpOrderDetail runs first, and then super still handles the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //KEYCODE_BACK指返回键
            jumpOrderDetail();
        }
        return super.onKeyDown(keyCode, event);

    }

    private void jumpOrderDetail() {
        // The where value is mapped to a destination code first, and the code then picks the
        // action. For example, "7" maps to 3, which opens OrderDetailsActivity and finishes. "6"
        // maps to 5, which opens UserInfoActivity without finishing. "3" maps to 4, and "5" or any
        // unlisted value leaves -1; both of these just finish.
        int destination = -1;
        switch (AppData.getWhere()) {
            case "1":
                destination = 0;
                break;
            case "2":
                destination = 1;
                break;
            case "3":
                destination = 4;
                break;
            case "4":
                destination = 2;
                break;
            case "7":
                destination = 3;
                break;
            case "6":
                destination = 5;
                break;
        }

        switch (destination) {
            case 0:
            case 1:
            case 2:
            case 3:
                Intent intent = new Intent(PayActivity.this, OrderDetailsActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("order_type", "1");
                startActivity(intent);
                // Posted so that subscribers elsewhere learn that the user backed out of payment.
                EventBus.getDefault().post(new ClickPayBackBean());
                finish();
                break;
            case 5:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case 4:
            default:
                finish();
                break;
        }
    }


}
