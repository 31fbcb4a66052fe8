/*
 * Shows the result of a refund or return request for one order. The status label is filled at once
 * from the refund_status extra through stateText. The order number, apply time, reason, amount and
 * goods rows are filled only when the getRefundInfo response for the order_id extra arrives. The
 * adapter is created in initData and handed to the RecyclerView in initView, so it must exist
 * before initView runs; the response later replaces its rows.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.RefundInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/**
 * 退款详情：退款（退货）申请的审核结果、退款金额和商品
 */
public class RebackMoneyActivity extends BaseActivity {

    private TextView tvState;
    private TextView tvMoney;
    private TextView tvOrderNo;
    private TextView tvApplyTime;
    private TextView tvReason;
    /**
     * Shared by initView, which attaches it to the list, and the response callback, which fills
     * it.
     */
    private Adapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_reback_money;
    }

    @Override
    protected void initData() {
        adapter = new Adapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("退款详情").showTopBar();
        tvState = findViewById(R.id.tv_reback_state);
        tvMoney = findViewById(R.id.tv_reback_money);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvApplyTime = findViewById(R.id.tv_apply_time);
        tvReason = findViewById(R.id.tv_reason);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The status comes from the launching screen's extra, not from the refund info response,
        // so it shows before the request finishes and the response never changes it.
        tvState.setText(stateText(getIntent().getStringExtra("refund_status")));
    }

    @Override
    protected void initListener() {
        // One request per screen setup; if it fails, onNext never runs and the text views keep
        // whatever the layout gives them.
        HttpClient.getRefundInfo(getIntent().getStringExtra("order_id"), new ProgressSubscriber<RefundInfoModel>(this, getDialog()) {
            @Override
            public void onNext(RefundInfoModel info) {
                tvOrderNo.setText(StringUtils.fixNullStr(info.getOrder_no()));
                tvApplyTime.setText(StringUtils.fixNullStr(info.getRefund_time()));
                tvReason.setText(StringUtils.fixNullStr(info.getReturn_message()));
                // The amount is passed a half-width ¥, while the item prices below use the
                // full-width ￥.
                tvMoney.setText(StringUtils.fixNullStr(info.getRefund_money(), "¥"));
                // Replaces all goods rows with the response's detail list.
                adapter.setNewData(info.getDetail());
            }
        });
    }

    /**
     * The same refund statuses as the order details' header.
     */
    private String stateText(String refundStatus) {
        // A null status becomes an empty key because a Java switch on a null String throws; it
        // then falls to default and gives an empty label. For example "3" gives 退款审核通过 and "7"
        // gives "".
        switch (refundStatus == null ? "" : refundStatus) {
            case "1":
                return "退货审核中";
            case "2":
                return "退款审核中";
            case "3":
                return "退款审核通过";
            case "4":
                return "退货审核通过";
            case "5":
                return "退货审核拒绝";
            case "6":
                return "退款审核拒绝";
            default:
                return "";
        }
    }

    /**
     * Read-only goods rows for the refund; it reuses item_queren_order and hides that layout's
     * tv_reback_state view, so no per-item refund state shows here.
     */
    private class Adapter extends BaseQuickAdapter<RefundInfoModel.DetailBean, BaseViewHolder> {

        Adapter() {
            super(R.layout.item_queren_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundInfoModel.DetailBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            // Quantity is shown with an x prefix, e.g. num 2 gives "x2".
            helper.setText(R.id.tv_num, "x" + item.getNum());
            helper.setVisible(R.id.tv_reback_state, false);
        }
    }
}
