/*
 * Shows the member gift goods in a two-column grid with pull-to-refresh only. Each refresh asks
 * for page 1 for the current user and replaces the whole list, and a tap on a goods opens its
 * detail page. initData finds the views and builds the adapter, and initListener relies on both
 * being set when it wires the listeners and starts the first load.
 */
package com.fenvirex.android.uncommon.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.ShipGoodsBaseModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

/**
 * 会员礼包: every gift goods of the member programme; a tap opens the goods, where buying one
 * upgrades the member.
 */
public class MemberGiftBagActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private MemberShipHomeAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_member_gift_bag;
    }

    @Override
    protected void initData() {
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // false selects the full-list variant, so each card shows its sold count.
        mAdapter = new MemberShipHomeAdapter(false);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("会员礼包");
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped goods id goes to the detail page both as-is and inside the detail
                // URL.
                String id = mAdapter.getData().get(position).getId();
                Intent intent = new Intent(MemberGiftBagActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodId", id);
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(id));
                startActivity(intent);
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        // Load more is off, so only page 1 is ever requested.
        smartRefresh.setEnableLoadMore(false);
        // Triggers onRefresh, which makes the first request.
        smartRefresh.autoRefresh();
    }

    private void requestList() {
        // Always page 1, for the logged-in user's id.
        HttpClient.requestShipGoodsList(getNetTag(), 1, AppData.getUserId(), new SimpleCallBack<ShipGoodsBaseModel>() {
            @Override
            public void onSuccess(ShipGoodsBaseModel model) {
                smartRefresh.finishRefresh();
                // A null body or null data shows an empty list instead of keeping the old one.
                mAdapter.setNewData(model == null || model.getData() == null ? new ArrayList<>() : model.getData());
            }

            @Override
            public void onError(ApiException e) {
                smartRefresh.finishRefresh();
                // On failure the current list stays and the error message is shown.
                showToasty(e.getMessage());
            }
        });
    }
}
