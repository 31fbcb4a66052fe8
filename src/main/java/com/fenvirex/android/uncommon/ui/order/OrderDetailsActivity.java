/*
 * Shows one order's details and lets the user act on it according to its state. initView reads the
 * id, order_type and orderStatus extras and requests the detail; when it arrives, fillData stores
 * the model in orderDetails, fills the product rows, prices and info rows, and chooses the header,
 * tip area and bottom button bar from refund_status or, when that is empty, from order_status.
 * onViewClicked reads orderDetails to start other screens or to send cancel, confirm and delete
 * requests, and each of those requests finishes this screen on success. The list field is shared
 * by the adapter, the item click handler and the evaluate and return screens.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.model.LogisticsInfoModel;
import com.fenvirex.android.uncommon.model.OrderDetailsModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.order.bean.CancelOrderReasonAdapterBean;
import com.fenvirex.android.uncommon.ui.order.bean.EvaluateValueBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReasonListBean;
import com.fenvirex.android.uncommon.ui.order.dialog.CancelOrderDialog;
import com.fenvirex.android.uncommon.ui.order.dialog.RefundRemindDialog;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.utils.BigDecimalUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.fenvirex.android.uncommon.utils.TimeUtils;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.tv_top_single_text)
    TextView tvTopSingleText;
    @BindView(R.id.tv_tiShi_text)
    TextView tvTiShiText;
    @BindView(R.id.tv_tiShi_time)
    TextView tvTiShiTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_allPrice)
    TextView tvAllPrice;
    @BindView(R.id.tv_YunFei)
    TextView tvYunFei;
    @BindView(R.id.tv_ShuiFei)
    TextView tvShuiFei;
    @BindView(R.id.tv_YouHuiJuan)
    TextView tvYouHuiJuan;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_subTime)
    TextView tvOrderSubTime;
    @BindView(R.id.tv_order_subType)
    TextView tvOrderSubType;
    @BindView(R.id.tv_order_realPay)
    TextView tvOrderRealPay;
    @BindView(R.id.tv_order_payTime)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_successTime)
    TextView tvOrderSuccessTime;
    @BindView(R.id.tv_endPrice)
    TextView tvEndPrice;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_tel)
    TextView tvAddressTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Bound as an ImageView despite its tv prefix. fillData sets its background for each state,
     * and for closed orders it hides the view instead.
     */
    @BindView(R.id.iv_top_pic)
    ImageView tvTopPic;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_Zhekou)
    TextView tvZhekou;
    @BindView(R.id.ll_zhekou)
    LinearLayout llZhekou;
    @BindView(R.id.tv_manjian)
    TextView tv_manjian;
    @BindView(R.id.layout_bottom_wait_pay)
    ConstraintLayout layoutBottomWaitPay;
    @BindView(R.id.layout_bottom_wait_shouhuo)
    ConstraintLayout layoutBottomWaitShouhuo;
    @BindView(R.id.layout_bottom_tuiHuo_shenhe_ing)
    ConstraintLayout layoutBottomTuiHuoShenheIng;
    @BindView(R.id.layout_bottom_tuiHuo_shenhe_unPass)
    ConstraintLayout layoutBottomTuiHuoShenheUnPass;
    @BindView(R.id.layout_bottom_tuiHuo_shenhe_pass)
    ConstraintLayout layoutBottomTuiHuoShenhePass;
    @BindView(R.id.layout_bottom_tuiKuan_shenhe_ing)
    ConstraintLayout layoutBottomTuiKuanShenheIng;
    @BindView(R.id.layout_bottom_tuiKuan_shenhe_unPass)
    ConstraintLayout layoutBottomTuiKuanShenheUnPass;
    @BindView(R.id.layout_bottom_tuiKuan_shenhe_pass)
    ConstraintLayout layoutBottomTuiKuanShenhePass;
    @BindView(R.id.layout_bottom_unPingJia)
    ConstraintLayout layoutBottomUnPingJia;
    @BindView(R.id.layout_bottom_PingJia)
    ConstraintLayout layoutBottomPingJia;
    @BindView(R.id.layout_bottom_close)
    ConstraintLayout layoutBottomClose;

    /**
     * Tip area that holds tvTiShiText and tvTiShiTime. showDefaultInfo makes it visible, and each
     * state may hide it again.
     */
    @BindView(R.id.layout_tiShi)
    ConstraintLayout layoutTiShi;
    /**
     * view11 to view77 are the label views that setInfoGone pairs with the seven order info
     * values, from order type down to confirm time.
     */
    @BindView(R.id.view11)
    TextView view11;
    @BindView(R.id.view2)
    TextView view22;
    @BindView(R.id.view3)
    TextView view33;
    @BindView(R.id.view4)
    TextView view44;
    @BindView(R.id.view5)
    TextView view55;
    @BindView(R.id.view6)
    TextView view66;
    @BindView(R.id.view7)
    TextView view77;


    private Adapter adapter;
    /**
     * Holds the items currently shown. fillData clears and refills it before handing it to the
     * adapter, and the item click handler, jumpPingjia and jumpReturnList read from it, so their
     * positions line up with the rows.
     */
    private List<OrderDetailsModel.ProductsBean> list = new ArrayList<>();
    /**
     * Shared by every click path that starts another screen. Each path assigns a fresh Intent
     * before filling in its extras.
     */
    private Intent intent;
    /**
     * Starts as an empty model and is replaced by the server result in getOrderDetail. Clicks made
     * before that response read the empty model's values.
     */
    private OrderDetailsModel orderDetails = new OrderDetailsModel();
    private String id = "";
    /**
     * Request parameter taken from the launching intent. In fillData and jumpLogistics, "1"
     * selects the products list and "2" selects the detail list.
     */
    private String order_type = "";
    /**
     * Status passed in by the caller and used only to choose the amount label. The rest of the
     * screen's state follows the order_status returned by the server.
     */
    private int orderStatus;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("订单详情").showTopBar();
        id = getIntent().getStringExtra("id");
        order_type = getIntent().getStringExtra("order_type");
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The request is asynchronous, so the amount label below is set before any result is
        // drawn.
        getOrderDetail(id, order_type);

        // orderStatus 1 or -1 labels the amount as payable (应付金额). Any other value, including the
        // default 0 when the extra is missing, labels it as paid (实付金额).
        switch (orderStatus) {
            case 1:
            case -1:
                tvPay.setText("应付金额");
                break;
            default:
                tvPay.setText("实付金额");
                break;
        }
    }

    private void getOrderDetail(String id, String order_type) {

        // getDialog() is handed to the subscriber for progress display. onNext stores the model
        // before calling fillData, so the click handlers read the same data that is drawn.
        HttpClient.getOrderDetail(id, order_type, new ProgressSubscriber<OrderDetailsModel>(mContext, getDialog()) {
            @Override
            public void onNext(OrderDetailsModel data) {
                super.onNext(data);
                orderDetails = data;
                fillData(data);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    /**
     * Draws the whole screen from one detail model: address, product rows, price rows and info
     * rows first, then the header, tip area and bottom bar that depend on the state.
     */
    private void fillData(OrderDetailsModel data) {
        tvAddressName.setText(StringUtils.fixNullStr(data.getConsignee()));
        tvAddressTel.setText(StringUtils.showPhoneNum(data.getPhone()));
        tvAddress.setText(StringUtils.fixNullStr(data.getAddress()));
        list.clear();
        // The list source follows the order_type extra, not the model's own order type. A value
        // other than "1" or "2", or a null source list, leaves the rows empty.
        if (order_type.equals("1")) {
            if (data.getProducts() != null)
                list.addAll(data.getProducts());
        } else if (order_type.equals("2")) {
            if (data.getDetail() != null)
                list.addAll(data.getDetail());
        }

        adapter.setNewData(list);

        // The goods total row shows goods price plus discount price, so the discount row below can
        // take the discount off again. For example, a goods price of 90 and a discount of 10 add
        // to 100 here.
        String val = BigDecimalUtils.add(data.getGoods_price(), data.getDiscount_price());


        tvAllPrice.setText(StringUtils.fixNullStr(val, "¥"));
        tvYunFei.setText(StringUtils.fixNullStr(data.getShipping_price(), "¥"));
        tvShuiFei.setText(StringUtils.fixNullStr(data.getTaxation_price(), "¥"));
        tvYouHuiJuan.setText(StringUtils.fixNullStr(data.getCoupon_price(), "¥"));
        tv_manjian.setText(StringUtils.fixNullStr(data.getActive_price(), "¥"));
        // The discount row is hidden only when the discount, formatted to two places, is exactly
        // "0.00". Any other text keeps the row visible and is shown after "-¥".
        if (TextUtils.equals(BigDecimalUtils.formatVal(data.getDiscount_price(), 2), "0.00")) {
            llZhekou.setVisibility(View.GONE);
        } else {
            llZhekou.setVisibility(View.VISIBLE);
            tvZhekou.setText("-¥" + BigDecimalUtils.formatVal(data.getDiscount_price(), 2));
        }

        // A model order type of 1 shows 一般贸易 (general trade); any other value shows 保税备货 (bonded
        // stock).
        if (data.getOrder_type() == 1) {
            tvOrderType.setText(StringUtils.fixNullStr("一般贸易"));
        } else {
            tvOrderType.setText(StringUtils.fixNullStr("保税备货"));
        }
        tvOrderNum.setText(StringUtils.fixNullStr(data.getOrder_no()));
        tvOrderSubTime.setText(StringUtils.fixNullStr(data.getCreate_time()));

        // An empty pay code gets the same label as "wxpay", and "alipay" gets its own label. Any
        // other code shows an unknown-source label.
        if (TextUtils.isEmpty(data.getPay_code())) {
            tvOrderSubType.setText(StringUtils.fixNullStr("在线支付-微信支付"));
        } else if (data.getPay_code().equals("wxpay")) {
            tvOrderSubType.setText(StringUtils.fixNullStr("在线支付-微信支付"));
        } else if (data.getPay_code().equals("alipay")) {
            tvOrderSubType.setText(StringUtils.fixNullStr("在线支付-支付宝支付"));
        } else {
            tvOrderSubType.setText(StringUtils.fixNullStr("在线支付-未知来源"));
        }

        tvOrderRealPay.setText(StringUtils.fixNullStr(data.getPay_value(), "¥"));
        tvOrderPayTime.setText(StringUtils.fixNullStr(data.getPay_time()));
        tvOrderSuccessTime.setText(StringUtils.fixNullStr(data.getConfirm_time()));
        tvEndPrice.setText(StringUtils.fixNullStr(data.getTotal_price(), "¥"));

        String refund_status = data.getRefund_status();
        String order_status = data.getOrder_status();

        // Resets the header texts, the tip area and all eleven bottom bars first. Each branch
        // below then turns on only what its state needs, so at most one bottom bar ends up
        // visible.
        showDefaultInfo();

        // A non-empty refund_status takes priority over order_status. An order_status outside the
        // listed cases keeps the reset defaults and shows every info row.
        if (TextUtils.isEmpty(refund_status)) {

            switch (order_status) {
                //待付款
                case "1":
                    // The flags map in turn to order type, number, create time, pay type, real
                    // pay, pay time and confirm time. An unpaid order shows only the first three.
                    setInfoGone(true, true, true, false, false, false, false);
                    tvTopText.setText("等待付款");
                    // The countdown starts from the create time and takes cancel_limit unchanged,
                    // with mode "1".
                    TimeUtils.remainingTime(tvSurplusTime, data.getCreate_time(), data.getCancel_limit(), "1");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dengdaifukuan);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomWaitPay.setVisibility(View.VISIBLE);
                    break;
                //待发货
                case "2":
                    setInfoGone(true, true, true, true, true, true, false);
                    tvTopSingleText.setText("等待发货");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dengdaifahuo);
                    tvTiShiText.setText("等待发货中...");
                    tvTiShiTime.setText(data.getPay_time());
                    break;
                //待收货
                case "3":
                    setInfoGone(true, true, true, true, true, true, false);
                    tvTopText.setText("等待收货");
                    // confirm_limit is scaled by 24 before it goes to the countdown. For example,
                    // "7" becomes 7.0 * 24 and is passed as "168.0", with mode "2".
                    double time = Double.parseDouble(data.getConfirm_limit());
                    TimeUtils.remainingTime(tvSurplusTime, data.getCreate_time(), String.valueOf(time * 24), "2");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dengdaishouhuo);

                    // Only this state fetches logistics. The response overwrites the tip text and
                    // time, or hides the tip area.
                    getLogisticsInfo();

                    layoutBottomWaitShouhuo.setVisibility(View.VISIBLE);
                    break;
                //未评价
                case "4":
                    // Completed orders show all seven info rows, including the confirm time.
                    // States 4 and 5 differ only in which bottom bar appears.
                    setInfoGone(true, true, true, true, true, true, true);
                    tvTopSingleText.setText("交易完成");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanwancheng);
                    tvTiShiText.setText("感谢您在咖库购物，欢迎再次光临");
                    tvTiShiTime.setVisibility(View.GONE);
                    layoutBottomUnPingJia.setVisibility(View.VISIBLE);
                    break;
                //已评价
                case "5":
                    setInfoGone(true, true, true, true, true, true, true);
                    tvTopSingleText.setText("交易完成");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanwancheng);
                    tvTiShiText.setText("感谢您在咖库购物，欢迎再次光临");
                    tvTiShiTime.setVisibility(View.GONE);
                    layoutBottomPingJia.setVisibility(View.VISIBLE);
                    break;
                //已关闭
                case "-1":
                    // A closed order shows 0.00 as the final price, replacing the total set
                    // earlier. It also hides the header picture rather than changing its
                    // background.
                    tvEndPrice.setText(StringUtils.fixNullStr("0.00", "¥"));
                    setInfoGone(true, true, true, false, false, false, false);
                    tvTopSingleText.setText("交易关闭");
                    tvTopPic.setVisibility(View.GONE);
                    tvTiShiText.setText("感谢您在咖库购物，欢迎再次光临");
                    tvTiShiTime.setVisibility(View.GONE);
                    layoutBottomClose.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Every refund state shows the same six info rows, which is all of them except the
            // confirm time.
            setInfoGone(true, true, true, true, true, true, false);

            switch (refund_status) {
                //退货审核中
                case "1":
                    tvTopSingleText.setText("退货审核中");
                    tvTopPic.setBackgroundResource(R.drawable.ic_tuihuoshenezhong);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomTuiHuoShenheIng.setVisibility(View.VISIBLE);
                    break;
                //退款审核中
                case "2":
                    tvTopSingleText.setText("退款审核中");
                    tvTopPic.setBackgroundResource(R.drawable.ic_tuihuoshenezhong);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomTuiKuanShenheIng.setVisibility(View.VISIBLE);
                    break;
                //退款审核通过
                case "3":
                    // Only the approved-refund case keeps the tip area, showing a closing message
                    // with the time hidden. The other refund cases hide the tip area.
                    tvTopSingleText.setText("退款审核通过");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanwancheng);
                    tvTiShiText.setText("感谢您在咖库购物，欢迎下次光临");
                    tvTiShiTime.setVisibility(View.GONE);
                    layoutBottomTuiKuanShenhePass.setVisibility(View.VISIBLE);
                    break;
                //退货审核通过
                case "4":
                    tvTopSingleText.setText("退货审核通过");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanwancheng);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomTuiHuoShenhePass.setVisibility(View.VISIBLE);
                    break;
                //退货审核拒绝
                case "5":
                    tvTopSingleText.setText("退货审核拒绝");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanshibai);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomTuiHuoShenheUnPass.setVisibility(View.VISIBLE);
                    break;
                //退款审核拒绝
                case "6":
                    tvTopSingleText.setText("退款审核拒绝");
                    tvTopPic.setBackgroundResource(R.drawable.ic_dingdanshibai);
                    layoutTiShi.setVisibility(View.GONE);
                    layoutBottomTuiKuanShenheUnPass.setVisibility(View.VISIBLE);
                    break;

            }

        }

    }

    /**
     * 获取物流信息
     */
    private void getLogisticsInfo() {
        HttpClient.getLogisticsInfo(id, order_type, new ProgressSubscriber<LogisticsInfoModel>(mContext, getDialog()) {
            @Override
            public void onNext(LogisticsInfoModel data) {
                // Takes the first trace in the list and keeps the first 17 characters of its
                // accept time. With no traces, the tip area is hidden while the header and
                // countdown stay.
                List<LogisticsInfoModel.TracesBean> traces = data.getOrder_result().getTraces();
                if (traces != null && traces.size() > 0) {
                    tvTiShiText.setText(traces.get(0).getAcceptStation());
                    tvTiShiTime.setText(traces.get(0).getAcceptTime().substring(0, 17));
                } else {
                    layoutTiShi.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list field that fillData gave the adapter. The goods id is
                // passed both as goodId and inside the detail url built by HttpClient.
                OrderDetailsModel.ProductsBean bean = list.get(position);
                Intent intent = new Intent(OrderDetailsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodId", bean.getGoods_id() + "");
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(bean.getGoods_id() + ""));
                startActivity(intent);
            }
        });
    }

    /**
     * One handler serves the contact view, the copy button and every bottom-bar button. Each case
     * reads orderDetails as it stands at click time.
     */
    @OnClick({R.id.imageView, R.id.tv_copy, R.id.btn_close_del, R.id.btn_tuihuo_add_msg, R.id.btn_tuihuo_shenhe, R.id.btn_tuihuo_unpass, R.id.btn_tuikuan_pass, R.id.btn_un_pingjia,
            R.id.btn_wait_pay_quxiao, R.id.btn_wait_pay_submit, R.id.btn_wait_shouhuo_tuihuo, R.id.btn_wait_shouhuo_queren, R.id.btn_tuikuan, R.id.btn_tuihuo_pass_chakan,
            R.id.btn_tuihuo_chakan, R.id.btn_tuihuo_unpass_chakan, R.id.btn_tuikuan_chakan, R.id.btn_tuikuan_pass_chakan, R.id.btn_tuikuan_unpass_chakan,
            R.id.btn_wait_shouhuo_chakan, R.id.btn_un_pingjia_chakan, R.id.btn_un_pingjia_del, R.id.btn_close_chakan, R.id.btn_pingjia_del, R.id.btn_pingjia_chakan,
            R.id.btn_tuikuan_unpass})
    public void onViewClicked(View view) {
        // str is the order id as text. status is "1" for an order without a refund_status and "2"
        // for one with it, and it is used only as the second argument of delOrder.
        String str = String.valueOf(orderDetails.getId());
        String status = TextUtils.isEmpty(orderDetails.getRefund_status()) ? "1" : "2";
        switch (view.getId()) {
            case R.id.imageView:
                AppData.setGoodsInfo(null);
                contactConsumer();
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as displayed, which is the fixNullStr form of order_no.
                cmb.setText(tvOrderNum.getText().toString());
                showToasty("复制成功");
                break;
            case R.id.btn_wait_pay_quxiao:
                // Cancelling loads the reason list first. The dialog and the cancel request follow
                // in getReason and showCancelOrderDialog.
                getReason(str);
                break;
            case R.id.btn_wait_pay_submit:
                // Stores "4" through AppData.setWhere before opening PayActivity. PayActivity
                // receives the order number, total price, create time and cancel limit.
                AppData.setWhere("4");
                intent = new Intent();
                intent.putExtra("order_no", orderDetails.getOrder_no());
                intent.putExtra("price", orderDetails.getTotal_price());
                intent.putExtra("create_time", orderDetails.getCreate_time());
                intent.putExtra("cancel_limit", orderDetails.getCancel_limit());
                startActivity(PayActivity.class, intent);
                break;
            case R.id.btn_wait_shouhuo_queren:
                confirmOrder(String.valueOf(orderDetails.getId()));
                break;
            case R.id.btn_un_pingjia:
                jumpPingjia();
                break;
            case R.id.btn_tuihuo_add_msg:
                intent = new Intent();
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(FillLogisticsInfoActivity.class, intent);
                break;
            case R.id.btn_tuihuo_shenhe:
                intent = new Intent();
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(CheckProgressActivity.class, intent);
                break;
            // These three buttons and btn_tuikuan all start RebackMoneyActivity with the same two
            // extras: the raw refund_status and the order id.
            case R.id.btn_tuihuo_unpass:
                intent = new Intent();
                intent.putExtra("refund_status", orderDetails.getRefund_status());
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(RebackMoneyActivity.class, intent);
                break;
            case R.id.btn_tuikuan_pass:
                intent = new Intent();
                intent.putExtra("refund_status", orderDetails.getRefund_status());
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(RebackMoneyActivity.class, intent);
                break;
            case R.id.btn_tuikuan_unpass:
                intent = new Intent();
                intent.putExtra("refund_status", orderDetails.getRefund_status());
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(RebackMoneyActivity.class, intent);
                break;
            case R.id.btn_wait_shouhuo_tuihuo:
                // A return request goes through the remind dialog first. The goods selection
                // screen opens only once that dialog is dismissed.
                showReturnDialog();
                break;
            case R.id.btn_tuikuan:
                intent = new Intent();
                intent.putExtra("refund_status", orderDetails.getRefund_status());
                intent.putExtra("order_id", orderDetails.getId() + "");
                startActivity(RebackMoneyActivity.class, intent);
                break;
            // Eight view-logistics buttons share jumpLogistics. The closed and evaluated bars
            // reach it through their own cases below.
            case R.id.btn_tuihuo_pass_chakan:
            case R.id.btn_tuihuo_chakan:
            case R.id.btn_tuihuo_unpass_chakan:
            case R.id.btn_tuikuan_chakan:
            case R.id.btn_tuikuan_pass_chakan:
            case R.id.btn_tuikuan_unpass_chakan:
            case R.id.btn_wait_shouhuo_chakan:
            case R.id.btn_un_pingjia_chakan:
                jumpLogistics();
                break;
            // This builds the same id string as str. All three delete buttons send the status
            // computed at the top of the handler.
            case R.id.btn_un_pingjia_del:
                delOrder(orderDetails.getId() + "", status);
                break;
            case R.id.btn_close_del:
                delOrder(str, status);
                break;
            case R.id.btn_close_chakan:
                jumpLogistics();
                break;
            case R.id.btn_pingjia_del:
                delOrder(str, status);
                break;
            case R.id.btn_pingjia_chakan:
                jumpLogistics();
                break;
        }
    }

    /**
     * 订单适配器
     */
    private class Adapter extends BaseQuickAdapter<OrderDetailsModel.ProductsBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_queren_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsModel.ProductsBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getOrigin_price(), "￥"));
            helper.setText(R.id.tv_num, StringUtils.fixNullStr(item.getNum() + "", "x"));

            // goods_status is matched as text. 1 hides the return label; 2, 4 and 5 show 退货中
            // (returning); 6 shows 已退货 (returned); 3 and 7 show 审核被拒绝 (review rejected). Any other
            // value leaves the label as it was.
            switch (item.getGoods_status() + "") {
                case "1":
                    helper.setVisible(R.id.tv_reback_state, false);
                    break;
                case "2":
                case "4":
                case "5":
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "退货中");
                    break;
                case "6":
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "已退货");
                    break;
                case "3":
                case "7":
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "审核被拒绝");
                    break;
            }

        }
    }


    //取消订单
    private void showCancelOrderDialog(List<CancelOrderReasonAdapterBean> list, String orderId) {
        // The cancel request uses its own LoadingDialog rather than getDialog. On success it shows
        // a toast and finishes the screen; on error it only logs.
        new CancelOrderDialog(getActivity(), list, new CancelOrderDialog.onSureClickListener() {
            @Override
            public void onSure(String desc) {
                LoadingDialog mLoadingDialog = new LoadingDialog(mContext);
                HttpClient.cancelOrder(orderId, desc, new ProgressSubscriber<Object>(mContext, mLoadingDialog) {
                    @Override
                    public void onNext(Object data) {
                        super.onNext(data);
                        showToasty("提交成功");
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ALog.d("接口异常：", e.getMessage());
                    }
                });
            }
        }).show();

    }

    //取消订单原因
    private void getReason(String id) {
        HttpClient.getReason(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String res) {
                // A result of 0 means the reasons are usable. Each reason is wrapped in a
                // CancelOrderReasonAdapterBean with false as its first argument, and the list goes
                // to the dialog with the order id. Any other result shows the server message as a
                // toast.
                ReasonListBean response = GsonUtils.toBean(res, ReasonListBean.class);
                if (response.getResult() == 0) {
                    List<CancelOrderReasonAdapterBean> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < response.getReData().getReason().size(); i++) {
                        list.add(new CancelOrderReasonAdapterBean(false, response.getReData().getReason().get(i)));
                    }
                    showCancelOrderDialog(list, id);
                } else showToasty(response.getMessage());

            }
        });
    }

    //确认收货
    private void confirmOrder(String id) {
        // On success this shows a toast and finishes the screen. On error it only logs, and the
        // screen stays open.
        LoadingDialog mLoadingDialog = new LoadingDialog(mContext);
        HttpClient.confirmOrder 
                (id, new ProgressSubscriber<Object>(mContext, mLoadingDialog) {
                    @Override
                    public void onNext(Object data) {
                        super.onNext(data);
                        showToasty("收货成功");
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ALog.d("接口异常：", e.getMessage());
                    }
                });
    }


    //删除订单
    private void delOrder(String id, String status) {
        // status is the "1" or "2" chosen in onViewClicked. A successful delete shows a toast and
        // finishes this screen.
        LoadingDialog mLoadingDialog = new LoadingDialog(mContext);
        HttpClient.delOrder(id, status, new ProgressSubscriber<Object>(mContext, mLoadingDialog) {
            @Override
            public void onNext(Object data) {
                super.onNext(data);
                showToasty("删除成功");
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });
    }


    /**
     * Each flag switches one label view and its value view together: true makes both VISIBLE and
     * false makes both GONE. The seven pairs run from order type to confirm time.
     */
    private void setInfoGone(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7) {

        view11.setVisibility(b1 ? View.VISIBLE : View.GONE);
        tvOrderType.setVisibility(b1 ? View.VISIBLE : View.GONE);

        view22.setVisibility(b2 ? View.VISIBLE : View.GONE);
        tvOrderNum.setVisibility(b2 ? View.VISIBLE : View.GONE);

        view33.setVisibility(b3 ? View.VISIBLE : View.GONE);
        tvOrderSubTime.setVisibility(b3 ? View.VISIBLE : View.GONE);

        view44.setVisibility(b4 ? View.VISIBLE : View.GONE);
        tvOrderSubType.setVisibility(b4 ? View.VISIBLE : View.GONE);

        view55.setVisibility(b5 ? View.VISIBLE : View.GONE);
        tvOrderRealPay.setVisibility(b5 ? View.VISIBLE : View.GONE);

        view66.setVisibility(b6 ? View.VISIBLE : View.GONE);
        tvOrderPayTime.setVisibility(b6 ? View.VISIBLE : View.GONE);

        view77.setVisibility(b7 ? View.VISIBLE : View.GONE);
        tvOrderSuccessTime.setVisibility(b7 ? View.VISIBLE : View.GONE);
    }


    /**
     * Restores the visibility that the states change: the tip area and tip time become visible,
     * and every bottom bar becomes GONE. The header texts and tip text are also emptied.
     */
    private void showDefaultInfo() {
        tvTopText.setText("");
        tvSurplusTime.setText("");
        tvTopSingleText.setText("");
        layoutTiShi.setVisibility(View.VISIBLE);
        tvTiShiText.setText("");
        tvTiShiTime.setVisibility(View.VISIBLE);
        layoutBottomWaitPay.setVisibility(View.GONE);
        layoutBottomWaitShouhuo.setVisibility(View.GONE);
        layoutBottomTuiHuoShenheIng.setVisibility(View.GONE);
        layoutBottomTuiHuoShenhePass.setVisibility(View.GONE);
        layoutBottomTuiHuoShenheUnPass.setVisibility(View.GONE);
        layoutBottomTuiKuanShenheIng.setVisibility(View.GONE);
        layoutBottomTuiKuanShenhePass.setVisibility(View.GONE);
        layoutBottomTuiKuanShenheUnPass.setVisibility(View.GONE);
        layoutBottomUnPingJia.setVisibility(View.GONE);
        layoutBottomPingJia.setVisibility(View.GONE);
        layoutBottomClose.setVisibility(View.GONE);
    }

    //查看物流
    private void jumpLogistics() {
        // Passes the first item's image and the total quantity of all items; for example,
        // quantities 2 and 3 give "5". With an order_type other than "1" or "2", or a null list,
        // no image is added and num is "0".
        intent = new Intent();
        intent.putExtra("order_id", orderDetails.getId() + "");
        intent.putExtra("order_type", order_type);
        int num = 0;
        if (order_type.equals("1")) {
            if (orderDetails.getProducts() != null) {
                intent.putExtra("images", orderDetails.getProducts().get(0).getGoods_img());
                for (int i = 0; i < orderDetails.getProducts().size(); i++) {
                    num += orderDetails.getProducts().get(i).getNum();
                }
            }


        } else if (order_type.equals("2")) {
            if (orderDetails.getDetail() != null) {
                intent.putExtra("images", orderDetails.getDetail().get(0).getGoods_img());
                for (int i = 0; i < orderDetails.getDetail().size(); i++) {
                    num += orderDetails.getDetail().get(i).getNum();
                }
            }
        }
        intent.putExtra("num", num + "");
        startActivity(OrderTrackingActivity.class, intent);
    }


    //去评价
    private void jumpPingjia() {

        List<EvaluateValueBean> list = new ArrayList<>();
        EvaluateValueBean evaluateValueBean;
        // Reads the displayed items, taken from products or detail by order type. Each item
        // becomes one entry with its quantity used as the comment number.
        for (OrderDetailsModel.ProductsBean product : this.list) {
            evaluateValueBean = new EvaluateValueBean();
            evaluateValueBean.setGoods_id(product.getGoods_id() + "");
            evaluateValueBean.setPicUrl(product.getGoods_img());
            evaluateValueBean.setTitle(product.getName());
            evaluateValueBean.setProductName(product.getProduct_name());
            evaluateValueBean.setProductId(product.getProduct_id() + "");
            evaluateValueBean.setPrice(product.getPrice() + "");
            evaluateValueBean.setCommentNo(product.getNum() + "");
            list.add(evaluateValueBean);
        }

        // The ArrayList is put as a Serializable extra, so each EvaluateValueBean must also be
        // serializable for the extra to be written.
        intent = new Intent();
        intent.putExtra("order_id", orderDetails.getId() + "");
        intent.putExtra("products", (Serializable) list);
        startActivity(OrderEvaluateActivity.class, intent);
    }

    //去退货
    private void jumpReturnList() {
        // Copies the displayed items into a new list before passing it to the refund goods screen.
        List<OrderDetailsModel.ProductsBean> list = new ArrayList<>();
        list.addAll(this.list);
        intent = new Intent();
        // order_no is joined with "", so a null number arrives as the text "null".
        intent.putExtra("order_no", orderDetails.getOrder_no() + "");
        intent.putExtra("products", (Serializable) list);
        startActivity(SelectRefundGoodsActivity.class, intent);
    }

    //申请退货对话框
    private void showReturnDialog() {

        RefundRemindDialog dialog = new RefundRemindDialog(this);
        // jumpReturnList runs from the dismiss listener, so the selection screen opens after any
        // dismissal of the dialog.
        dialog.setOnDismissListener(d -> jumpReturnList());
        dialog.show();

    }
}
