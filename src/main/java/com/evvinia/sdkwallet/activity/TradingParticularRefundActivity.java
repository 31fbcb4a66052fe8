/*
 * Shows the refund breakdown for one order. init reads orderNo from the extras, binds the views,
 * wires the customer-call link to a bottom popup and sends the order-detail request.
 * onActionCompleted copies the payInfoRefund rows into refundList, sums their tradeMoney into the
 * total shown with a "+" sign, and binds a RefundDetailAdapter to the list. While the popup is
 * open the window is dimmed to alpha 0.5, and it is set back to 1 on dismiss or cancel. A failed
 * request only shows the server message, and the screen stays open.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.RefundDetailAdapter;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;

/**
 * 退款明细信息
 */
public class TradingParticularRefundActivity extends BaseActivity2 implements ActionCallback {

    private static final String TAG = TradingParticularRefundActivity.class.getSimpleName();

    /**支付相关退款信息*/
    private JsonArray payInfo;
    /**sdk订单详情**/
    private RequestParams orderDetail;
    /**订单号*/
    private String orderNo;
    /**订单退款总金额*/
    private  Long totalMoney;
    /**退款总金额*/
    private TextView sumRefundText;
    /**退款详情列表*/
    private ListView refundDetailList;
    private  ArrayList<RequestParams> refundList = new ArrayList<RequestParams>();
    private RefundDetailAdapter refundAdapter;
    private WindowManager windowManager;
    private TextView customerCallText;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_refund_detail_info,
                3);// 界面布局文件
    }

    @Override
    public void init() {
        // title标题
        getTitlebarView().setTitleResId(R.string.tv_refund_info_trading_particulars_status_txt);
        // The WindowManager is kept so that the popup can read the display height later.
        windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            orderNo = bundle.getString("orderNo");
        }else {
            // Missing extras mean that there is no order number, so a toast is shown and the
            // screen is closed.
            Toast.makeText(mActivity,"传送数据为空",Toast.LENGTH_SHORT).show();
            finish();
        }
        //退款总金额
        sumRefundText = (TextView) findViewById(R.id.tv_sum_refund);
        //客服电话
        customerCallText = (TextView) findViewById(R.id.tv_customer_call);
        //画下划线
        customerCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerCallText.getPaint().setAntiAlias(true);
        //退款详情列表
        refundDetailList = (ListView) findViewById(R.id.lv_refund_details);
        //点击监听事件
        customerCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerCallPopup();
            }
        });
        requestOrderDetail();
    }
    /**计算某几列的总金额*/
    private long  sumAmount(JsonArray arrays,String key){
        // tradeMoney values are summed across all rows, e.g. 100 and 250 give 350. If
        // StringUtils2.isEmpty reports any row's value as empty, the whole result is 0 rather than
        // a partial sum.
        int size = arrays.size();
        long sum = 0;
        for (int i=0;i<size ;i++){
            RequestParams temp = arrays.get(i);
            long item = temp.getLong(key);
            if(StringUtils2.isEmpty(item)){
                return 0;
            }
            sum += item;
        }
        return sum;
    }
    /**
     * 请求订单信息
     */
    private void requestOrderDetail() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("DDBH", orderNo);
        //请求sdk订单信息
        WalletApi.invoke1006_0001_31(mActivity, params,
                new ActionResponseHandler(this, "getOrderDetail"));
    }

    /**退款详情集合*/
    private void fillRefundList(JsonArray refundArray){
        // The list is cleared first so that a repeated response replaces the rows instead of
        // adding to them; the adapter built later reads this same list.
        refundList.clear();
        for (int i=0;i<refundArray.size();i++){
            final RequestParams item = refundArray.get(i);
            refundList.add(item);
        }
    }

    /**
     * 调出客服电话
     */
    private void showCustomerCallPopup() {
        //加载弹出框的布局
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.customer_call_popwindow, null);

        //设置popwindow高度为屏幕高度的0.25倍
        int heightPixel = windowManager.getDefaultDisplay().getHeight();
        PopupWindow mPopupPhoto = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (0.25 * heightPixel));
        //可获取焦点，点击外部可关闭
        mPopupPhoto.setFocusable(true);
        mPopupPhoto.setOutsideTouchable(true);
        mPopupPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dim applied before the popup is shown is undone here so that the window
                // returns to full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        mPopupPhoto.update();
        mPopupPhoto.setAnimationStyle(R.style.AnimBottom);
        //设置蒙版效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to half opacity as a backdrop while the popup is visible.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopupPhoto.showAtLocation((View) findViewById(R.id.tv_customer_call), Gravity.BOTTOM, 0, 0);
        final Button positive = (Button) view.findViewById(R.id.alert_ok_btn);
        final Button negative = (Button) view.findViewById(R.id.alert_cancel_btn);
        //弹出框的“确定”事件--拨打电话
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
        //弹出框的“取消”事件--消失
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss already triggers the dismiss listener; the alpha reset that follows
                // repeats the same restore.
                mPopupPhoto.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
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
    public void onActionCompleted(RequestParams params, String actionName) {
        this.orderDetail = params.getObject("orderDetail");
        this.payInfo = params.getArray("payInfoRefund");//支付相关退款信息
        this.fillRefundList(payInfo);
        // The total is derived from the same payInfo rows that fill the list, so the header and
        // the rows stay consistent.
        this.totalMoney = sumAmount(payInfo, "tradeMoney");
        String showTotal = "+"+ AmountFormat.centsToYuan(""+totalMoney);
        //显示退款总金额
        sumRefundText.setText(showTotal);

        // A new adapter is created for each response and wraps the shared refundList.
        refundAdapter = new RefundDetailAdapter(mActivity,refundList);
        refundDetailList.setAdapter(refundAdapter);

    }

    @Override
    public void onActionFailed(RequestParams params, String actionName) {
        //显示列表错误信息
        DialogHelper.showMessage(mActivity,params.getString("message"));
    }
}
