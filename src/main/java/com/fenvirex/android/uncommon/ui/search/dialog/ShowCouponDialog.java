/*
 * A bottom sheet that lists the coupons getCouponCenterList returns for one goods id, page by
 * page, and lets the user take each one. The constructor only builds the views, so nothing is
 * fetched until a caller invokes getCouponList(true). After that, scrolling to the end calls
 * getCouponList(false) for the next page. page is advanced before each request and stepped back if
 * that request fails. A coupon that is taken successfully is marked received in place.
 */
package com.fenvirex.android.uncommon.ui.search.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponCenterAdapter;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBaseModel;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBean;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/**
 * 商品可领的优惠券，分页加载，逐张领取
 */
public class ShowCouponDialog extends BaseDialog {

    private String goodsId;
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private CouponCenterAdapter adapter;

    public ShowCouponDialog(Context context, String goodsId) {
        super(context, R.layout.dialog_show_coupon);
        this.goodsId = goodsId;
        setWidth(1f);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new CouponCenterAdapter();
        adapter.setOnCouponCenterAdapterListener(new CouponCenterAdapter.OnCouponCenterAdapterListener() {
            @Override
            public void onTakeNow(int position, CouponCenterBean item) {
                takeCoupon(position, item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getCouponList(false));
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public void getCouponList(boolean isRefresh) {
        // true restarts at page 1 and false moves on by one. current freezes the number for the
        // callbacks, since page may change again before they run.
        page = isRefresh ? 1 : page + 1;
        final int current = page;
        HttpClient.getCouponCenterList(goodsId, current, new ProgressSubscriber<CouponCenterBaseModel>(getContext()) {
            @Override
            public void onNext(CouponCenterBaseModel model) {
                refreshLayout.finishLoadMore();
                // A null model or data list returns early, after the footer has stopped, and
                // leaves load-more enabled.
                if (model == null || model.getData() == null) return;
                // Page 1 replaces the list, so a refresh drops the old coupons; later pages are
                // appended.
                if (current == 1) {
                    adapter.setNewData(model.getData());
                } else {
                    adapter.addData(model.getData());
                }
                // With last_page 3, loading page 2 keeps load-more on and loading page 3 turns it
                // off.
                refreshLayout.setEnableLoadMore(current < model.getLast_page());
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishLoadMore();
                // Steps page back so the next load-more retries the failed page; e.g. a request
                // for page 3 fails and page returns to 2. The step is skipped when page has
                // already moved on, for instance after a refresh reset it to 1, and page 1 is
                // never stepped below 1.
                if (page == current && current > 1) page = current - 1;
            }
        });
    }

    private void takeCoupon(int position, CouponCenterBean item) {
        // The coupon id is sent as text, along with a 1 and two empty strings. On success, the
        // same item object the adapter holds is marked received, and only the row at the tapped
        // position is redrawn.
        HttpClient.takeCoupon(1, String.valueOf(item.getId()), "", "", new ProgressSubscriber<CouponCenterBean>(getContext()) {
            @Override
            public void onNext(CouponCenterBean model) {
                ToastUtils.show("领取成功");
                item.setReceived(1);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the subscriber's own error handling, the exception message is shown as a
                // toast.
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
