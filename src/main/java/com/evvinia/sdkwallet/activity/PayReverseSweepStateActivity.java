/*
 * Shows the outcome of a payment that arrives by local broadcast. init binds the views, registers
 * a receiver for the "SEND_PAY_REVERSE_SWEEP_BORADCASE" action and starts ReverseSweepHandler.
 * Each broadcast's "result" extra is parsed as JSON into RequestParams and rendered by showResult,
 * so a later broadcast overwrites the fields set by an earlier one. The zt value picks the
 * success, failure, processing or timeout layout, and yz decides whether the identity check link
 * appears. The receiver stays registered from init until onDestroy.
 */
package com.evvinia.sdkwallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.BitmapLoader;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.push.ReverseSweepHandler;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * Also implements BitmapLoader.LoaderCallback, whose success callback fills the certificate image
 * and whose failure callback shows a dialog.
 */
public class PayReverseSweepStateActivity extends BaseActivity2 implements View.OnClickListener,
        BitmapLoader.LoaderCallback {
    private ImageView stateImage;
    private RelativeLayout certificateLayout;
    private LinearLayout normalStateLayout;// 正常状态布局
    private LinearLayout overtimeLayout;
    private TextView stateDesc;// 状态描述
    private TextView productName;// 商品名称
    private TextView moneyText;// 支付金额
    private TextView stateText;// 支付状态
    private TextView styleText;// 支付方式
    private TextView sellerName;// 商家名称
    private TextView orderId;// 订单号
    private TextView timeText;// 支付时间
    private TextView certificateNumber;// 凭证号
    private ImageView certificateImage;// 二维码
    private TextView checkOcrView; // 去验证身份

    /**
     * 付款结果广播接收器
     */
    class ReverseSweepReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or missing result is ignored; JSON that fails to parse is only logged, so
            // the screen keeps its previous content.
            String result = intent.getExtras().getString("result");
            if (StringUtils2.isEmpty(result))
                return;
            try {
                RequestParams params = new RequestParams(result);
                showResult(params);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in init and unregistered in onDestroy with the same LocalBroadcastManager instance.
     */
    private ReverseSweepReceiver resultReceiver;

    @Override
    public void onFailure() {
        DialogHelper.showMessage(mActivity, "二维码生成失败");
    }

    @Override
    public void onSuccess(Bitmap[] bitmaps) {
        // The array must hold at least two entries. Only the first is shown; both slots are then
        // nulled so the array no longer references them.
        Bitmap certBitmap = bitmaps[0];
        certificateImage.setImageBitmap(certBitmap);
        bitmaps[0] = null;
        bitmaps[1] = null;
    }

    /**
     * No extras are passed; everything shown comes from later broadcasts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PayReverseSweepStateActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("付款结果");
        bindViews();
        IntentFilter intentFilter = new IntentFilter("SEND_PAY_REVERSE_SWEEP_BORADCASE");
        // 注册接收器
        resultReceiver = new ReverseSweepReceiver();
        // A local registration takes only the broadcasts this app sends, on every API level.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, intentFilter);
        ReverseSweepHandler handler = ReverseSweepHandler.getInstance(null);
        handler.start();
    }

    private void bindViews() {
        certificateLayout = findViewById(R.id.pay_certificate_layout);
        stateDesc = findViewById(R.id.reverse_pay_state_desc);
        productName = findViewById(R.id.reverse_pay_product_name);
        moneyText = findViewById(R.id.reverse_pay_money);
        stateText = findViewById(R.id.reverse_pay_state);
        styleText = findViewById(R.id.reverse_pay_style);
        sellerName = findViewById(R.id.reverse_pay_seller_name);
        orderId = findViewById(R.id.reverse_pay_order_id);
        timeText = findViewById(R.id.reverse_pay_time);
        certificateNumber = findViewById(R.id.reverse_pay_certificate_number);
        certificateImage = findViewById(R.id.pay_certificate_img);
        stateImage = findViewById(R.id.reverse_pay_state_img);
        checkOcrView = findViewById(R.id.tv_to_check_ocr);
        overtimeLayout = findViewById(R.id.reverse_pay_overtime_layout);
        normalStateLayout = findViewById(R.id.reverse_pay_normal_state_layout);

        // The identity check link is the only clickable view; whether it is visible is decided per
        // result in showResult.
        checkOcrView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_check_ocr) {
            IDOCRCollectActivity.start(mActivity, true);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_pay_reverse_sweep_state, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fields are read by short keys; a key missing from the JSON gives whatever getString returns,
     * and that is passed straight to setText.
     */
    private void showResult(RequestParams params) {
        String mn = params.getString("mn");// 商户名称
        String om = params.getString("om");
        String pm = params.getString("pm");// 消费金额
        String sm = params.getString("sm");
        String pa = params.getString("pa");// 支付方式
        String t = params.getString("t");// 支付时间
        String msg = params.getString("msg");
        String pz = params.getString("pz");// 凭证号
        String zt = params.getString("zt");// 交易状态
        String to = params.getString("to");// 订单号
        String yz = params.getString("yz");// 是否需要验证身份(0：否 1：是)
        // A missing or empty yz counts as "0", which hides the identity check link.
        yz = StringUtils2.isEmpty(yz) ? "0" : yz;
        if ("1".equals(yz)) {
            checkOcrView.setVisibility(View.VISIBLE);
        } else {
            checkOcrView.setVisibility(View.GONE);
        }
        sellerName.setText(mn);
        // pm holds the amount in cents and is shown after conversion by AmountFormat.centsToYuan.
        String payamount = AmountFormat.centsToYuan(pm);
        moneyText.setText(payamount);

        styleText.setText(pa);
        orderId.setText(to);
        timeText.setText(t);
        productName.setText(mn);
        // The timeout layout is hidden first, and only the "T" branch shows it again.
        overtimeLayout.setVisibility(View.GONE);
        // The description's visibility depends on the link's visibility, which was set above, so
        // this check must stay after the yz handling. For example, with yz "1" a success shows the
        // description text.
        if ("S".equals(zt)) {
            certificateLayout.setVisibility(View.GONE);
            stateDesc.setVisibility(View.GONE);
            stateText.setText("支付成功");
            certificateNumber.setText(pz);
            if (checkOcrView.getVisibility() == View.VISIBLE) {
                stateDesc.setVisibility(View.VISIBLE);
                stateDesc.setText(R.string.tl_exceed_five_desc);
            }
            stateImage.setImageResource(R.drawable.reverse_sweep_pay_success_icon);
        } else if ("F".equals(zt)) {
            certificateLayout.setVisibility(View.GONE);
            stateDesc.setVisibility(View.VISIBLE);
            stateDesc.setText(getResources().getString(R.string.pay_reverse_fail_desc));
            stateText.setText("支付失败");
            stateImage.setImageResource(R.drawable.reverse_sweep_pay_faliled_icon);
        } else if ("P".equals(zt)) {
            certificateLayout.setVisibility(View.GONE);
            stateDesc.setVisibility(View.VISIBLE);
            stateDesc.setText(getResources().getString(R.string.pay_reverse_loading_desc));
            stateText.setText("订单处理中");
            stateImage.setImageResource(R.drawable.reverse_sweep_pay_loading_icon);
        } else if ("T".equals(zt)) {
            overtimeLayout.setVisibility(View.VISIBLE);
            normalStateLayout.setVisibility(View.GONE);
            certificateLayout.setVisibility(View.GONE);
            stateDesc.setVisibility(View.VISIBLE);
            stateDesc.setText(getResources().getString(R.string.pay_reverse_fail_desc));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in init, so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
    }
}
