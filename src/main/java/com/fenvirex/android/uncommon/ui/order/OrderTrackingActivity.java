/*
 * Shows shipment tracking for one order. initData reads the order id, order type, image and item
 * count from the intent, fills the header, and then fetches the logistics info. The response fills
 * the carrier name, tracking number and a list of trace events. Order type "1" reads the order
 * result and "2" reads the refund result; any other value leaves the labels unchanged and the list
 * empty.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.LogisticsInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OrderTrackingActivity extends BaseActivity {

    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Adapter adapter;

    private String order_id = "";
    private String order_type = "";
    private String images = "";
    private String num = "";
    /**
     * Reused across responses; it is cleared before each refill and then handed to the adapter.
     */
    private List<LogisticsInfoModel.TracesBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_order_tracking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        order_type = getIntent().getStringExtra("order_type");
        images = getIntent().getStringExtra("images");
        num = getIntent().getStringExtra("num");
        getTopBar().title("订单跟踪");
        FrescoUtil.loadImage(draweeView,images);
        // Shows the item count extra followed by a fixed suffix; a missing extra is shown as
        // "null".
        tvNumber.setText(num+"件商品");
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        getLogisticsInfo();
    }

    @Override
    protected void initListener() {

    }

    private void getLogisticsInfo(){
        HttpClient.getLogisticsInfo(order_id, order_type, new ProgressSubscriber<LogisticsInfoModel>(mContext,getDialog()) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onNext(LogisticsInfoModel logisticsInfoModel) {
                list.clear();
                // The order_type extra selects which part of the response is shown. Each branch
                // sets the carrier and tracking-number labels from that part.
                switch (order_type){
                    case "1":
                        textView1.setText("配送企业: "+logisticsInfoModel.getOrder_result().getShipping_name());
                        textView2.setText("快递单号: "+logisticsInfoModel.getOrder_result().getLogisticCode());
                        // When there are no traces, the list stays empty and the adapter shows no
                        // rows.
                        if(logisticsInfoModel.getOrder_result().getTraces()!=null){
                            list.addAll(logisticsInfoModel.getOrder_result().getTraces());
                        }
                        break;
                    case "2":
                        textView1.setText("配送企业: "+logisticsInfoModel.getRefund_result().getShipping_name());
                        textView2.setText("快递单号: "+logisticsInfoModel.getRefund_result().getLogisticCode());
                        if(logisticsInfoModel.getRefund_result().getTraces()!=null){
                            list.addAll(logisticsInfoModel.getRefund_result().getTraces());
                        }
                        break;
                }
                adapter.setNewData(list);
            }
        });
    }


    /**
     * Renders one trace event per row, splitting its accept time into a time and a date.
     */
    private class Adapter extends BaseQuickAdapter<LogisticsInfoModel.TracesBean,BaseViewHolder>{

        public Adapter() {
            super(R.layout.item_order_tracking);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsInfoModel.TracesBean item) {
            // setGone with false hides ll_lian on the first row only; every later row shows it.
            if(helper.getAdapterPosition()==0){
                helper.setGone(R.id.ll_lian,false);
            }else{
                helper.setGone(R.id.ll_lian,true);
            }
            // Expects acceptTime as a date and a time separated by a space, for example
            // "yyyy-MM-dd HH:mm:ss" gives "HH:mm" here and "yyyy-MM-dd" below. A value with no
            // space, or fewer than five characters after it, fails in this line.
            helper.setText(R.id.tv_time,item.getAcceptTime().split(" ")[1].substring(0,5));
            helper.setText(R.id.tv_date,item.getAcceptTime().split(" ")[0]);
            helper.setText(R.id.tv_msg,item.getAcceptStation());
        }
    }
}
