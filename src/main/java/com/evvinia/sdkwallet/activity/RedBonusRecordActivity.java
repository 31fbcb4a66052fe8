/*
 * Shows the red packet records of the logged-in account in two pull-to-refresh lists. Each list
 * has its own order list, adapter and page counter. init wires the tab clicks and pull listeners,
 * picks the starting tab from the "isCash" extra and loads that tab's first page; a tab click
 * loads a tab's first page only while its list is still empty. Every load goes through
 * loadOrderList, and onActionCompleted uses the business code in the callback action to decide
 * which list the reply replaces or extends. showLoading is shared state that each caller sets
 * before a load, so onStartReq and onFinishReq can choose between the loading dialog and the pull
 * indicators.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.RedBonusRecordAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.OrderInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the red packet records as two paged lists, one per business code, with one list visible at
 * a time. The business code named in a response's action decides which list it fills.
 */
public class RedBonusRecordActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private TlPullToRefreshListView cashListView;

    private TlPullToRefreshListView integralListView;

    private TextView cashTab;
    private TextView integralTab;

    private RedBonusRecordAdapter cashAdapter;
    private RedBonusRecordAdapter integralAdapter;

    /**
     * Backing lists handed to the adapters in init. They are only cleared and appended to, never
     * reassigned, so each adapter keeps seeing its list after notifyDataSetChanged.
     */
    private List<OrderInfo> cashOrders = new ArrayList<OrderInfo>();
    private List<OrderInfo> integralOrders = new ArrayList<OrderInfo>();

    /**
     * Page numbers start at 1 and are sent as YEMA. A pull-down or a first tab load sets the page
     * to 1 and a pull-up increments it. A page of 1 makes the next reply replace the list instead
     * of appending to it.
     */
    private int cashPage = 1;
    private int integralPage = 1;
    /**
     * Rows asked for per page, sent as MYBS. A reply with fewer rows than this is taken as the
     * last page and turns off pull-up for that list.
     */
    private int pageSize = 50;

    /**
     * Picks how request progress is shown: a loading dialog when true, or the pull-to-refresh
     * indicators when false. It is set before each request, and read in onStartReq and
     * onFinishReq.
     */
    private boolean showLoading = true;
    private boolean isCashTab = true;

    /**
     * Opens this screen with isCashTab stored as the "isCash" extra, which init reads with true as
     * the default.
     */
    public static void start(Activity activity, boolean isCashTab) {
        Intent intent = new Intent(activity, RedBonusRecordActivity.class);
        intent.putExtra("isCash", isCashTab);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_red_bonus_record, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        getTitlebarView().setTitleResId(R.string.red_bonus_record_title);
        cashListView = (TlPullToRefreshListView) this.findViewById(R.id.lv_bonus_record_cssh);
        integralListView = (TlPullToRefreshListView) this.findViewById(R.id.lv_bonus_record_integral);
        cashTab = (TextView) this.findViewById(R.id.tv_red_bonus_cash);
        integralTab = (TextView) this.findViewById(R.id.tv_red_bonus_integral);

        cashTab.setOnClickListener(this);
        integralTab.setOnClickListener(this);

        cashListView.setShowIndicator(false);
        integralListView.setShowIndicator(false);

        cashAdapter = new RedBonusRecordAdapter(mActivity, cashOrders);
        cashListView.setAdapter(cashAdapter);
        // Pull-down restarts at page 1 and pull-up asks for the next page. Both set showLoading to
        // false, so progress shows only in the list being pulled and no dialog appears.
        cashListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                cashPage = 1;
                showLoading = false;
                loadOrderList("0601");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                cashPage++;
                showLoading = false;
                loadOrderList("0601");
            }

        });

        integralAdapter = new RedBonusRecordAdapter(mActivity, integralOrders);
        integralListView.setAdapter(integralAdapter);
        integralListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                integralPage = 1;
                showLoading = false;
                loadOrderList("0602");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                integralPage++;
                showLoading = false;
                loadOrderList("0602");
            }

        });

        // With no intent the screen shows a toast and closes before any tab is set up or loaded.
        if (getIntent() == null) {
            showShortToast("传入数据为空");
            finish();
            return;
        }
        // A missing extra selects the cash tab. Each branch shows one list and hides the other,
        // loads its first page while showLoading still holds its initial true, and gives the
        // chosen tab white text on its selected background.
        isCashTab = getIntent().getBooleanExtra("isCash", true);
        if (isCashTab) {
            cashListView.setVisibility(View.VISIBLE);
            integralListView.setVisibility(View.GONE);
            loadOrderList("0601");

            integralTab.setTextColor(getResources().getColor(R.color.global_title_bg));
            integralTab.setBackgroundResource(R.drawable.list_title_bg_02);
            cashTab.setTextColor(getResources().getColor(R.color.white));
            cashTab.setBackgroundResource(R.drawable.list_title_bg_01);

        } else {
            cashListView.setVisibility(View.GONE);
            integralListView.setVisibility(View.VISIBLE);

            loadOrderList("0602");
            cashTab.setTextColor(getResources().getColor(R.color.global_title_bg));
            cashTab.setBackgroundResource(R.drawable.list_title_bg_03);
            integralTab.setTextColor(getResources().getColor(R.color.white));
            integralTab.setBackgroundResource(R.drawable.list_title_bg_04);
        }
    }

    @Override
    public void onStartReq() {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Each request's action names its business code ("getOrderList_0601" or
        // "getOrderList_0602"), so a reply fills its own list whichever tab is shown.
        RequestParams json = response.getJsonObject("returnValue");

        // A returnValue that StringUtils2.isEmpty reports empty, or a DDLB array that is null or
        // has no entries, skips to the empty-record message below.
        if (!StringUtils2.isEmpty(json)) {
            JsonArray array = json.getJsonArray("DDLB");
            if (array != null && array.length() != 0) {
                // Any action other than the cash one fills the integral list.
                if ("getOrderList_0601".equals(action)) {
                    // Page 1 replaces the rows so that a pull-down refresh does not duplicate
                    // them; later pages append to the end.
                    if (cashPage == 1) {
                        cashOrders.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        OrderInfo order = new OrderInfo(array.getJsonObject(i));
                        cashOrders.add(order);
                    }
                    // With pageSize 50, a reply of 30 rows leaves only pull-down enabled. Exactly
                    // 50 rows keeps pull-up on for another page, and that page may come back
                    // empty.
                    if (array.length() < pageSize) {
                        cashListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        cashListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    cashAdapter.notifyDataSetChanged();
                } else {
                    if (integralPage == 1) {
                        integralOrders.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        OrderInfo order = new OrderInfo(array.getJsonObject(i));
                        integralOrders.add(order);
                    }
                    if (array.length() < pageSize) {
                        integralListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        integralListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    integralAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Also reached for an empty later page, such as a pull-up past the last full page; the
        // list's rows and pull mode are left as they were.
        DialogHelper.showMessage(mActivity, "记录为空");
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // Only the server's message is shown; neither list nor any page counter is touched here.
        DialogHelper.showMessage(mActivity, response.getString("message"));

    }

    @Override
    public void onFinishReq() {
        if (showLoading) {
            dismissLoadingDialog();
        }
        // Both lists are completed on every reply, because either one may be refreshing, even
        // when a tab's first load has set showLoading since that pull.
        cashListView.onRefreshComplete();
        integralListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Switching tabs requests data only when the target list has no rows, so returning to a
        // loaded tab keeps its rows and page. That first load uses the loading dialog instead of
        // the pull indicator.
        int id = v.getId();
        if (id == R.id.tv_red_bonus_cash) {
            isCashTab = true;
            cashListView.setVisibility(View.VISIBLE);
            integralListView.setVisibility(View.GONE);
            if (cashOrders.isEmpty()) {
                cashPage = 1;
                showLoading = true;
                loadOrderList("0601");
            }
            integralTab.setTextColor(getResources().getColor(R.color.global_title_bg));
            integralTab.setBackgroundResource(R.drawable.list_title_bg_02);
            cashTab.setTextColor(getResources().getColor(R.color.white));
            cashTab.setBackgroundResource(R.drawable.list_title_bg_01);
        } else if (id == R.id.tv_red_bonus_integral) {
            isCashTab = false;
            cashListView.setVisibility(View.GONE);
            integralListView.setVisibility(View.VISIBLE);
            if (integralOrders.isEmpty()) {
                integralPage = 1;
                showLoading = true;
                loadOrderList("0602");
            }
            cashTab.setTextColor(getResources().getColor(R.color.global_title_bg));
            cashTab.setBackgroundResource(R.drawable.list_title_bg_03);
            integralTab.setTextColor(getResources().getColor(R.color.white));
            integralTab.setBackgroundResource(R.drawable.list_title_bg_04);
        }

    }

    /**
     * 请求红包交易订单 YWZL 业务种类，0601：现金红包；0602：积分红包
     */
    private void loadOrderList(String businessCode) {
        // Builds the gateway query: the account id, a fixed QSRQ through today's date in compact
        // form as JZRQ, fixed DDZT, DDLX and YWLX values, then the business code, the page and the
        // page size.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("QSRQ", "20150101");
        params.put("JZRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));
        params.putLong("DDZT", 4L); // 订单状态
        params.put("DDLX", "2"); // 订单类型
        params.put("YWLX", "06"); // 交易类型
        params.put("YWZL", businessCode); // 0601：现金红包；0602：积分红包
        // 页码
        params.putLong("YEMA", "0602".equals(businessCode) ? integralPage : cashPage);
        // 每页记录数
        params.putLong("MYBS", pageSize);
        // The action "getOrderList_" plus the code is what onActionCompleted matches to choose a
        // list. The handler is given this activity, which implements the start, completion,
        // failure and finish callbacks.
        WalletApi.callGateway(mActivity, params, new ActionResponseHandler(this, "getOrderList_" + businessCode));
    }

}
