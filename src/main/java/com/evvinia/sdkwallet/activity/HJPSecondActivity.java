/*
 * Shows a paged list of product blocks for one EJYID and routes taps on their entries to web
 * pages, native functions or a nested instance of this screen. initViews builds the adapter and
 * listeners and makes the first loadProducts call. Each response fills products and updates the
 * title, nextPageKey and isLastPage, and pulling down resets to page one. Scrolling to the bottom
 * while idle advances pageNo and loads again, guarded by isLoading, which loadProducts sets and
 * onFinishReq clears. A failed load steps pageNo back so the same page is asked for next time.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.NativeProductAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.NativeProductVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HJPSecondActivity extends BaseActivity2 implements ActionCallback {

    private TlPullToRefreshListView productList;
    private NativeProductAdapter productAdapter;
    private List<NativeProductVo> products;
    /**
     * Page number sent as DQYM, starting at 1; it changes only through the pull-down reset, the
     * bottom-scroll increment and the failure rollback.
     */
    private int pageNo = 1;
    /**
     * Continuation key from the last response's JSHH, sent back as QSHH; when null or empty the
     * request carries no QSHH.
     */
    private String nextPageKey = null;
    /**
     * Starts true, so no scroll paging happens until the first response sets it from SFJS.
     */
    private boolean isLastPage = true;
    private boolean isAtBottom = false;
    private boolean isLoading = false;
    /**
     * Taken from the intent, then overwritten by each response's EJYID, so later page loads use
     * the server's value.
     */
    private String ejyId = "";

    public static void startWithType(Context context, int type, String ejyId) {
        Intent intent = new Intent(context, HJPSecondActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("EJYID", ejyId);
        context.startActivity(intent);
    }

    /**
     * Used when an entry with TZLX "3" opens a nested list, passing the entry's url as the EJYID.
     */
    public static void startWithEjyId(Context context, String ejyId) {
        Intent intent = new Intent(context, HJPSecondActivity.class);
        intent.putExtra("EJYID", ejyId);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_hjp_second, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        // A missing EJYID extra leaves ejyId null, and it is still put into the request.
        if (getIntent()!=null){
            ejyId = getIntent().getStringExtra("EJYID");
        }
        initViews();
    }

    private void initViews() {
        productList = (TlPullToRefreshListView) findViewById(R.id.prlv_native_product);
        products = new ArrayList<NativeProductVo>();
        productAdapter = new NativeProductAdapter(this, products);
        productAdapter.setOnItemClickListener(new NativeProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Each entry view carries two tags, read as the block index and the entry index
                // within that block; both are needed to find the tapped Content.
                int productIndex = (int) view.getTag(R.id.native_product_one);
                int contentIndex = (int) view.getTag(R.id.native_product_two);
                NativeProductVo.Content content = products.get(productIndex).getContent().get(contentIndex);
                Map<String, Object> m = new HashMap<String, Object>();
                if (content == null) {
                    return;
                }
                // Checks run in a fixed order and each branch ends the handler: a block whose
                // isSFJR is false opens its BJRDZ address in the merchant web view, whatever entry
                // was tapped.
                if (!products.get(productIndex).isSFJR()) {
                    MerchantWebActivity.openWithUrl(mActivity, products.get(productIndex).getBJRDZ());
                    return;
                }

                // Entries that cannot be opened show TSWA instead: an empty value gives the
                // default hint, a value starting with "http" opens as an agreement page with code
                // 10010, and any other text is shown as a message.
                if (!content.isKFTZ()) {
                    if (StringUtils2.isEmpty(content.getTSWA())) {
                        DialogHelper.showMessage(mActivity, getString(R.string.hjp_unjump_hint));
                    } else if (content.getTSWA().startsWith("http")) {
                        AgreementH5Activity.startWithUrl(mActivity, 10010, content.getTSWA());
                    } else {
                        DialogHelper.showMessage(mActivity, content.getTSWA());
                    }
                    return;
                }

                // A block of type "ns" always goes to MSActivity, before the entry's own TZLX is
                // looked at.
                if ("ns".equals(products.get(productIndex).getType())) {
                    MSActivity.start2(mActivity);
                } else if ("3".equals(content.getTZLX())) {
                    HJPSecondActivity.startWithEjyId(mActivity, content.getUrl());
                } else if ("2".equals(content.getTZLX())
                        && "HJP0002".equals(content.getUrl())) {
                    // TZLX "2" is handled here only for url "HJP0002", without a deep link; other
                    // TZLX "2" entries fall through to the service type checks.
                    new FunctionNavigator((BaseActivity2) mActivity)
                            .navigateWithParams(content.getUrl(), content.getOrg_no(), "");
                } else {
                    // Service type "1" goes through FunctionNavigator, "2" through the merchant
                    // web view with service parameters, and "3" opens the url directly; any other
                    // service type does nothing. A deep link is used only when has_deep_link is
                    // true and the link is non-empty.
                    if ("1".equals(content.getService_type())) {
                        FunctionNavigator navigator = new FunctionNavigator((BaseActivity2) mActivity);
                        // 调用深度链接
                        if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
                            navigator.navigateWithParams(content.getUrl(), content.getOrg_no(), content.getDeep_link());
                        } else {
                            navigator.navigateWithParams(content.getUrl(), content.getOrg_no(), "");
                        }
                    } else if ("2".equals(content.getService_type())) {

                        // 调用深度链接
                        if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
                            // The deep link is wrapped as a jumpInfo field and passed as the
                            // RequestParams string in place of the entry's ext map.
                            RequestParams params = new RequestParams();
                            params.put("jumpInfo", content.getDeep_link());
                            MerchantWebActivity.openWithServiceParams(mActivity, content.getOrg_no(), content.getUrl(), "", "", params.toString());
                        } else {
                            MerchantWebActivity.openWithServiceParams(mActivity, content.getOrg_no(), content.getUrl(), "", "", content.getExtMap());
                        }
                    } else if ("3".equals(content.getService_type())) {

                        MerchantWebActivity.openWithUrl(mActivity, content.getUrl());
                    }
                }
            }
        });
        productList.setAdapter(productAdapter);
        productList.setShowIndicator(false);
        // Only pull-from-start is enabled; loading more pages is left to the scroll listener, and
        // onPullUpToRefresh stays empty.
        productList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        productList.setOnRefreshListener(refreshListener);
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 滑动到空闲时，且最后一个item的数等于数据的总数时，进行更新
                if (!isLastPage && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom && !isLoading) {
                    // 到达底部时自动获取下一页数据
                    pageNo++;
                    // Reached only when the scroll is idle at the bottom, another page exists and
                    // no load is running, so a fling that ends during a load does not request
                    // twice.
                    loadProducts();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row; for example, first 15 plus 10
                // visible equals 25 total.
                isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
        loadProducts();
    }

    /** 下拉刷新之用 */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Clearing nextPageKey drops QSHH, and pageNo 1 makes the response replace the list
            // instead of appending to it.
            pageNo = 1;
            nextPageKey = null;
            loadProducts();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    };

    private void loadProducts() {

        // Set before sending and cleared only in onFinishReq, which blocks scroll paging in
        // between.
        isLoading = true;
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("XTLX", "android");
        params.putInt("DQYM", pageNo);
        // The page size is fixed at 25. JGDM is added only when AppConfig.jgdm is non-null.
        params.putInt("YEDX", 25);
        if (!StringUtils2.isEmpty(nextPageKey)) {
            params.put("QSHH", nextPageKey);
        }
        params.put("EJYID", ejyId);
        if (AppConfig.jgdm != null) {
            params.put("JGDM", AppConfig.jgdm);
        }
        WalletApi.invoke1007_0002_02(this, params, new ActionResponseHandler(this, "getCharacterShopping"));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        isLoading = false;
        dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams data, String ref) {
        if ("getCharacterShopping".equals(ref)) {
            dismissLoadingDialog();
            productList.onRefreshComplete();
            nextPageKey = data.getString("JSHH");
            String title = data.getString("EJYMC");
            if (StringUtils2.isEmpty(title)) {
                getTitlebarView().setTitle("活动详情");
            } else {
                getTitlebarView().setTitle(title);
            }
            ejyId = data.getString("EJYID");
            // Only the exact string "1" ends paging; any other or missing SFJS keeps paging on.
            isLastPage = "1".equals(data.getString("SFJS"));
            JsonArray bklb = data.getJsonArray("BKLB");
            // An empty BKLB returns before the page-one clear, so the items already shown stay in
            // place.
            if (StringUtils2.isEmpty(bklb)) {
                return;
            } else {
                // Page one replaces the list and later pages append; the adapter holds the same
                // products list, so notifyDataSetChanged shows the new rows.
                if (pageNo == 1) {
                    products.clear();
                }
                for (int i = 0; i < bklb.length(); i++) {

                    NativeProductVo vo = new NativeProductVo(bklb.getJsonObject(i));
                    products.add(vo);
                }
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams data, String ref) {
        if ("getCharacterShopping".equals(ref)) {
            productList.onRefreshComplete();
            // Example: pageNo went from 2 to 3 on scroll and the request failed, so it drops back
            // to 2 and the next bottom scroll asks for 3 again; page 1 is never lowered.
            if (pageNo > 1) {
                pageNo--;
            }
            DialogHelper.showMessage(this, data.getString("message"));
        }
    }

}
