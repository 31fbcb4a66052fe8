/*
 * Shows the result of a fixed-term purchase. The static start method packs the order values and
 * the product into Intent extras. init reads them back by the same keys and fills four text views,
 * and hides the share icon when the product's isSFFX flag is false. Tapping the detail button
 * opens the detail screen for the order number and closes this screen.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.vo.DJSProductDetailVo;

public class DJSPurchaseResultActivityAip extends BaseActivity2 implements View.OnClickListener{
    private static final String TAG = DJSPurchaseResultActivityAip.class.getSimpleName();
    private String amount; // 定投金额
    private String expectedYield; // 预期收益
    private String endDate; // 到期时间
    private String payMethod; // 支付方式
    private String orderNo; // 定投单号
    private String merchantNo;
    private DJSProductDetailVo product; // 产品详情
    private TextView tvInvestAmount; // 投资金额
    private TextView tvEstimateInvennue; // 预估收益
    private TextView tvEndDate; // 到期日
    private TextView tvPayChannel; // 支付渠道
    private ImageView ivShare; // 分享
    private String institutionId; // 机构号
    private Button btnCheckDetail; // 查看明细
    
    /**
     * Each extra key written here must match the key init reads back. The product travels as a
     * Serializable extra and is cast back with getSerializableExtra.
     */
    public static void start(Activity activity, String amount,String expectedYield,String endDate,String payMethod,
    		String orderNo,String merchantNo, String institutionId,DJSProductDetailVo product) {
        Intent intent = new Intent(activity, DJSPurchaseResultActivityAip.class);
        intent.putExtra("DDJE", amount);
        intent.putExtra("YQSY", expectedYield);
        intent.putExtra("DQSJ", endDate);
        intent.putExtra("ZFFS", payMethod);
        intent.putExtra("ZFDD", orderNo);
        intent.putExtra("SHBH", merchantNo);
        intent.putExtra("JGID", institutionId);
        intent.putExtra("PRODUCT", product);
        activity.startActivity(intent);
    }


    @Override
    public void init() {
        // 设置标题
        getTitlebarView().setTitle("定期理财");
        // Without extras the title is still set, but no view is bound and no click listener is
        // registered, so the screen shows only the layout's defaults.
        if (getIntent().getExtras() == null)
            return;
        amount = getIntent().getStringExtra("DDJE");
        expectedYield = getIntent().getStringExtra("YQSY");
        endDate = getIntent().getStringExtra("DQSJ");
        payMethod = getIntent().getStringExtra("ZFFS");
        orderNo = getIntent().getStringExtra("ZFDD");
        merchantNo = getIntent().getStringExtra("SHBH");
        institutionId = getIntent().getStringExtra("JGID");

        ivShare = (ImageView) findViewById(R.id.iv_djs_share);
        // The product must be read before the isSFFX check below, because that check decides
        // whether the share icon stays visible.
        product = (DJSProductDetailVo) getIntent().getSerializableExtra("PRODUCT");
        if (product.isSFFX() == false) {
            ivShare.setVisibility(View.GONE);
        }
        ivShare = (ImageView) findViewById(R.id.iv_djs_share);
        ivShare.setOnClickListener(this);
        tvInvestAmount = (TextView) findViewById(R.id.tv_invest_amount);
        tvEstimateInvennue = (TextView) findViewById(R.id.tv_estimate_invennue);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvPayChannel = (TextView) findViewById(R.id.tv_pay_channel);
        btnCheckDetail = (Button) findViewById(R.id.btn_check_detail);
        btnCheckDetail.setOnClickListener(this);
        
        // Only the amount goes through AmountFormat.centsToYuan. The expected yield on the next
        // line is shown as passed in, with just the unit appended.
        tvInvestAmount.setText(AmountFormat.centsToYuan(amount) + "元");
        tvEstimateInvennue.setText(expectedYield + "元");
        // endDate is converted from the DateUtils.DATE_COMPACT pattern to DATE_FORMAT_DASH before
        // it is displayed.
        tvEndDate.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, endDate));        
        tvPayChannel.setText(payMethod);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // finish() runs right after the detail screen starts, so Back from the detail screen does
        // not return to this result page.
        if (id == R.id.btn_check_detail) {
            DJSPurchaseResultDetailActivityAip.start(mActivity, orderNo);
            finish();
        } else if (id == R.id.iv_djs_share) {
            showShortToast("fix me");
        }
    }

    @Override
    public void setLayout() {
        // init looks its views up with findViewById in this layout, so the content view has to be
        // set before those lookups.
        setContentView(R.layout.activity_djs_purchase_result, FLAG_TITLE_LINEARLAYOUT);
    }
}
