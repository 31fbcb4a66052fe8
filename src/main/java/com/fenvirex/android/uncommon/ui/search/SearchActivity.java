/*
 * Runs a goods search whose query is the combination of five fields: keyword, category, brand,
 * country and sort order. Each filter popup writes its own field and calls autoRefresh. That
 * triggers onRefresh, which resets page to 1 and calls requestGoods with every field, so all
 * filters always apply together. Load-more advances page and appends results, and a failed request
 * rolls page back. The category, brand and country choices are fetched once at startup, and the
 * popups report a position that is looked up in the lists kept here.
 */
package com.fenvirex.android.uncommon.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.adapter.RecommendGoodsAdapter;
import com.fenvirex.android.uncommon.ui.search.bean.CountryListResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsListResultBean;
import com.fenvirex.android.uncommon.ui.search.bean.SortListResultBean;
import com.fenvirex.android.uncommon.ui.search.popwindow.BrandPopWindow;
import com.fenvirex.android.uncommon.ui.search.popwindow.FilterPopWindow;
import com.fenvirex.android.uncommon.ui.search.popwindow.SortPopWindow;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品：关键字、分类、品牌、国家、排序，分页加载
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * FilterPopWindow's rows (价格降序, 价格升序, 销量降序, 销量升序) as the server's order values.
     */
    private static final String[] ORDERS = {"3", "2", "1", "4"};

    private EditText etSearch;
    private TextView tvSort;
    private TextView tvBrand;
    private TextView tvCountry;
    private TextView tvFilter;
    private View llFilter;
    private View llEmpty;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecommendGoodsAdapter adapter;
    private SortPopWindow sortPopWindow;
    private BrandPopWindow brandPopWindow;
    private BrandPopWindow countryPopWindow;
    private FilterPopWindow filterPopWindow;
    /**
     * The popups report positions into these lists, so each must be the same list that was last
     * passed to its popup.
     */
    private List<CountryListResultBean> brandList = new ArrayList<>();
    private List<CountryListResultBean> countryList = new ArrayList<>();

    /**
     * Each filter starts empty and is sent as an empty parameter until the user chooses a value.
     */
    private String keywords = "";
    private String cateId = "";
    private String brandId = "";
    private String countryId = "";
    private String order = "";
    /**
     * The 1-based page last requested; refresh sets it to 1 and load-more raises it.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // 从分类进入时带着分类，按最深一级筛选
        Intent intent = getIntent();
        // Keeps the last non-empty of the three ids, so the deepest one given wins: firstId "10",
        // secondId "21" and an empty thirdId give cateId "21".
        for (String key : new String[]{"firstId", "secondId", "thirdId"}) {
            if (!TextUtils.isEmpty(intent.getStringExtra(key))) {
                cateId = intent.getStringExtra(key);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().hideTopBar();
        etSearch = findViewById(R.id.et_search);
        tvSort = findViewById(R.id.tv_sort);
        tvBrand = findViewById(R.id.tv_brand);
        tvCountry = findViewById(R.id.tv_country);
        tvFilter = findViewById(R.id.tv_filter);
        llFilter = findViewById(R.id.ll_filter);
        llEmpty = findViewById(R.id.ll_empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // A label passed in by the launching screen replaces the sort tab's default text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sortName"))) {
            tvSort.setText(getIntent().getStringExtra("sortName"));
        }
        adapter = new RecommendGoodsAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // One listener shared by all four popups, so that closing any of them closes every open
        // popup.
        View.OnClickListener dismiss = v -> dismissPop();
        sortPopWindow = new SortPopWindow(this, (id1, id2, id3, title) -> {
            // Same deepest-first rule as initData: id3 if non-empty, otherwise id2 if non-empty,
            // otherwise id1, even when id1 is empty.
            cateId = !TextUtils.isEmpty(id3) ? id3 : !TextUtils.isEmpty(id2) ? id2 : id1;
            tvSort.setText(title);
            dismissPop();
            refreshLayout.autoRefresh();
        }, dismiss);
        brandPopWindow = new BrandPopWindow(this, pos -> {
            // pos indexes brandList, and the id is turned into a string by concatenation before it
            // is sent as brand_id.
            brandId = "" + brandList.get(pos).getId();
            tvBrand.setText(brandList.get(pos).getName());
            dismissPop();
            refreshLayout.autoRefresh();
        }, dismiss);
        countryPopWindow = new BrandPopWindow(this, pos -> {
            countryId = "" + countryList.get(pos).getId();
            tvCountry.setText(countryList.get(pos).getName());
            dismissPop();
            refreshLayout.autoRefresh();
        }, dismiss);
        filterPopWindow = new FilterPopWindow(this, pos -> {
            // FilterPopWindow must report positions 0 to 3; for example, pos 1 sends order "2".
            order = ORDERS[pos];
            dismissPop();
            refreshLayout.autoRefresh();
        }, dismiss);
        // Called only after all popups exist, because the responses fill them through setList and
        // setTrandList.
        requestFilters();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        tvSort.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the id from the row at the clicked position and passes both the id and its
                // detail URL to the detail screen.
                String goodId = adapter.getData().get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("goodId", goodId);
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(goodId));
                startActivity(GoodsDetailActivity.class, intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                page = 1;
                requestGoods();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is advanced before the request; onError rolls it back if the load
                // fails.
                page++;
                requestGoods();
            }
        });
        // The first page loads through the same onRefresh path as every later refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                // An empty or all-space input shows a toast and keeps the previous keywords; the
                // return leaves onClick without refreshing.
                String input = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showToasty("请输入搜索内容");
                    return;
                }
                AppUtils.hideSoftInput(etSearch);
                // Keywords change only here, so typing alone does not affect the query, and
                // refreshes started by the filters reuse the last submitted keywords.
                keywords = input;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_sort:
                showPop(sortPopWindow);
                break;
            case R.id.tv_brand:
                showPop(brandPopWindow);
                break;
            case R.id.tv_country:
                showPop(countryPopWindow);
                break;
            case R.id.tv_filter:
                showPop(filterPopWindow);
                break;
        }
    }

    /**
     * Closes every other popup first so only one is ever open, then anchors this one below the
     * filter bar.
     */
    private void showPop(PopupWindow popupWindow) {
        dismissPop();
        popupWindow.showAsDropDown(llFilter);
    }

    private void dismissPop() {
        for (PopupWindow p : new PopupWindow[]{sortPopWindow, brandPopWindow, countryPopWindow, filterPopWindow}) {
            if (p.isShowing()) {
                p.dismiss();
            }
        }
    }

    //分类、品牌、国家
    private void requestFilters() {
        // A null list is replaced by an empty one so each popup always receives a non-null list.
        HttpClient.getAllSortList(new ProgressSubscriber<List<SortListResultBean>>(this) {
            @Override
            public void onNext(List<SortListResultBean> list) {
                sortPopWindow.setList(list != null ? list : new ArrayList<>());
            }
        });
        HttpClient.getGoodsBrands(new ProgressSubscriber<List<CountryListResultBean>>(this) {
            @Override
            public void onNext(List<CountryListResultBean> list) {
                // brandList is replaced rather than filled in place, so the list given to the
                // popup and the one read by the click handler stay the same object.
                brandList = list != null ? list : new ArrayList<>();
                brandPopWindow.setTrandList(brandList);
            }
        });
        HttpClient.getCountries(new ProgressSubscriber<List<CountryListResultBean>>(this) {
            @Override
            public void onNext(List<CountryListResultBean> list) {
                countryList = list != null ? list : new ArrayList<>();
                countryPopWindow.setTrandList(countryList);
            }
        });
    }

    private void requestGoods() {
        // page may change before the response arrives, for example when a refresh starts during a
        // load-more, so the callbacks compare against the page this request asked for.
        final int current = page;
        HttpParams params = new HttpParams();
        params.put("keywords", keywords);
        params.put("cate_id", cateId);
        params.put("brand_id", brandId);
        params.put("country_id", countryId);
        params.put("order", order);
        params.put("page", "" + current);
        HttpClient.getGoodsList(getNetTag(), params, new SimpleCallBack<GoodsListResultBean>() {
            @Override
            public void onError(ApiException e) {
                // Both indicators are finished because the callback does not know whether a
                // refresh or a load-more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load of page 3 sets page back to 2, so the next load-more asks for 3
                // again. If a refresh has already reset page to 1, page no longer equals current
                // and nothing changes.
                if (page == current && current > 1) page = current - 1;
                ALog.v("搜索商品：", e.getMessage());
            }

            @Override
            public void onSuccess(GoodsListResultBean bean) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The first page replaces all rows; later pages are appended, and a later page
                // with null data leaves the list as it is.
                if (current == 1) {
                    adapter.setNewData(bean.getData() != null ? bean.getData() : new ArrayList<>());
                } else if (bean.getData() != null) {
                    adapter.addData(bean.getData());
                }
                // Load-more stays on while pages remain: with current 2 and last_page 3 it is
                // enabled, and with current 3 it is disabled.
                refreshLayout.setEnableLoadMore(current < bean.getLast_page());
                // The empty view depends on the whole list, not on this page, so an empty later
                // page does not show it.
                llEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
