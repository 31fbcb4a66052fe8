/*
 * Shows the details of one purchase order that the server returns. init binds the views and calls
 * queryDetail, which sends the user id and order number through WalletApi. The request's
 * ActionResponseHandler reports back to this activity through the ActionCallback methods.
 * onStartReq and onFinishReq show and dismiss a loading dialog around the request.
 * onActionCompleted copies the response fields into the views, and onActionFailed shows the server
 * message.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DateUtils;

public class DJSPurchaseResultDetailActivityAip extends BaseActivity2 implements ActionCallback{
	private static final String TAG = DJSPurchaseResultDetailActivityAip.class.getSimpleName();
    private TextView tvProductName; // 产品名称
    private TextView tvInvestedAmount; // 投资金额
    private TextView tvEstimatedAmount; // 预计收益
    private TextView tvEstimatedRate; // 预期年化收益率
    private TextView tvStartDate; // 起息日
    private TextView tvEndDate; // 到期日
    private TextView tvPayCard; // 支付卡
    private TextView tvReturnDate; // 回款日
    private TextView tvInvestMethod; // 投资方式
    private TextView tvTargetAccount; // 回款账户
    private TextView tvStatusTag;// 申办状态
    private String orderNo;

    /**
     * Only the order number is passed in, and every other value shown comes from the query
     * response. The list screen reaches this method with a record's TLDD value.
     */
    public static void start(Activity activity, String orderNo) {        
        Intent intent = new Intent(activity, DJSPurchaseResultDetailActivityAip.class);
        intent.putExtra("ZFDD", orderNo);     
        activity.startActivity(intent);
    }

    // 根据定期理财服务返回的状态码确定状态文本
    private String statusText(String status) {

        // Codes "1", "2" and "3" have their own labels. "4", null and any other value give an
        // empty string, which onActionCompleted treats as "hide the tag".
        if ("1".equals(status)) {
            return "已受理";
        }
        if ("2".equals(status)) {
            return "投资中";
        }
        if ("3".equals(status)) {
            return "申购失败";
        }
        if ("4".equals(status)) {
            return "";
        }
        return "";
    }
    
    private void queryDetail() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("ZFDD", orderNo);
        // The action name given to the handler comes back as the action argument of the callbacks.
        // This screen makes only this one request, so the callbacks do not check it.
        WalletApi.invoke1007_0001_61(mActivity, params, new ActionResponseHandler(this, "doQueryDJSProductDetail"));
    }
    @Override
    public void init() {
        // 设置标题
        getTitlebarView().setTitle("定期理财");
        // Without extras the views stay unbound and queryDetail is never called, so no request is
        // sent.
        if (getIntent().getExtras() == null)
            return;
        orderNo = getIntent().getStringExtra("ZFDD");
        tvProductName = (TextView) findViewById(R.id.tv_purchased_name);
        tvInvestedAmount = (TextView) findViewById(R.id.tv_invested_amount);
        tvEstimatedAmount = (TextView) findViewById(R.id.tv_estimated_amount);
        tvEstimatedRate = (TextView) findViewById(R.id.tv_estimated_syl);
        tvStartDate = (TextView) findViewById(R.id.tv_invennue_start);
        tvEndDate = (TextView) findViewById(R.id.tv_invennue_end);
        tvPayCard = (TextView) findViewById(R.id.tv_invennue_pay);
        tvReturnDate = (TextView) findViewById(R.id.tv_capital_return);
        tvInvestMethod = (TextView) findViewById(R.id.tv_invennue_method);
        tvTargetAccount = (TextView) findViewById(R.id.tv_capital_target);
        tvStatusTag = (TextView) findViewById(R.id.tv_purchase_tag);
        // The query runs only after every view is bound, because onActionCompleted writes into all
        // of them.
        queryDetail();
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Each value is read from the response by its key. Only some of them are written to views
        // below.
        String productName = params.getString("CPMC");
        String productType = params.getString("CPLX");
        String investedAmount = params.getString("GMJE");
        String purchaseDate = params.getString("GMRQ");
        String currentStatus = params.getString("DQZT");
        String currentDate = params.getString("DQRQ");
        String terminateOrder = params.getString("TLDD");
        String endOrder = params.getString("DJSDD");
        String expectedProfit = params.getString("YJSY");
        String returnType = params.getString("HKFS");
        String productRate = params.getString("CPLL");
        String payCardNo = params.getString("ZFKH");
        String payCardType = params.getString("ZFKZ");
        String payBankName = params.getString("ZFYHMC");
        String receiveCardNo = params.getString("SKKH");
        String receiveCardType = params.getString("SKKZ");
        String receiveBankName = params.getString("SKYHMC");
        String returnDate = params.getString("HKRQ");
        
        // Invested amount and expected profit both go through AmountFormat.centsToYuan, so both
        // are formatted the same way.
        tvInvestedAmount.setText(AmountFormat.centsToYuan(investedAmount));
        tvEstimatedAmount.setText(AmountFormat.centsToYuan(expectedProfit));
        // An empty label makes the tag INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (statusText(currentStatus).equals("")) {
            tvStatusTag.setVisibility(View.INVISIBLE);
        } else {
            tvStatusTag.setVisibility(View.VISIBLE);
            tvStatusTag.setText(statusText(currentStatus));
        }
    
        // CPLL is parsed as a number and divided by 100 before AmountFormat.formatPercent. For
        // example, "5.2" becomes 0.052.
        double s  = Double.parseDouble(productRate);
        tvEstimatedRate.setText(AmountFormat.formatPercent(s/100));
        tvStartDate.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, purchaseDate));    
        tvEndDate.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, currentDate));   
        // With at least four characters the card is shown as bank name, last four digits and card
        // kind. For example, "6222001234" shows "(1234)". A type of "01" gives 储蓄卡 and any other
        // type gives 信用卡. Shorter card numbers show 理财宝 instead.
        if (payCardNo.length() >= 4) {
            tvPayCard.setText(payBankName + "(" + payCardNo.substring(payCardNo.length() - 4) + ")"
                    + ("01".equals(payCardType)?"储蓄卡":"信用卡"));
        } else {
            tvPayCard.setText("理财宝");
        }
        tvReturnDate.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, returnDate));  
        tvInvestMethod.setText(returnType);
        tvProductName.setText(productName);
        
        // 有收款卡卡号时，需要把收款银行显示出来。                
        if (receiveCardNo.length() >= 4) {
        	tvTargetAccount.setText(receiveBankName + "(" + receiveCardNo.substring(receiveCardNo.length() - 4) + ")"
                    + ("01".equals(receiveCardType)?"储蓄卡":"信用卡"));
        }else{
        	// The payout account falls back to 理财宝 when the receiving card number has fewer than
        	// four characters, the same rule the pay card follows above.
        	tvTargetAccount.setText("理财宝");
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // The failure text is read from the "message" key, and the detail views keep their layout
        // defaults.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }
    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_djs_purchase_result_detail, FLAG_TITLE_LINEARLAYOUT);
    }
}
