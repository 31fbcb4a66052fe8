/*
 * Lists the user's coupons under three tabs. Each request carries the selected tab as scene and a
 * page number. Pull to refresh loads page 1 and replaces the list, and pull up asks for the next
 * page and appends it, with mPage stepped back if that fails. scene is shared with the row
 * adapter, which picks each card's background from the tab rather than from the coupon. Switching
 * tab sets scene and starts a refresh, so paging begins again at page 1.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.TabEntity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponBaseModel;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponNewBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;

/**
 * 我的优惠券: the user's coupons page by page, one tab per scene (1 unused, 2 used, 3 expired).
 */
public class CouponListActivity extends BaseActivity {

    private CommonTabLayout tabLayout;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;

    private CouponListAdapter adapter;
    /**
     * Current tab as the request's scene string. The adapter also reads it when binding rows.
     */
    private String scene = "1";
    /**
     * Page to request next; it is 1 after a refresh.
     */
    private int mPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initData() {
        tabLayout = findViewById(R.id.tablayout);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CouponListAdapter();
        // Shown in place of rows when a reply leaves the list empty.
        adapter.setEmptyView(R.layout.layout_empty_coupons, smartRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Tab order must match the mapping in onTabSelect: position 0 gives "1", position 1 gives
        // "2" and position 2 gives "3".
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("未使用", 0, 0));
        tabs.add(new TabEntity("已使用", 0, 0));
        tabs.add(new TabEntity("已过期", 0, 0));
        tabLayout.setTabData(tabs);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("我的优惠券");
    }

    @Override
    protected void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The third tab, position 2, gives scene "3". The refresh then resets mPage and
                // replaces the list.
                scene = String.valueOf(position + 1);
                smartRefresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; onError lowers it again so the next pull retries the
                // same page.
                mPage++;
                requestList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts at page 1.
                mPage = 1;
                requestList(true);
            }
        });
        smartRefresh.autoRefresh();
    }

    private void requestList(boolean isRefresh) {
        HttpClient.getCouponList(scene, mPage, new ProgressSubscriber<CouponBaseModel>(this, getDialog()) {
            @Override
            public void onNext(CouponBaseModel model) {
                // The spinner is finished first, so it stops even when the body is null.
                if (isRefresh) {
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }
                // A null body leaves the list and the load-more state untouched.
                if (model == null) return;
                if (isRefresh) {
                    // A refresh replaces the rows, using an empty list when data is null, while
                    // load more appends only non-null data.
                    adapter.setNewData(model.getData() == null ? new ArrayList<>() : model.getData());
                } else if (model.getData() != null) {
                    adapter.addData(model.getData());
                }
                // Load more stays on while pages remain: page 1 of last_page 1 turns it off at
                // once, and page 1 of 3 keeps it on.
                smartRefresh.setEnableLoadMore(mPage < model.getLast_page());
            }

            @Override
            public void onError(ApiException e) {
                // The subscriber's own error handling runs first, then this call's spinner is
                // ended.
                super.onError(e);
                if (isRefresh) {
                    smartRefresh.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is asked for again
                    // next time.
                    mPage--;
                    smartRefresh.finishLoadMore();
                }
            }
        });
    }

    private class CouponListAdapter extends BaseQuickAdapter<CouponNewBean, BaseViewHolder> {
        CouponListAdapter() {
            super(R.layout.item_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponNewBean item) {
            // Coupons still to be used get the active card, used and expired ones the grey one.
            helper.setBackgroundRes(R.id.ll_left, "1".equals(scene) ? R.drawable.icon_zuobeijing : R.drawable.ic_quan_nor);
            // Passing false to setGone hides the checkbox on every row of this list.
            helper.setGone(R.id.checkBox, false);
            // cut and max arrive as numeric strings and show as whole numbers with any fraction
            // dropped, so "20.00" shows 20 and "99.9" shows 99. A non-numeric value makes
            // parseDouble throw.
            helper.setText(R.id.tv_minus, (int) Double.parseDouble(item.getCut()) + "");
            helper.setText(R.id.tv_canUse, "满" + (int) Double.parseDouble(item.getMax()) + "元可使用");
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_paltform, "生效时间: " + item.getStart_time());
            helper.setText(R.id.tv_validate, "有效期至: " + item.getEnd_time());
        }
    }
}
