/*
 * Lists the user's coupons on three swipeable pages, one per status value "1", "2" and "3", each
 * with its own pull-to-refresh list and empty-state icon and text. A tab tap or a page swipe sets
 * status, resets pageIndex to 1 and calls loadCoupons; pulling down does the same for the current
 * status, and pulling up advances pageIndex and calls loadMoreCoupons. Both requests carry the
 * same fields and differ only in their action tag, which onActionCompleted uses to either replace
 * or append to the single coupons list that the three lists share through one CouponListAdapter.
 * The branch for the current status then ends that list's refresh, sets the adapter's static
 * displayMode, toggles the empty-state views and decides whether pull-up stays enabled.
 */
package com.evvinia.sdkwallet.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.CouponListAdapter;
import com.evvinia.sdkwallet.adapter.ViewPagerAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.CouponInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCouponsListActivity
 * @Description: 我的优惠券
 * 
 */
public class MyCouponsListActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private static final String tag = MyCouponsListActivity.class.getSimpleName();
    /** 全部优惠券列表页 */
    private LinearLayout noUsePage, usedPage, expiredPage;
    /** 全部优惠券视图容器 */
    private List<View> pageViews;
    /** 创建全部页面的ViewPager */
    private ViewPager vPager_Coupons;
    /** 未使用页下拉刷新列表容器 */
    private TlPullToRefreshListView noUseListView;
    /** 已使用页下拉刷新列表容器 */
    private TlPullToRefreshListView usedListView;
    /** 已过期页下拉刷新列表容器 */
    private TlPullToRefreshListView expiredListView;
    /** 优惠券列表适配器 */
    private CouponListAdapter couponAdapter;
    /** 列表空数据提示 */
    private ImageView noUseCouponIcon, usedCouponIcon, expiredCouponIcon;
    private TextView noUseCouponText, usedCouponText, expiredCouponText;
    private TextView availableCouponTab, usedCouponTab, expiredCouponTab;
    /**
     * Built in init before initViews runs, because initViews registers it on all three lists.
     */
    private PullToRefreshBase.OnRefreshListener2<View> refreshListener;
    /**
     * One list behind all three pages through one adapter; it holds the rows of whichever status
     * was loaded last.
     */
    private List<CouponInfo> coupons = new ArrayList<>();
    /** 优惠券状态 1：可用，2：已用，3：已过期 */
    private String status = "1";
    /**
     * Page sent as DQYM: reset to 1 on a tab change or pull-down, incremented on pull-up, and
     * overwritten by DQYM from every reply that has KQLB.
     */
    private long pageIndex = 1;
    /**
     * Rows asked for per request, sent as MYTS.
     */
    private long pageSize = 10;
    /**
     * Read from JLZTS in replies that have KQLB and compared with coupons.size() to decide whether
     * pull-up is allowed.
     */
    private long totalPages = 0;
    private long totalRecords = 0;

    /** 初始化界面 */
    private void initViews() {
        // Must run before any reply arrives, since onActionCompleted uses the list views and
        // empty-state views looked up here.
        vPager_Coupons = (ViewPager) findViewById(R.id.vPager_coupons);
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        noUsePage = (LinearLayout) inflater.inflate(R.layout.activity_coupon_list_nouse, null);
        usedPage = (LinearLayout) inflater.inflate(R.layout.activity_coupon_list_used, null);
        expiredPage = (LinearLayout) inflater.inflate(R.layout.activity_coupon_list_expired, null);

        // The order of pages fixes pager positions 0, 1 and 2, which onPageSelected and onClick
        // map to status "1", "2" and "3".
        pageViews.add(noUsePage);
        pageViews.add(usedPage);
        pageViews.add(expiredPage);

        PagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        vPager_Coupons.setAdapter(pagerAdapter);
        vPager_Coupons.setCurrentItem(0);

        // A swipe to another page does what a tab tap does: recolors the tabs, sets status, resets
        // pageIndex and reloads.
        vPager_Coupons.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets ime_text_color0 and the other two get ime_text_color; any
                // position past 2 changes nothing.
                switch (position) {
                    case 0:
                        availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
                        usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        status = "1";
                        pageIndex = 1;
                        loadCoupons();
                        break;
                    case 1:
                        availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
                        expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        status = "2";
                        pageIndex = 1;
                        loadCoupons();
                        break;
                    case 2:
                        availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
                        expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
                        status = "3";
                        pageIndex = 1;
                        loadCoupons();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        noUseListView = (TlPullToRefreshListView) noUsePage.findViewById(R.id.plv_nouse_coupons_list);
        usedListView = (TlPullToRefreshListView) usedPage.findViewById(R.id.plv_used_coupons_list);
        expiredListView = (TlPullToRefreshListView) expiredPage.findViewById(R.id.plv_expired_coupons_list);
        // All three lists share one listener that reads the status field, so a pull acts on the
        // current status, not on the list that was pulled.
        noUseListView.setOnRefreshListener(refreshListener);
        usedListView.setOnRefreshListener(refreshListener);
        expiredListView.setOnRefreshListener(refreshListener);

        noUseCouponIcon = (ImageView) noUsePage.findViewById(R.id.iv_no_coupon_01);
        noUseCouponText = (TextView) noUsePage.findViewById(R.id.tv_no_coupon_01);
        usedCouponIcon = (ImageView) usedPage.findViewById(R.id.iv_no_coupon_02);
        usedCouponText = (TextView) usedPage.findViewById(R.id.tv_no_coupon_02);
        expiredCouponIcon = (ImageView) expiredPage.findViewById(R.id.iv_no_coupon_03);
        expiredCouponText = (TextView) expiredPage.findViewById(R.id.tv_no_coupon_03);

        // One adapter over coupons backs all three lists. displayMode is a static field on the
        // adapter, so after these three assignments it holds 3; onActionCompleted sets it again to
        // the current status before the rows are redrawn.
        couponAdapter = new CouponListAdapter(this.getContext(), coupons);
        CouponListAdapter.displayMode = 1;
        noUseListView.setAdapter(couponAdapter);
        noUseListView.setShowIndicator(false);
        CouponListAdapter.displayMode = 2;
        usedListView.setAdapter(couponAdapter);
        usedListView.setShowIndicator(false);
        CouponListAdapter.displayMode = 3;
        expiredListView.setAdapter(couponAdapter);
        expiredListView.setShowIndicator(false);
    }

    /**
     * 获取优惠券列表
     */
    private void loadCoupons() {
        // Asks for one page of coupons with the current status; the reply, tagged
        // doQueryAPPCouponsList, replaces the rows.
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.put("KYZT", status);
        requestParams.putLong("DQYM", pageIndex);
        requestParams.putLong("MYTS", pageSize);

        WalletApi.invoke1006_0000_61(mActivity, requestParams, new ActionResponseHandler(this, "doQueryAPPCouponsList"));
    }

    /*
     * 查看更多优惠券
     */
    private void loadMoreCoupons() {
        // Same fields as loadCoupons, but the tag doQueryAPPCouponsListForMore makes
        // onActionCompleted append the rows instead of replacing them, so pageIndex must be
        // advanced before the call.
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.userId);
        requestParams.put("KYZT", status);
        requestParams.putLong("DQYM", pageIndex);
        requestParams.putLong("MYTS", pageSize);
        WalletApi.invoke1006_0000_61(mActivity, requestParams, new ActionResponseHandler(this, "doQueryAPPCouponsListForMore"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("我的优惠券");
        availableCouponTab = (TextView) findViewById(R.id.tv_available_coupon);
        availableCouponTab.setOnClickListener(this);
        usedCouponTab = (TextView) findViewById(R.id.tv_used_coupon);
        usedCouponTab.setOnClickListener(this);
        expiredCouponTab = (TextView) findViewById(R.id.tv_expired_coupon);
        expiredCouponTab.setOnClickListener(this);
        // 添加下拉刷新监听
        refreshListener = new PullToRefreshBase.OnRefreshListener2<View>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts from page 1 of the current status.
                pageIndex = 1;
                loadCoupons();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up moves to the next page; onActionFailed steps it back if that request
                // fails.
                pageIndex++;
                loadMoreCoupons();
            }
        };
        // The listener above has to exist before initViews registers it; the first load then uses
        // status "1" and page 1.
        initViews();
        loadCoupons();
        // 设置未收到优惠券消息
        PrefUtil.put("notifiCouponMsgKey", Boolean.valueOf(false));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Stays null when the reply has no KQLB array, in which case the totals and pageIndex keep
        // their previous values.
        JsonArray kqlb = null;
        if ("doQueryAPPCouponsList".equals(action)) {

            kqlb = params.getArray("KQLB");
            if (kqlb != null) {
                totalRecords = params.getLong("JLZYS");
                totalPages = params.getLong("JLZTS");
                pageIndex = params.getLong("DQYM");
            }

            // Only the page for the current status is updated; the other two keep their rows,
            // visibility and mode.
            if ("1".equals(status)) {
                noUseListView.onRefreshComplete();
                CouponListAdapter.displayMode = 1;
                // With no rows the list is hidden and the empty icon and text are shown.
                if (StringUtils2.isEmpty(kqlb) || kqlb.size() == 0) {
                    noUseCouponIcon.setVisibility(View.VISIBLE);
                    noUseCouponText.setVisibility(View.VISIBLE);
                    noUseListView.setVisibility(View.GONE);
                } else {
                    noUseCouponIcon.setVisibility(View.GONE);
                    noUseCouponText.setVisibility(View.GONE);
                    noUseListView.setVisibility(View.VISIBLE);
                }
                // 加载数据到listView中
                if (!StringUtils2.isEmpty(kqlb)) {
                    // Rows are replaced only when KQLB has content; for an empty reply coupons
                    // keeps its earlier rows, but the list stays hidden behind the empty-state
                    // views.
                    coupons.clear();
                    if (kqlb != null) {
                        for (int i = 0; i < kqlb.size(); i++) {
                            CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                            coupons.add(coupon);
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    // Pull-up stays enabled while fewer rows are held than totalPages: e.g. JLZTS
                    // 25 with 10 rows gives BOTH, and once 25 rows are held the mode becomes
                    // PULL_FROM_START, which allows pull-down only.
                    noUseListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    noUseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if ("2".equals(status)) {
                // Same steps as for status "1", applied to the second page and its views.
                usedListView.onRefreshComplete();
                CouponListAdapter.displayMode = 2;
                if (StringUtils2.isEmpty(kqlb) || kqlb.size() == 0) {
                    usedCouponIcon.setVisibility(View.VISIBLE);
                    usedCouponText.setVisibility(View.VISIBLE);
                    usedListView.setVisibility(View.GONE);
                } else {
                    usedCouponIcon.setVisibility(View.GONE);
                    usedCouponText.setVisibility(View.GONE);
                    usedListView.setVisibility(View.VISIBLE);
                }

                // 加载数据到listView中
                if (!StringUtils2.isEmpty(kqlb)) {
                    coupons.clear();
                    if (kqlb != null) {
                        for (int i = 0; i < kqlb.size(); i++) {
                            CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                            coupons.add(coupon);
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    usedListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    usedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if ("3".equals(status)) {
                // Same steps as for status "1", applied to the third page and its views.
                expiredListView.onRefreshComplete();
                CouponListAdapter.displayMode = 3;
                if (StringUtils2.isEmpty(kqlb) || kqlb.size() == 0) {
                    expiredCouponIcon.setVisibility(View.VISIBLE);
                    expiredCouponText.setVisibility(View.VISIBLE);
                    expiredListView.setVisibility(View.GONE);
                } else {
                    expiredCouponIcon.setVisibility(View.GONE);
                    expiredCouponText.setVisibility(View.GONE);
                    expiredListView.setVisibility(View.VISIBLE);
                }

                // 加载数据到listView中
                if (!StringUtils2.isEmpty(kqlb)) {
                    coupons.clear();
                    if (kqlb != null) {
                        for (int i = 0; i < kqlb.size(); i++) {
                            CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                            coupons.add(coupon);
                        }
                    }
                    couponAdapter.notifyDataSetChanged();
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    expiredListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    expiredListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        } else if ("doQueryAPPCouponsListForMore".equals(action)) {

            // Totals and pageIndex are refreshed from the reply, as in the first-page path.
            kqlb = params.getArray("KQLB");
            if (kqlb != null) {
                totalRecords = params.getLong("JLZYS");
                totalPages = params.getLong("JLZTS");
                pageIndex = params.getLong("DQYM");
            }
            if ("1".equals(status)) {
                // The refresh ends before the null check, so a reply without KQLB still stops the
                // pull animation but changes neither rows, views nor mode.
                noUseListView.onRefreshComplete();
                CouponListAdapter.displayMode = 1;
                if (kqlb == null) {
                    return;
                }
                // New rows go after those already held, e.g. 10 rows plus a page of 10 gives 20.
                for (int i = 0; i < kqlb.size(); i++) {
                    CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                    coupons.add(coupon);
                }
                couponAdapter.notifyDataSetChanged();
                // Here the empty state depends on all rows held, not on the size of this page.
                if (coupons.size() == 0) {
                    noUseCouponIcon.setVisibility(View.VISIBLE);
                    noUseCouponText.setVisibility(View.VISIBLE);
                    noUseListView.setVisibility(View.GONE);
                } else {
                    noUseCouponIcon.setVisibility(View.GONE);
                    noUseCouponText.setVisibility(View.GONE);
                    noUseListView.setVisibility(View.VISIBLE);
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    // Pull-up mode is chosen the same way as after a first-page load, now with the
                    // larger row count.
                    noUseListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    noUseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if ("2".equals(status)) {
                // Same append steps as for status "1", applied to the second page.
                usedListView.onRefreshComplete();
                CouponListAdapter.displayMode = 2;
                if (kqlb == null) {
                    return;
                }
                for (int i = 0; i < kqlb.size(); i++) {
                    CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                    coupons.add(coupon);
                }
                couponAdapter.notifyDataSetChanged();
                if (coupons.size() == 0) {
                    usedCouponIcon.setVisibility(View.VISIBLE);
                    usedCouponText.setVisibility(View.VISIBLE);
                    usedListView.setVisibility(View.GONE);
                } else {
                    usedCouponIcon.setVisibility(View.GONE);
                    usedCouponText.setVisibility(View.GONE);
                    usedListView.setVisibility(View.VISIBLE);
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    usedListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    usedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if ("3".equals(status)) {
                // Same append steps as for status "1", applied to the third page.
                expiredListView.onRefreshComplete();
                CouponListAdapter.displayMode = 3;
                if (kqlb == null) {
                    return;
                }
                for (int i = 0; i < kqlb.size(); i++) {
                    CouponInfo coupon = new CouponInfo(kqlb.getObject(i));
                    coupons.add(coupon);
                }
                couponAdapter.notifyDataSetChanged();
                if (coupons.size() == 0) {
                    expiredCouponIcon.setVisibility(View.VISIBLE);
                    expiredCouponText.setVisibility(View.VISIBLE);
                    expiredListView.setVisibility(View.GONE);
                } else {
                    expiredCouponIcon.setVisibility(View.GONE);
                    expiredCouponText.setVisibility(View.GONE);
                    expiredListView.setVisibility(View.VISIBLE);
                }
                // 总页数据大于当前页数据，则可上拉刷新
                if (coupons.size() < totalPages) {
                    expiredListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (coupons.size() >= totalPages) {
                    expiredListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Every failed action shows the server's "message" text and ends the pull animation; a
        // failed pull-up gives back the page it advanced.
        if ("doQueryAPPCouponsListForMore".equals(action)) {
            pageIndex--;
        }
        noUseListView.onRefreshComplete();
        usedListView.onRefreshComplete();
        expiredListView.onRefreshComplete();
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onClick(View v) {
        // A tab tap moves the pager and then recolors the tabs, sets status, resets pageIndex to 1
        // and calls loadCoupons, the same steps as in onPageSelected.
        int viewId = v.getId();
        if (viewId == R.id.tv_available_coupon) {
            vPager_Coupons.setCurrentItem(0);
            availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
            usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            this.status = "1";
            pageIndex = 1;
            loadCoupons();
        } else if (viewId == R.id.tv_used_coupon) {
            vPager_Coupons.setCurrentItem(1);
            availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
            expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            this.status = "2";
            pageIndex = 1;
            loadCoupons();
        } else if (viewId == R.id.tv_expired_coupon) {
            vPager_Coupons.setCurrentItem(2);
            availableCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            usedCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color));
            expiredCouponTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
            this.status = "3";
            pageIndex = 1;
            loadCoupons();
        }
    }

    @Override
    public void onFinishReq() {
        // Closes the loading dialog that onStartReq opened for the request.
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_mycoupons_list, FLAG_TITLE_LINEARLAYOUT);
    }
}
