/*
 * Shows one paged, pull-to-refresh list of account records of a single type, passed in through
 * newInstance's arguments. initListener starts an automatic refresh, which resets the page to 1
 * and calls requestData; load-more advances the page instead. requestData fetches a page through
 * HttpClient.accountInfo, replaces or extends the shared list, turns load-more on or off based on
 * the last page, and redraws the adapter. Rows use one of two layouts chosen by record type, and
 * tapping any row whose type isn't 3 opens BillDetailActivity with that row's id.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.model.AccountInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;

    /**
     * Backing list shared with billAdapter; requestData clears it on a successful refresh and
     * appends each page to it.
     */
    private List<AccountInfoModel.DataBean> list = new ArrayList<>();
    private BillAdapter billAdapter;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int current = 1;

    private int type;

    /**
     * Stores type in the arguments Bundle so initView can read it back.
     */
    public static BillFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        BillFragment fragment = new BillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // type comes from the arguments set by newInstance; requestData sends it with every page
        // request.
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        billAdapter = new BillAdapter(list);
        // The empty view shows while list is empty, for example before the first page arrives or
        // when a refresh returns no data.
        billAdapter.setEmptyView(R.layout.layout_empty_common, smartRefresh);
        recyclerView.setAdapter(billAdapter);
    }

    @Override
    protected void initListener() {
        // Uses billAdapter, so it relies on initView having created it first.
        billAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 3 rows aren't opened; every other row starts BillDetailActivity.
                if(list.get(position).getType() == 3){
                    return;
                }
                Intent intent = new Intent();
                // Concatenating with "" turns the id into a String, matching getStringExtra("id")
                // in BillDetailActivity.
                intent.putExtra("id",list.get(position).getId() + "");
                startActivity(BillDetailActivity.class,intent);

            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 before requesting.
                current = 1;
                requestData(true);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is moved back on error, so a retry
                // after a failed load-more asks for the same page again.
                current = current + 1;
                requestData(false);
            }
        });
        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        smartRefresh.autoRefresh();
    }

    private void requestData(boolean isRefresh) {
        // isRefresh decides whether a reply replaces the list or extends it, and whether
        // finishRefresh or finishLoadMore ends the spinner.
        HttpClient.accountInfo(getNetTag(), current + "", type + "", new SimpleCallBack<AccountInfoModel>() {
            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：",e.getMessage());
                // A failed refresh keeps the old list and page; a failed load-more only rolls
                // current back.
                if (isRefresh) {
                    smartRefresh.finishRefresh();
                } else {
                    current = current - 1;
                    smartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(AccountInfoModel model) {
                if (isRefresh) {
                    // Cleared only once a refresh succeeds, so the old rows stay visible until new
                    // ones arrive.
                    list.clear();
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }

                // A null data page adds nothing but still updates the load-more state below.
                if (model.getData() != null) {
                    list.addAll(model.getData());
                }
                // Load-more turns off once the current page reaches the last page: with last_page
                // 3 and current 3 it is disabled, and a refresh back to current 1 turns it on
                // again.
                if (current >= model.getLast_page()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                }
                billAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_all;
    }

    /**
     * Chooses each row's layout from the record's type: 2 uses the commission layout and 3 the
     * cash-out layout.
     */
    public class BillAdapter extends BaseQuickAdapter<AccountInfoModel.DataBean, BaseViewHolder> {

        public BillAdapter(List<AccountInfoModel.DataBean> data) {
            super(data);

            //使用这个方法,注意要在setAdapter()之前设置
            setMultiTypeDelegate(new MultiTypeDelegate<AccountInfoModel.DataBean>() {
                //通过这个方法来判断需要使用的item布局
                @Override
                protected int getItemType(AccountInfoModel.DataBean model) {
                    //根据model里面的type的不同来进行区分
                    return model.getType();
                }
            });
            getMultiTypeDelegate()
                    //给每个布局类型绑定自己的布局文件
                    .registerItemType(2, R.layout.item_commission)
                    .registerItemType(3, R.layout.item_cashout);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccountInfoModel.DataBean model) {
            // This type is the record's own type and shadows the fragment's type field.
            int type = model.getType();
            switch (type) {
                case 3:
                    helper.setText(R.id.tv_money,"-￥" + model.getMoney());
                    helper.setText(R.id.tv_jiaoyiNo,model.getPay_no());
                    helper.setText(R.id.tv_time,model.getCreate_time());
                    // Status 1 or 3 shows success, 2 shows under review, and any other value shows
                    // failure.
                    if(model.getCommission_status() == 1 || model.getCommission_status() == 3){
                        helper.setText(R.id.tv_title, "提现成功");
                    }else if(model.getCommission_status() == 2){
                        helper.setText(R.id.tv_title, "提现审核中");
                    }else{
                        helper.setText(R.id.tv_title, "提现失败");
                    }
                    break;
                case 2:
                    helper.setText(R.id.tv_title,model.getCommission_type_name() + "-" + model.getUsername());
                    helper.setText(R.id.tv_money,"+￥" + model.getMoney());
                    helper.setText(R.id.tv_jiaoyiNo,model.getPay_no());
                    helper.setText(R.id.tv_orderNo,model.getOrder_no());
                    helper.setText(R.id.tv_recommender,model.getF_name());
                    helper.setText(R.id.tv_orderMoney,"￥" + model.getTotal_price());
                    helper.setText(R.id.tv_time,model.getCreate_time());
                    // When commission_type is the string "1", the order number and order amount
                    // rows are hidden; any other value, including null, shows them.
                    if(model.getCommission_type() != null && model.getCommission_type().equals("1")){
                        helper.setGone(R.id.ll_order_no,false);
                        helper.setGone(R.id.ll_order_money,false);
                    }else{
                        helper.setGone(R.id.ll_order_no,true);
                        helper.setGone(R.id.ll_order_money,true);
                    }
                    break;
                // Type 1 rows bind nothing here.
                case 1:
                    break;
            }
        }
    }
}
