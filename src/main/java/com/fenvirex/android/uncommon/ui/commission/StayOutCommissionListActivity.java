/*
 * Shows a paged, pull-to-refresh list of pending commission records that can be filtered by reward
 * type. initData loads the reward types into filterList, and initListener wires the adapter, the
 * filter popup toggle and the refresh and load-more listeners, then starts a refresh that loads
 * page 1. mPage, mSelectType and filterList are shared by the listeners, the popup and both
 * network callbacks. Each response is stamped with can_send_time, then replaces or extends the
 * adapter data, and load-more is switched on or off by comparing mPage with last_page.
 */
package com.fenvirex.android.uncommon.ui.commission;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.commission.popwindow.FilterRecordTypePopWindow;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class StayOutCommissionListActivity extends BaseActivity {

    /**
     * The four view fields are assigned by StayOutCommissionListActivity_ViewBinding; they must be
     * bound before initListener runs, since it uses them directly.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llFilter;
    TextView tvRewardType;

    /**
     * One-based page number sent with every list request; refresh sets it back to 1.
     */
    private int mPage = 1;
    private StayOutRewardAdapter mAdapter;
    private FilterRecordTypePopWindow filterRecordTypePopwindow;

    private List<RewardTypeBean> filterList = new ArrayList<>();
    /**
     * -1 selects the synthetic first filter entry, which requestTypeList gives the same id; the
     * value is sent unchanged with each list request.
     */
    private int mSelectType = -1;


    @Override
    protected int getLayout() {
        return R.layout.activity_stayout_commission_list;
    }

    @Override
    protected void initData() {
        // Only the filter types are loaded here; the list itself is loaded by the auto-refresh
        // started at the end of initListener.
        requestTypeList();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("待发放佣金明细");
    }

    @Override
    protected void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StayOutRewardAdapter();
        // The empty layout is placed in the RecyclerView's parent and appears whenever the adapter
        // holds no items.
        mAdapter.setEmptyView(R.layout.empty_commission_layout, (ViewGroup) recyclerView.getParent());
        mAdapter.setFooterView(AppUtils.getFooterView(this, recyclerView));
        recyclerView.setAdapter(mAdapter);

        // The first click creates and opens the popup; later clicks open it when hidden and close
        // it when showing.
        tvRewardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterRecordTypePopwindow == null) {
                    showFilterPopWindow(true);
                } else {
                    showFilterPopWindow(!filterRecordTypePopwindow.isShowing());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request and decreased again on error, so a failed
                // load-more asks for that page again on the next try.
                mPage++;
                requestData(false);
            }
        });

        // Fires the refresh listener, which requests page 1; it has to come after the listeners
        // are set, or that first load would not happen.
        refreshLayout.autoRefresh();
    }


    /**
     * The popup is built once from filterList and keeps that list; if it opens before
     * requestTypeList returns, it shows the later-filled list once it lays out again.
     */
    private void showFilterPopWindow(boolean show) {
        if (filterRecordTypePopwindow == null) {
            filterRecordTypePopwindow = new FilterRecordTypePopWindow(this, filterList, new FilterRecordTypePopWindow.FilterRewardPopWindowListener() {
                @Override
                public void filterItemClick(int position) {
                    filterRecordTypePopwindow.dismiss();
                    // position indexes filterList, so position 0 is the synthetic entry with id
                    // -1; the reload then starts again from page 1 with the new type.
                    mSelectType = filterList.get(position).getId();
                    requestData(true);
                }
            });
        }

        if (show) {
            // Opens the popup anchored below the filter row.
            filterRecordTypePopwindow.showAsDropDown(llFilter);
        } else {
            if (filterRecordTypePopwindow.isShowing()) {
                filterRecordTypePopwindow.dismiss();
            }
        }
    }

    private void requestTypeList() {
        HttpClient.requestRewardTypeList(getNetTag(), new SimpleCallBack<List<RewardTypeBean>>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(List<RewardTypeBean> res) {
                // Clearing first keeps repeated successes from stacking duplicates; a null
                // response counts as an empty list, leaving just the checked first entry. With two
                // server types, filterList ends as three entries, the synthetic one at index 0.
                filterList.clear();
                List<RewardTypeBean> list = null == res ? new ArrayList<>() : res;
                RewardTypeBean all = new RewardTypeBean();
                all.setId(-1);
                all.setName("全部");
                all.setChecked(true);
                filterList.add(all);
                filterList.addAll(list);
            }
        });
    }

    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            // Load-more may have been turned off by reaching the last page earlier, so a fresh
            // load turns it on again.
            refreshLayout.setEnableLoadMore(true);
        }
        HttpClient.requestRewardList(getNetTag(), mPage, mSelectType, new SimpleCallBack<BaseRewardRes>() {
            @Override
            public void onError(ApiException e) {
                // Only the running indicator is stopped and a failed load-more page is given
                // back; existing items stay as they were.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    mPage--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseRewardRes res) {
                // The indicator is stopped before the null check, so it stops even when the
                // response body is null.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                if (null == res) {
                    return;
                }
                List<BaseRewardRes.RewardBean> pageList = res.getList().getData();
                if (pageList != null) {
                    for (BaseRewardRes.RewardBean rewardBean : pageList) {
                        // Copies the response-wide time into each item, since the adapter sees
                        // only single items.
                        rewardBean.setCanSendTime(res.getCan_send_time());
                    }

                    if (isRefresh) {
                        // A refresh replaces all rows, while load-more appends the new page after
                        // the existing ones.
                        mAdapter.setNewData(pageList);
                    } else {
                        mAdapter.addData(res.getList().getData());
                    }
                }

                // With last_page 2, page 2 turns load-more off and page 1 keeps it on; a last_page
                // of 0 also turns it off, since mPage is at least 1.
                if (mPage >= res.getList().getLast_page()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }
}
