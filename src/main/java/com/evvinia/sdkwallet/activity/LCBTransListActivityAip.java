/*
 * Shows a paged list of 理财宝 transactions for one org, and optionally one product, and opens a
 * transaction's detail screen on tap. pageNo drives every query: pull to refresh resets it to 1,
 * load more increments it, and a failed request steps it back. onActionCompleted clears the list
 * on page 1 and otherwise appends, then decides from the response totals whether load more stays
 * enabled. onFinishReq switches between the list and the empty hint and ends both refresh
 * animations.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.LcbTransAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBTransListVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 理财宝交易列表页
 * </pre>
 */
public class LCBTransListActivityAip extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback {

    //交易列表
    private List<LCBTransListVo> transList = new ArrayList<LCBTransListVo>();
    //交易机构（产品级）
    private String orgCode = "";
    //产品代码
    private String productCode = "";
    //交易列表
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyHint;
    private LcbTransAdapter adapter;
    //页容量固定20条
    private String pageSize = "20";
    //页码
    private int pageNo = 1;
    //下拉刷新、上拉加载监听
    PullToRefreshBase.OnRefreshListener2<ListView> pullListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo = 1;
            queryTransList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo++;
            queryTransList();
        }
    };

    public void onStartReq() {
        showLoadingDialog();
    }

    public void onFinishReq() {
        dismissLoadingDialog();
        // Runs after each request, so a first page with no rows swaps the refreshable list for the
        // empty hint.
        if (transList.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.GONE);
        }
        //关闭下拉和上拉
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_trans_list, FLAG_TITLE_LINEARLAYOUT);
    }

    public void init() {
        getTitlebarView().setTitle("明细");
        listView = (ListView) findViewById(R.id.lv_trans_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refreshLayout);
        emptyHint = (TextView) findViewById(R.id.tv_no_trans_hint);
        listView.setOnItemClickListener(this);
        adapter = new LcbTransAdapter(mActivity, transList);
        listView.setAdapter(adapter);

        if (getIntent().getExtras() != null) {
            // Without extras, both codes stay empty and the query sends an empty JGBH and no CPDM.
            orgCode = getIntent().getStringExtra("JGBH");
            productCode = getIntent().getStringExtra("CPDM");
        }
        // The first page is requested before the refresh listeners are attached; pageNo is still 1
        // here.
        queryTransList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                queryTransList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                queryTransList();
            }
        });

    }

    public void onActionCompleted(RequestParams resp, String methodName) {
        // Page 1 replaces the list rather than appending, so a refresh does not duplicate rows.
        if (pageNo == 1) {
            transList.clear();
            adapter.notifyDataSetChanged();
        }
        JsonArray list = resp.getJsonArray("TXN");
        // An empty page leaves the load more setting as it was.
        if (!StringUtils2.isEmpty(list) && list.length() > 0) {
            for (int i = 0; i < list.length(); i++)
                transList.add(new LCBTransListVo(list.getObject(i)));
            // Load more stays on only while fewer rows are held than ZTS and SFJS equals "1"; a
            // missing ZTS counts as 2147483647 and a missing SFJS as "1". For example, with ZTS
            // 45, two pages give 40 < 45, so it stays on; a third page of 5 makes 45, which turns
            // it off.
            boolean hasMoreData = transList.size() < resp.optLong("ZTS", 2147483647L) && "1".equals(resp.optString("SFJS", "1"));
            refreshLayout.setEnableLoadMore(hasMoreData);
            adapter.notifyDataSetChanged();
        }
    }

    public void onActionFailed(RequestParams resp, String methodName) {
        // A failed load more steps the page back so the next attempt asks for the same page; page
        // 1 is never decremented below 1.
        if (pageNo > 1)
            pageNo--;
        DialogHelper.showMessage(mActivity, resp.getString("message"));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position maps straight to transList because the list has no header rows.
        LCBTransDetailActivityAip.launch(mActivity, transList.get(position));
    }

    /**
     * 查询交易列表
     */
    private void queryTransList() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("JGBH", orgCode);
        params.put("YEMA", pageNo + "");//当前页，第一页传1，以后为+1
        params.put("MYTS", pageSize);//每页展示条数
        // Both cases use the same query: a blank product code sends no CPDM, which asks for the
        // whole account; otherwise CPDM narrows it to that product.
        if (StringUtils2.isEmpty(productCode)) {
            WalletApi.invoke1007_0001_29(mActivity, params, new ActionResponseHandler(this, "doQueryLCBTransList"));
        } else {
            params.put("CPDM", productCode);
            WalletApi.invoke1007_0001_29(mActivity, params, new ActionResponseHandler(this, "doQueryLCBTransList"));
        }

    }

    /**
     * Writes JGBH and CPDM, the keys that init reads; the finance info screen passes an empty
     * product code here.
     */
    public static void launch(Activity activity, String orgCode, String productCode) {
        Intent intent = new Intent(activity, LCBTransListActivityAip.class);
        intent.putExtra("JGBH", orgCode);
        intent.putExtra("CPDM", productCode);
        activity.startActivity(intent);
    }
}
