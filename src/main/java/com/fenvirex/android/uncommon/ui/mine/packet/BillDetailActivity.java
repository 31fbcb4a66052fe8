/*
 * Shows the details of one commission record. The id arrives as the "id" string extra, and
 * initView sets up a product list and requests the record through HttpClient.getCommissionInfo
 * with a progress dialog. fillData writes the reply into the text views and the list: the header
 * fields on every successful reply, the order fields and products only when the reply carries an
 * order.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.CommissionModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.StringUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseActivity {

    TextView tvVipLevel;
    TextView tvMoney;
    TextView tvJiaoyiNo;
    TextView tvTime;
    TextView tvRecommender;
    TextView tvOrderMoney;
    TextView tvOrderNo;
    TextView tvOrderTime;
    TextView tvFinishTime;
    TextView tvActualPay;
    RecyclerView recyclerView;

    private GoodsAdapter adapter;
    /**
     * Products shown by GoodsAdapter; the adapter is given this list, and fillData appends to it.
     */
    private List<CommissionModel.OrderBean.ProductsBean> list = new ArrayList<>();
    /**
     * Set by initData and read by requestDetail; stays null if the extra is absent.
     */
    private String id ;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("账单详情");
        adapter = new GoodsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is still empty here; rows appear only after fillData adds products and notifies
        // the adapter.
        adapter.setNewData(list);
        // Sends whatever id holds now, so it relies on initData having already read the extra.
        requestDetail();
    }

    private void requestDetail() {
        HttpClient.getCommissionInfo(id,new ProgressSubscriber<CommissionModel>(this,getDialog()){
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(CommissionModel bean) {
                fillData(bean);
            }
        });
    }

    private void fillData(CommissionModel bean) {
        tvVipLevel.setText("佣金-下级" + StringUtils.fixNullStr(bean.getUsername()));
        tvJiaoyiNo.setText("交易号:  " + StringUtils.fixNullStr(bean.getCommission_no()));
        tvRecommender.setText("推荐人:  " + StringUtils.fixNullStr(bean.getSup_username()));
        tvMoney.setText("+￥" + bean.getCommission_price());
        tvTime.setText(bean.getCreate_time());
        // Without an order the method stops here, leaving the order views and the product list as
        // the layout has them.
        if(bean.getOrder() == null) return;
        // Both this order amount and the actual-pay line below show getTotal_price.
        tvOrderMoney.setText("订单金额:  ￥" + bean.getOrder().getTotal_price());
        tvOrderNo.setText("订单号:  " + StringUtils.fixNullStr(bean.getOrder().getOrder_no()));
        tvOrderTime.setText(bean.getOrder().getCreate_time());
        tvFinishTime.setText(bean.getOrder().getPay_time());
        tvActualPay.setText("￥" + bean.getOrder().getTotal_price());
        if(bean.getOrder().getProducts() != null) {
            // Appends rather than replaces, so each fillData call adds its products after any
            // already in the list.
            list.addAll(bean.getOrder().getProducts());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_commission_detail;
    }

    @Override
    protected void initListener() {

    }

    public class GoodsAdapter extends BaseQuickAdapter<CommissionModel.OrderBean.ProductsBean, BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_bill_detail);
        }
        @Override
        protected void convert(BaseViewHolder helper, CommissionModel.OrderBean.ProductsBean item) {

            // Each row binds one product: the image via FrescoUtil, the names through fixNullStr,
            // and the quantity prefixed with x (num 2 shows x2).
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.img_goods), item.getGoods_img());
            helper.setText(R.id.tv_introduce,StringUtils.fixNullStr(item.getName()));
            helper.setText(R.id.tv_size,StringUtils.fixNullStr(item.getProduct_name()));
            helper.setText(R.id.tv_count,"x" + item.getNum());
            helper.setText(R.id.tv_price,"￥" + item.getTotal_price());
        }
    }
}
