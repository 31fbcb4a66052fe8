/*
 * Shows the refund review progress of one order. initView takes order_id from the launching intent
 * and calls getInfo, whose response fills in the order number, apply time and a list of goods
 * rows. CheckAdapter draws each row, labels its review status and lays out its refund photos in a
 * nested three-column grid through ChildAdapter. Tapping tv_reback_apply withdraws the refund
 * request using the id of the loaded model and returns to OrderActivity.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import java.util.ArrayList;
import java.util.List;

public class CheckProgressActivity extends BaseActivity {


    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CheckAdapter checkAdapter;
    private RefundInfoModel infoModel;
    /**
     * list holds every goods entry from the last response; listShow holds the entries actually
     * handed to the adapter.
     */
    private List<RefundInfoModel.DetailBean> list = new ArrayList<>();
    private List<RefundInfoModel.DetailBean> listShow = new ArrayList<>();
    /**
     * Scratch list reused by CheckAdapter.convert for each row's photo URLs.
     */
    private List<String> listPic = new ArrayList<>();
    private String order_id = "";

    @Override
    protected void initData() {
        checkAdapter = new CheckAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(checkAdapter);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_check_progress;
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("审核进度");
        // The launching intent is expected to carry the order id under "order_id"; it is passed
        // unchanged to getRefundInfo.
        order_id = getIntent().getStringExtra("order_id");
        getInfo();
    }

    private void getInfo() {
        // onNext uses checkAdapter, so initData must have created it by the time the response
        // arrives.
        HttpClient.getRefundInfo(order_id, new ProgressSubscriber<RefundInfoModel>(this, getDialog()) {
            @Override
            public void onNext(RefundInfoModel refundInfoModel) {
                // Kept for onViewClicked, which needs its id to cancel the request.
                infoModel = refundInfoModel;
                tvOrderNo.setText(StringUtils.fixNullStr(refundInfoModel.getOrder_no()));
                tvApplyTime.setText(StringUtils.fixNullStr(refundInfoModel.getRefund_time()));
                list.clear();
                list.addAll(refundInfoModel.getDetail());
                // Skips entries whose goods_status is 1, so for statuses [1, 2, 6] the screen
                // shows two rows; the kept entries are appended to listShow, which then becomes
                // the adapter's data.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getGoods_status() != 1) {
                        listShow.add(list.get(i));
                    }
                }
                checkAdapter.setNewData(listShow);
            }
        });
    }

    @OnClick(R.id.tv_reback_apply)
    public void onViewClicked() {
        // Relies on infoModel from getInfo; a tap while it is still null does nothing.
        if (infoModel == null) {
            return;
        }
        // The cancel call sends the refund model's id, not order_id.
        HttpClient.cancelReturnGoods(String.valueOf(infoModel.getId()), new ProgressSubscriber<Object>(this, getDialog()) {
            @Override
            public void onNext(Object o) {
                showToasty("撤销申请成功");
                Intent intent = new Intent(CheckProgressActivity.this, OrderActivity.class);
                // CLEAR_TOP removes the activities above an existing OrderActivity in the task, so
                // this screen is closed rather than left on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private class CheckAdapter extends BaseQuickAdapter<RefundInfoModel.DetailBean, BaseViewHolder> {

        public CheckAdapter() {
            super(R.layout.item_check_progress);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundInfoModel.DetailBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, StringUtils.fixNullStr(item.getName()));
            helper.setText(R.id.tv_size, StringUtils.fixNullStr(item.getProduct_name()));
            helper.setText(R.id.tv_price, StringUtils.fixNullStr(item.getPrice(), "￥"));
            helper.setText(R.id.tv_num, StringUtils.fixNullStr(item.getNum() + "", "x"));
            helper.setText(R.id.tv_reback_reason, StringUtils.fixNullStr(item.getRefund_reson()));
            helper.setText(R.id.tv_reason_desc, StringUtils.fixNullStr(item.getRefund_desc()));
            // The status is switched on as text: 4 and 5 share one label, 1 hides the label, and
            // values outside 1 to 7 match no case and leave the label as it was.
            switch (item.getGoods_status() + "") {
                case "1"://审核通过
                    helper.setVisible(R.id.tv_reback_state, false);
                    break;

                case "2"://待审核
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "待审核退货");
                    break;

                case "3"://审核拒绝

                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "退货拒绝");
                    break;
                case "4"://退货待审核
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "待审核退款");
                    break;
                case "5"://退货待审核
                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "待审核退款");
                    break;
                case "6"://退货通过，退款

                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "已退款");
                    break;
                case "7"://退货通过，退款拒绝

                    helper.setVisible(R.id.tv_reback_state, true);
                    helper.setText(R.id.tv_reback_state, "拒绝退款");
                    break;
            }
            // Photo URLs arrive as one ';'-separated string, e.g. "a.jpg;b.jpg" gives two cells in
            // the grid; null or empty clears the list, so the row shows no photos.
            if (item.getRefund_imgs() != null && !item.getRefund_imgs().equals("")) {
                listPic.clear();
                String split[] = item.getRefund_imgs().split(";");
                for (int i = 0; i < split.length; i++) {
                    listPic.add(split[i]);
                }
            } else {
                listPic.clear();
            }
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // each row gets its own copy, listPic is refilled for every item
            ChildAdapter adapter = new ChildAdapter(new ArrayList<>(listPic));
            // Three photo cells per grid row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(CheckProgressActivity.this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    private class ChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ChildAdapter(@Nullable List<String> data) {
            super(R.layout.item_picture75, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Loads one photo URL into the cell's drawee view.
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item);
        }
    }

}
