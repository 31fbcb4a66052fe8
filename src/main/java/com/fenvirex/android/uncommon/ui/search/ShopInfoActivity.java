/*
 * Shows the shop's name and service phone above a two-column grid of goods, loaded page by page
 * from getGoodsList. initData builds the adapter that initView attaches and initListener wires, so
 * those hooks must run in that order, and the request callbacks also rely on initView having
 * assigned refreshLayout. initListener fires the first request for page 1. Each successful
 * response appends its items and turns load-more off once the last page is reached. Tapping a
 * goods item opens GoodsDetailActivity, and tapping the phone number calls contactConsumer.
 */
package com.fenvirex.android.uncommon.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.ALog;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.adapter.RecommendGoodsAdapter;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsListResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * 店铺：店铺名、客服电话和店铺的全部商品
 */
public class ShopInfoActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecommendGoodsAdapter adapter;
    /**
     * The last page that loaded successfully; load-more always asks for page + 1.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void initData() {
        adapter = new RecommendGoodsAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("店铺").showTopBar();
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_service_tel)).setText(Configure.PHONE_NO);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_service_tel).setOnClickListener(v -> contactConsumer());
        // position indexes adapter.getData(), the list every loaded page was appended to. The
        // goods id is passed on both as its own extra and inside the detail URL built from it.
        adapter.setOnItemClickListener((a, view, position) -> {
            String goodId = adapter.getData().get(position).getId();
            Intent intent = new Intent();
            intent.putExtra("goodId", goodId);
            intent.putExtra("url", HttpClient.getGoodsDetailUrl(goodId));
            startActivity(GoodsDetailActivity.class, intent);
        });
        // Pull-to-refresh is off, so the list only ever grows by appending pages and nothing
        // clears it.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> requestGoods(page + 1));
        requestGoods(1);
    }

    private void requestGoods(int current) {
        HttpParams params = new HttpParams();
        params.put("page", "" + current);
        HttpClient.getGoodsList(getNetTag(), params, new SimpleCallBack<GoodsListResultBean>() {
            @Override
            public void onError(ApiException e) {
                // finishLoadMore runs first in both callbacks, so the load-more footer stops on
                // failure as well as on success.
                refreshLayout.finishLoadMore();
                ALog.v("店铺商品：", e.getMessage());
            }

            @Override
            public void onSuccess(GoodsListResultBean bean) {
                refreshLayout.finishLoadMore();
                // page moves only on success, so a failed request is retried on the next
                // load-more; e.g. page is 2, the request for 3 fails, page stays 2, and the retry
                // asks for 3 again.
                page = current;
                // A null data list adds nothing, but page still advances and the last-page check
                // below still runs.
                if (bean.getData() != null) {
                    adapter.addData(bean.getData());
                }
                // With last_page 4, loading page 3 leaves load-more on (3 < 4) and loading page 4
                // turns it off.
                refreshLayout.setEnableLoadMore(current < bean.getLast_page());
            }
        });
    }
}
