/*
 * Shows one tab of a paged order list, filtered by the state passed to newInstance, and sends row
 * actions to detail, payment, logistics and evaluation screens or to server calls. Loading always
 * starts in the SmartRefreshLayout: autoRefresh triggers onRefresh, which resets current_page and
 * calls requestList. requestList maps the tab state to a server status code and calls
 * getOrderList, whose success path fillData rewrites the shared list that OrderAdapter was given
 * in initView. Every successful cancel, confirm, delete or revoke ends with autoRefresh, so the
 * list reloads from page 1. Each row nests a ChildOrderAdapter for its goods.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseAdapter;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.model.OrderListModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.order.bean.CancelOrderReasonAdapterBean;
import com.fenvirex.android.uncommon.ui.order.bean.EvaluateValueBean;
import com.fenvirex.android.uncommon.ui.order.bean.ReasonListBean;
import com.fenvirex.android.uncommon.ui.order.dialog.CancelOrderDialog;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： @订单fragment
 */

public class OrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private OrderAdapter orderAdapter;
    /**
     * Shared backing list: fillData changes it in place and only calls notifyDataSetChanged, so
     * the adapter is expected to hold this same list from setNewData in initView. Every click
     * handler reads it by adapter position.
     */
    private List<OrderListModel.DataBean> list = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the latest request: reset to 1 on refresh, raised before load-more and
     * compared with the server's last_page in fillData.
     */
    int current_page = 1;
    private Intent intent;
    /**
     * Cancel time limit from the most recent list response, forwarded as cancel_limit to the
     * payment screen.
     */
    private String cancel_time;
    /**
     * Tab index read from the arguments in initView; requestList turns it into the server status
     * string.
     */
    private int state;//  0、全部，1等待付款  2等待发货  3等待收货  4待评价


    /**
     * The tab state travels in the arguments bundle, so it is still there when the fragment is
     * re-created; initView reads it back.
     */
    public static OrderFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Relies on creation through newInstance; without arguments getArguments() returns null.
        state = getArguments().getInt("state");
        orderAdapter = new OrderAdapter();
        orderAdapter.setEmptyView(R.layout.layout_empty_order, refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(orderAdapter);
        // The list starts empty, so the empty view shows until the first load fills it.
        orderAdapter.setNewData(list);

    }


    @Override
    protected void initListener() {
        // Row clicks open details; child clicks fire only for the views registered with
        // addOnClickListener in convert, and those depend on each row's status.
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setOnItemChildClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page number is bumped before the request and rolled back in onError, so a
                // failed load-more asks for the same page on the next attempt.
                current_page++;
                requestList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh always restarts from page 1; fillData then clears the list before
                // adding the page.
                current_page = 1;
                requestList(true);
            }
        });
    }



    /**
     * setUserVisibleHint can be called before the view hierarchy exists; this flag, set in
     * onActivityCreated, keeps the auto-refresh from running until then.
     */
    private boolean isViewInitFinished = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitFinished = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible, in addition to the reload in onResume.
        if (isVisibleToUser && isViewInitFinished) {
            if (null != refreshLayout) {
                refreshLayout.autoRefresh();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the detail, payment or evaluation screens
        // show on return; this also performs the first load.
        refreshLayout.autoRefresh();
    }

    //请求数据
    private void requestList(boolean isRefresh) {
        // Tab index and server status differ: tab 2 sends "3", tab 3 sends "4" and tab 4 sends
        // "6". Any other state makes no request.
        switch (state) {
            case 0://全部
                getOrderList(isRefresh, "");
                break;
            case 1://等待支付
                getOrderList(isRefresh, "1");
                break;
            case 2: //待发货
                getOrderList(isRefresh, "3");
                break;
            case 3://待收货
                getOrderList(isRefresh, "4");
                break;
            case 4://待评价
                getOrderList(isRefresh, "6");
                break;
        }
    }

    //获取列表数据
    private void getOrderList(boolean isRefresh, String status) {
        // current_page is read when the call is made, so the value just set by onRefresh or
        // onLoadMore is the page requested.
        HttpClient.getOrderList(getNetTag(), status, current_page, new SimpleCallBack<OrderListModel>() {

            @Override
            public void onError(ApiException e) {
                // On error the list is left as it was; only the refresh or load-more indicator is
                // stopped.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    current_page--;
                    refreshLayout.finishLoadMore();
                }
                ALog.d("接口异常：", e.getMessage());
            }

            @Override
            public void onSuccess(OrderListModel data) {
                fillData(isRefresh, data);
            }
        });
    }

    //数据填充
    private void fillData(boolean isRefresh, OrderListModel bean) {
        // Overwritten on every page, so the pay button forwards the value from the last response.
        cancel_time = bean.getCancel_time();
        if (isRefresh) {
            // Clearing waits until the new page has arrived, so the old rows stay on screen during
            // a refresh.
            list.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null data array adds nothing but still updates the load-more state below.
        if (bean.getData() != null)
            list.addAll(bean.getData());
        // Example: with last_page 3, load-more stays on after pages 1 and 2 and is switched off
        // once page 3 arrives (3 >= 3). A last_page of 0 also turns it off on page 1.
        if (current_page >= bean.getLast_page()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // A full rebind is needed because the list was changed directly.
        orderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reuses the intent field; each handler overwrites it with a new Intent before use.
        intent = new Intent();
        intent.putExtra("id", list.get(position).getId() + "");
        String refund_status = list.get(position).getRefund_status();
        int order_status = list.get(position).getOrder_status();
        // A non-empty refund_status marks a refund or return order; the same test picks order_type
        // in the logistics and delete actions.
        if (TextUtils.isEmpty(refund_status))
            intent.putExtra("order_type", "1");//普通订单
        else
            intent.putExtra("order_type", "2");//退款订单
        intent.putExtra("orderStatus", order_status);
        startActivity(OrderDetailsActivity.class, intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Which ids can arrive depends on the row, since convert registers only the buttons its
        // status shows.
        switch (view.getId()) {
            case R.id.tv_cancel_order://取消订单
                // Cancelling first fetches the reason list; the dialog opens only after that list
                // loads.
                getReason(list.get(position).getId() + "");
                break;
            case R.id.tv_pay_money: {//付款
                AppData.setWhere("3");
                Intent intent = new Intent();
                intent.putExtra("order_no", list.get(position).getOrder_no());
                intent.putExtra("price", list.get(position).getTotal_price());
                intent.putExtra("create_time", list.get(position).getCreate_time());
                // cancel_time comes from the last list response, not from this row.
                intent.putExtra("cancel_limit", cancel_time);
                startActivity(PayActivity.class, intent);
                break;
            }
            case R.id.tv_look_logistics://查看物流
                // Same test as onItemClick: "1" for a normal order, "2" for a refund or return.
                if (TextUtils.isEmpty(list.get(position).getRefund_status())) {
                    jumpLogistics(position, "1");
                } else {
                    jumpLogistics(position, "2");
                }
                break;
            case R.id.tv_certain_receive://去收货
                confirmOrder(list.get(position).getId() + "");
                break;
            case R.id.tv_back_apply://撤销申请
                cancelReturnGoods(list.get(position).getId() + "");
                break;
            case R.id.tv_value://评价
                value(position);
                break;
            case R.id.tv_delete_order://删除订单
                // The second argument is "1" for a normal order and "2" for a refund record.
                delOrder(list.get(position).getId() + "", TextUtils.isEmpty(list.get(position).getRefund_status()) ? "1" : "2");
                break;
        }

    }


    /**
     * 显示取消订单弹窗
     */
    private void showCancelOrderDialog(List<CancelOrderReasonAdapterBean> cancelOrderReasonAdapterBeans, String id) {
        // The dialog receives the reason rows built in getReason; on confirm, the chosen reason
        // and this order id go to cancelOrder.
        new CancelOrderDialog(getActivity(), cancelOrderReasonAdapterBeans, new CancelOrderDialog.onSureClickListener() {

            @Override
            public void onSure(String reason) {
                // The super.onNext and super.onError calls keep the ProgressSubscriber base
                // handling, which was built with the loading dialog.
                HttpClient.cancelOrder(id, reason, new ProgressSubscriber<Object>(getActivity(), getLoadingDialog()) {
                    @Override
                    public void onNext(Object data) {
                        super.onNext(data);
                        showToasty("提交成功");
                        // Reloads from page 1 so the cancelled order's new status appears.
                        refreshLayout.autoRefresh();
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

    //获取取消原因列表
    private void getReason(String id) {

        // Uses a raw String callback and parses it here: result 0 counts as success, and any other
        // value shows the server message instead of the dialog.
        HttpClient.getReason(new CallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                ALog.d("接口异常：", e.getMessage());

            }

            @Override
            public void onSuccess(String data) {
                ReasonListBean reasonListBean = GsonUtils.toBean(data, ReasonListBean.class);
                if (reasonListBean.getResult() == 0) {
                    List<CancelOrderReasonAdapterBean> beanList = new ArrayList<>();
                    beanList.clear();
                    // Each reason becomes an unselected (false) adapter bean, in server order.
                    for (int i = 0; i < reasonListBean.getReData().getReason().size(); i++) {
                        beanList.add(new CancelOrderReasonAdapterBean(false, reasonListBean.getReData().getReason().get(i)));
                    }
                    showCancelOrderDialog(beanList, id);
                } else {
                    showToasty(reasonListBean.getMessage());
                }
            }
        });

    }

    //评价
    private void value(int position) {
        // Builds one evaluation entry per product of the order, with its numbers turned into
        // strings, and passes them all as one list extra.
        ArrayList<EvaluateValueBean> valueBeans = new ArrayList<>();
        for (OrderListModel.DataBean.ProductsBean bean : list.get(position).getProducts()) {
            EvaluateValueBean evaluateValueBean = new EvaluateValueBean();
            evaluateValueBean.setGoods_id(bean.getGoods_id()+"");
            evaluateValueBean.setPicUrl(bean.getGoods_img());
            evaluateValueBean.setTitle(bean.getName());
            evaluateValueBean.setProductName(bean.getProduct_name());
            evaluateValueBean.setProductId(bean.getProduct_id() + "");
            evaluateValueBean.setPrice(bean.getPrice() + "");
            evaluateValueBean.setCommentNo(bean.getNum() + "");
            valueBeans.add(evaluateValueBean);
        }
        intent = new Intent();
        intent.putExtra("order_id", list.get(position).getId() + "");
        intent.putExtra("products", valueBeans);
        startActivity(OrderEvaluateActivity.class, intent);


    }

    //确认收货
    private void confirmOrder(String id) {

        HttpClient.confirmOrder(id, new ProgressSubscriber<Object>(getContext(), getLoadingDialog()) {
            @Override
            public void onNext(Object data) {
                super.onNext(data);
                showToasty("收货成功");
                // A successful receipt reloads the whole list from page 1 rather than patching
                // this row.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });

    }

    //删除/退款记录
    private void delOrder(String id, String order_type) {

        // order_type tells the server whether id is a normal order or a refund record.
        HttpClient.delOrder(id, order_type, new ProgressSubscriber<Object>(getContext(), getLoadingDialog()) {
            @Override
            public void onNext(Object data) {
                super.onNext(data);
                showToasty("删除成功");
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });

    }

    /**
     * 撤销申请退货
     */
    private void cancelReturnGoods(String order_id) {

        HttpClient.cancelReturnGoods(order_id, new ProgressSubscriber<Object>(getContext(), getLoadingDialog()) {
            @Override
            public void onNext(Object data) {
                super.onNext(data);
                showToasty("撤销申请成功");
                // Reloads so the row's refund state is read again from the server.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：", e.getMessage());
            }
        });

    }

    //查看物流
    private void jumpLogistics(int position, String reback_state) {
        intent = new Intent();
        intent.putExtra("order_id", list.get(position).getId() + "");
        // order_type here is the reback_state that the caller chose from refund_status.
        intent.putExtra("order_type", reback_state);
        // Total item count across the order's goods; stays 0 when the relevant list is null.
        int num = 0;
        if (reback_state.equals("1")) {
            //正常商品
            if (list.get(position).getProducts() != null) {
                // The image extra is the first item's image only.
                intent.putExtra("images", list.get(position).getProducts().get(0).getGoods_img());
                for (int i = 0; i < list.get(position).getProducts().size(); i++) {
                    num += list.get(position).getProducts().get(i).getNum();
                }
            }
        } else if (reback_state.equals("2")) {
            //退款、退货商品
            if (list.get(position).getDetail() != null) {
                // Refund orders take image and count from detail instead of products; for example,
                // detail items with num 2 and 1 give num "3".
                intent.putExtra("images", list.get(position).getDetail().get(0).getGoods_img());
                for (int i = 0; i < list.get(position).getDetail().size(); i++) {
                    num += list.get(position).getDetail().get(i).getNum();
                }
            }

        }
        intent.putExtra("num", num + "");
        startActivity(OrderTrackingActivity.class, intent);
    }

    /**
     * Binds one order row. Rows are recycled, so convert first resets every status text and button
     * through showButton, then turns on only what the status needs.
     */
    private class OrderAdapter extends BaseAdapter<OrderListModel.DataBean, BaseViewHolder> {


        public OrderAdapter() {
            super(R.layout.item_my_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListModel.DataBean item) {

            helper.setText(R.id.tv_order_num, "订单编号：" + item.getOrder_no());
            helper.setText(R.id.tv_money, "￥" + item.getTotal_price());
            // Each row holds a nested list; a new layout manager and a new adapter are set on
            // every bind.
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecyclerUtils.AddVDecoration(getActivity(), recyclerView, R.drawable.shape_recycler_space1);
            showButton(helper);
            // Refund status takes priority: a row with any refund_status shows its detail goods
            // and refund labels, and order_status is ignored.
            if (!TextUtils.isEmpty(item.getRefund_status())) {
                //退款状态
                recyclerView.setAdapter(new ChildOrderAdapter(list.get(helper.getAdapterPosition()).getDetail()));
                helper.setText(R.id.tv_is_should, "实付金额");
                // Statuses 1, 2 and 4 leave action buttons visible; 3, 5 and 6 hide the whole
                // bottom bar. An unknown value leaves the bar shown but empty, since showButton
                // hid every button.
                switch (item.getRefund_status()) {
                    case "1":
                        helper.setText(R.id.tv_state_gold, "退货审核中");
                        // In this holder, setGone(id, true) makes the view visible and false hides
                        // it.
                        helper.setGone(R.id.tv_back_apply, true);
                        // Registering the click is what routes taps on this button to
                        // onItemChildClick.
                        helper.addOnClickListener(R.id.tv_back_apply);
                        break;
                    case "2":
                        helper.setText(R.id.tv_state_black, "退货审核通过");
                        helper.setGone(R.id.tv_back_apply, true);
                        helper.addOnClickListener(R.id.tv_back_apply);
                        break;
                    case "3":
                        helper.setText(R.id.tv_state_gold, "退款审核中");
                        helper.setGone(R.id.ll_bottom, false);
                        break;
                    case "4":
                        helper.setText(R.id.tv_state_black, "退款审核通过");
                        helper.setGone(R.id.tv_delete_order, true);
                        helper.addOnClickListener(R.id.tv_delete_order);
                        break;
                    case "5":
                        helper.setText(R.id.tv_state_red, "退货审核拒绝");
                        helper.setGone(R.id.ll_bottom, false);
                        break;
                    case "6":
                        helper.setText(R.id.tv_state_red, "退款审核拒绝");
                        helper.setGone(R.id.ll_bottom, false);
                        break;
                }
            } else {
                // Normal orders list their products; the int order_status is compared as a string
                // so "-1" can share the switch.
                recyclerView.setAdapter(new ChildOrderAdapter(list.get(helper.getAdapterPosition()).getProducts()));
                // Example: status 3 shows the logistics and confirm-receipt buttons, 4 shows
                // evaluate and delete, 5 shows only delete with black text.
                switch ("" + item.getOrder_status()) {
                    case "1":
                        helper.setText(R.id.tv_state_gold, "等待付款");
                        helper.setGone(R.id.tv_cancel_order, true);
                        helper.setGone(R.id.tv_pay_money, true);
                        helper.setText(R.id.tv_is_should, "应付金额");
                        helper.addOnClickListener(R.id.tv_cancel_order);
                        helper.addOnClickListener(R.id.tv_pay_money);
                        break;
                    case "2":
                        helper.setText(R.id.tv_state_gold, "等待发货");
                        helper.setGone(R.id.ll_bottom, false);
                        helper.setText(R.id.tv_is_should, "实付金额");
                        break;
                    case "3":
                        helper.setText(R.id.tv_state_gold, "等待收货");
                        helper.setGone(R.id.tv_look_logistics, true);
                        helper.setGone(R.id.tv_certain_receive, true);
                        helper.addOnClickListener(R.id.tv_look_logistics);
                        helper.addOnClickListener(R.id.tv_certain_receive);
                        helper.setText(R.id.tv_is_should, "实付金额");
                        break;
                    case "4":
                        helper.setText(R.id.tv_state_gold, "交易完成");
                        helper.setGone(R.id.tv_value, true);
                        helper.setGone(R.id.tv_delete_order, true);
                        helper.addOnClickListener(R.id.tv_value);
                        helper.addOnClickListener(R.id.tv_delete_order);
                        break;
                    case "5":
                        helper.setText(R.id.tv_state_black, "交易完成");
                        helper.setGone(R.id.tv_delete_order, true);
                        helper.addOnClickListener(R.id.tv_delete_order);
                        break;
                    case "-1":
                        helper.setText(R.id.tv_state_gold, "交易关闭");
                        helper.setGone(R.id.tv_delete_order, true);
                        helper.addOnClickListener(R.id.tv_delete_order);
                        break;
                }
            }
        }

        private void showButton(BaseViewHolder holder) {

            // All three status texts are cleared because each status writes to just one of the
            // gold, black or red views.
            holder.setText(R.id.tv_state_gold, "");
            holder.setText(R.id.tv_state_black, "");
            holder.setText(R.id.tv_state_red, "");

            holder.setGone(R.id.ll_bottom, true);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_money, false);
            holder.setGone(R.id.tv_look_logistics, false);
            holder.setGone(R.id.tv_certain_receive, false);
            holder.setGone(R.id.tv_back_apply, false);
            holder.setGone(R.id.tv_value, false);
            holder.setGone(R.id.tv_delete_order, false);
        }

    }

    /**
     * Lists one order's goods inside a row; the data may be either products or detail, both typed
     * as ProductsBean.
     */
    private class ChildOrderAdapter extends BaseQuickAdapter<OrderListModel.DataBean.ProductsBean, BaseViewHolder> {

        public ChildOrderAdapter(@Nullable List<OrderListModel.DataBean.ProductsBean> data) {
            super(R.layout.item_order_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListModel.DataBean.ProductsBean item) {
            FrescoUtil.loadImage(helper.getView(R.id.draweeView), item.getGoods_img());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_size, item.getProduct_name());
            // Any goods_status not listed leaves the tag's visibility and text from the view's
            // previous binding.
            switch (item.getGoods_status() + "") {
                case "1":
                    helper.setVisible(R.id.tv_reback_success, false);
                    break;

                case "3":
                case "7":
                    helper.setVisible(R.id.tv_reback_success, true);
                    helper.setText(R.id.tv_reback_success, "审核被拒绝");
                    break;

                case "2":
                case "4":
                case "5":
                    helper.setVisible(R.id.tv_reback_success, true);
                    helper.setText(R.id.tv_reback_success, "退货中");
                    break;
                case "6":
                    helper.setVisible(R.id.tv_reback_success, true);
                    helper.setText(R.id.tv_reback_success, "已退货");
                    break;

            }
            // Shows the per-item origin_price, while the row total uses total_price.
            helper.setText(R.id.tv_price, "￥" + item.getOrigin_price());
            helper.setText(R.id.tv_num, "x" + item.getNum());

        }
    }

}
