/*
 * Shows the user's transaction summary in an expandable list and loads the orders behind each
 * group on demand. init wires the views and sends the six-month summary request, and every reply
 * comes back to onActionCompleted, routed by the action string given to ActionResponseHandler. The
 * summary reply refills recentList, moreList and groupList in place and then requests the order
 * list for group 0. Order replies are written into the group stored in groupPosition, so that
 * field must be set before an order request goes out. Filter changes, the back button, returns
 * from started screens and resumeRefresh all reset groupPosition to 0 and reload the summary with
 * the current filter code.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BillCountAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.WalletHomeFragment;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.BillSummary;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.FilterDialog;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillCountDataVo;
import com.evvinia.sdkwallet.vo.BillListDataVo;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BillCountActivityAip extends BaseActivity2 implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ActionCallback, FilterDialog.FilterSelectListener {

    /**
     * Action tags given to ActionResponseHandler and compared in onActionCompleted and
     * onActionFailed to tell the replies apart; TRANSRCD marks the order list of one group.
     */
    private static final String TRANSRCD = "getOrderList";
    private static final String ACTION_TRANSRCD_DAYS = "getRecentTransaction";//最近6个月的年月交易金额
    private static final String ACTION_TRANSRCD_MORE = "getRecentTransactionForMore";//再往前6个月的年月交易金额

    private ExpandableListView listView;
    private BillCountAdapter adapter;

    private TextView titleText;
    private Button leftButton;
    private Button rightButton;

    private TextView yearText, outputText, inputText;
    /**
     * Passed to the trading detail screen; a RESULT_OK return with this code makes
     * onActivityResult reload the summary without changing the filter.
     */
    private int requestCode = 0x3ea;
    /**
     * Formats the first and last day of the queried month in queryOrderList.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * recentList, moreList and groupList are the same list objects handed to the adapter in init,
     * so every update clears or appends to them in place instead of assigning new lists.
     */
    private List<BillCountDataVo> recentList = new ArrayList<BillCountDataVo>();
    private List<BillCountDataVo> moreList = new ArrayList<BillCountDataVo>();
    /**
     * One order list per group. An empty inner list marks a group whose orders are not loaded yet,
     * which is what onGroupClick checks before fetching.
     */
    private List<List<BillListDataVo>> groupList = new ArrayList<List<BillListDataVo>>();

    private LinearLayout endHintLayout;
    private TextView loadMoreText;

    private LinearLayout emptyLayout;
    /**
     * Replaced by each summary reply and extended by the older-months reply; the cloud bill screen
     * and the filter dialog both read it.
     */
    private BillSummary countResult = new BillSummary(null);//计算之后的数据
    /**
     * Group that the next order-list reply is written into; the reply carries no group index, so
     * this is set when the request is sent.
     */
    private int groupPosition = 0;//展开的group的position
    /**
     * Current filter. Code -1 is the default, and with it no SXDM field is sent in any query.
     */
    private BillSelectInfoVo selectInfo = new BillSelectInfoVo(-1, "\u5168\u90e8", "#333333");//筛选的条件对象

    /**
     * Set only when the intent carries a filter; the back button compares it with two screen class
     * names.
     */
    private String fromActivity = "";//请求来源界面
    /**
     * Index of the last option picked in FilterDialog, passed back so the dialog opens on that
     * choice.
     */
    private int filterIndex = 0;

    /**
     * Static flag that other screens can set; onResume reloads the summary while it is true, and
     * init sets it to false.
     */
    public static Boolean resumeRefresh = false;

    @Override
    public void init() {
        getTitlebarView().setVisibility(View.GONE);
        yearText = (TextView) findViewById(R.id.tv_year);
        outputText = (TextView) findViewById(R.id.tv_count_output);
        inputText = (TextView) findViewById(R.id.tv_count_input);
        listView = (ExpandableListView) findViewById(R.id.elv_order_list);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_data);
        titleText = (TextView) findViewById(R.id.tv_name_title);
        leftButton = (Button) findViewById(R.id.btn_left_title);
        rightButton = (Button) findViewById(R.id.btn_right_title);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        adapter = new BillCountAdapter(mActivity, recentList, moreList, groupList);
        listView.setAdapter(adapter);

        // A filter passed in the intent replaces the default, records the launching screen and
        // hides the filter button, so the screen stays on that one filter.
        if (getIntent() != null && getIntent().getSerializableExtra("filter") instanceof BillSelectInfoVo) {
            selectInfo = (BillSelectInfoVo) getIntent().getSerializableExtra("filter");
            fromActivity = getIntent().getStringExtra("fromActivity");
            rightButton.setVisibility(View.GONE);
        }
        queryRecentTransactions(selectInfo.getFilterCode());
        resumeRefresh = false;
        // The footer holds the load-more link and the end hint. The six-month reply shows the
        // link, and the older-months reply hides it and shows the hint.
        View footView = LayoutInflater.from(this).inflate(R.layout.tl_footer_view_for_billcount, null);
        loadMoreText = (TextView) footView.findViewById(R.id.tv_load_more);
        endHintLayout = (LinearLayout) footView.findViewById(R.id.ll_end_hint);
        listView.addFooterView(footView);
        loadMoreText.setOnClickListener(this);
    }

    /**
     * 查询最近6个月交易记录
     */
    private void queryRecentTransactions(int queryCondition) {
        RequestParams parameter = new RequestParams();
        parameter.put("YHBH", SessionCache.accountUserId);
        // Start date is the first day of the month six months back: for a date in March, the
        // calendar moves to the same day in September of the year before and then to the 1st of
        // that month.
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, -6);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        parameter.put("QSRQ", DateUtils.formatDate(DateUtils.DATE_COMPACT, calendar.getTime()));//查询起始日期:当前月份往前计算6个月的第一天
        parameter.put("JZRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));//查询截止日期:当前日期
        // -1 is the unfiltered choice, so SXDM is left out and the server gets no filter.
        if (queryCondition != -1) {
            parameter.putNumber("SXDM", queryCondition);//筛选代码
        }

        WalletApi.invoke1007_0000_01(mActivity, parameter, new ActionResponseHandler(this, ACTION_TRANSRCD_DAYS));
    }

    /**
     * 查询订单列表
     */
    private void queryOrderList(int groupPosition, String queryDate, int queryCondition) {
        // queryDate must begin with yyyyMM. Empty or shorter input shows a toast and sends
        // nothing, leaving groupPosition unchanged.
        if (StringUtils2.isEmpty(queryDate) || queryDate.length() < 6) {
            showShortToast("查询日期为空,或者格式有误");
            return;
        }

        this.groupPosition = groupPosition;//修改面板展开的位置

        // The first four characters give the year and the next two give the 1-based month.
        int year = Integer.parseInt(queryDate.substring(0, 4));
        int month = Integer.parseInt(queryDate.substring(4, 6));

        // 查询起始时间：所查月份第一天
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; day 1 gives the start of the month.
        calendar.set(year, month - 1, 1);
        String startDate = dateFormat.format(calendar.getTime());

        // 查询截止时间：所查月份最后一天
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDate = dateFormat.format(calendar.getTime());
        RequestParams parameter = new RequestParams();
        parameter.put("YHBH", SessionCache.accountUserId);
        parameter.put("QSRQ", startDate);//开始日期:所查月份第一天
        parameter.put("JZRQ", endDate);//截至日期:所查月份最后一天
        // A single page of up to 10000 rows is requested, so each month loads in one call with no
        // paging.
        parameter.putNumber("YEMA", 1);//页码：从1开始,也就是第一页
        parameter.putNumber("MYBS", 10000);//每页笔数

        if (queryCondition != -1) {
            parameter.putNumber("SXDM", queryCondition);//筛选代码
        }

        // Sent through callGateway, unlike the two summary queries; the reply is routed back as
        // TRANSRCD.
        WalletApi.callGateway(mActivity, parameter, new ActionResponseHandler(this, TRANSRCD));
    }

    /**
     * 查询以前的6个月交易记录
     */
    private void queryRecentTransactionsForMore(int queryCondition) {
        RequestParams parameter = new RequestParams();
        parameter.put("YHBH", SessionCache.accountUserId);
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        // The end date is the start date of the six-month query, and the start date is six months
        // before that. For a date in March, JZRQ is 1 September of the year before and QSRQ is 1
        // March of that year, so the two windows meet on one shared day.
        calendar.setTime(now);
        calendar.add(Calendar.MONTH, -6);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        parameter.put("JZRQ", DateUtils.formatDate(DateUtils.DATE_COMPACT, calendar.getTime()));//查询截止日期:当前日期往前推6个月
        calendar.add(Calendar.MONTH, -6);
        parameter.put("QSRQ", DateUtils.formatDate(DateUtils.DATE_COMPACT, calendar.getTime()));//查询起始日期:截止日期往前推6个月
        if (queryCondition != -1) {
            parameter.putNumber("SXDM", queryCondition);//筛选代码
        }
        WalletApi.invoke1007_0000_01(mActivity, parameter, new ActionResponseHandler(this, ACTION_TRANSRCD_MORE));
    }

    @Override
    public void onActionCompleted(RequestParams data, String action) {
        if (ACTION_TRANSRCD_DAYS.equals(action)) {
            //显示交易列表面板，隐藏无交易记录面板
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            endHintLayout.setVisibility(View.GONE);

            //初始化数据
            countResult = new BillSummary(data);
            groupList.clear();
            for (int i = 0; i < countResult.getExpenseCounts().size(); i++) {
                groupList.add(i, new ArrayList<BillListDataVo>());
            }

            recentList.clear();
            recentList.addAll(countResult.getIncomeCounts());
            moreList.clear();
            // The filter is handed to the adapter before notifyDataSetChanged so the redraw uses
            // it.
            adapter.setSelectInfo(selectInfo);
            moreList.addAll(countResult.getExpenseCounts());
            adapter.notifyDataSetChanged();

            // When the income list is empty, no order request is sent and every group stays
            // unloaded; otherwise queryOrderList sets groupPosition to 0 and fetches that group.
            BillCountDataVo data2 = countResult.getIncomeCounts().isEmpty() ? null : countResult.getIncomeCounts().get(0);//初始化时先请求最新月份的交易记录
            if (data2 != null) {
                queryOrderList(0, data2.getDate(), selectInfo.getFilterCode());
            }

        } else if (TRANSRCD.equals(action)) {
            // A missing or empty returnValue, or an empty DDLB array, gives a single placeholder
            // row built from null with type 1; otherwise each DDLB entry becomes a type-2 row.
            // Either way the list is non-empty, so onGroupClick will not fetch that group again.
            RequestParams orderListObj = data.getJsonObject("returnValue");
            List<BillListDataVo> tempList = new ArrayList<BillListDataVo>();
            if (!StringUtils2.isEmpty(orderListObj)) {
                JsonArray dDLB = orderListObj.getJsonArray("DDLB");
                if (dDLB == null || dDLB.size() <= 0) {
                    tempList.add(new BillListDataVo(null, SessionCache.accountUserId, 1));
                } else {
                    for (int i = 0; i < dDLB.size(); i++) {
                        tempList.add(new BillListDataVo(dDLB.getJsonObject(i), SessionCache.accountUserId, 2));
                    }
                }
            } else {
                tempList.add(new BillListDataVo(null, SessionCache.accountUserId, 1));
            }

            // Replaces the list at groupPosition, which was recorded when the request was sent, and
            // then expands that group.
            groupList.set(groupPosition, tempList);
            listView.expandGroup(groupPosition);
            adapter.notifyDataSetChanged();
        } else if (ACTION_TRANSRCD_MORE.equals(action)) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
            endHintLayout.setVisibility(View.VISIBLE);

            BillSummary countResultTemp = new BillSummary(data);
            countResult.getIncomeCounts().addAll(countResultTemp.getIncomeCounts());
            countResult.getExpenseCounts().addAll(countResultTemp.getExpenseCounts());
            for (int i = 0; i < countResultTemp.getExpenseCounts().size(); i++) {
                groupList.add(new ArrayList<BillListDataVo>());
            }

            recentList.addAll(countResultTemp.getIncomeCounts());
            moreList.addAll(countResultTemp.getExpenseCounts());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActionFailed(RequestParams data, String action) {
        // A failed summary shows the empty layout instead of the list; any other failure shows the
        // reply's message field in a dialog.
        if (ACTION_TRANSRCD_DAYS.equals(action)) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            DialogHelper.showMessage(mActivity, data.getString("message"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            // 0x3e9 is the code given to CloudBillActivityAip, and its result carries a new filter
            // under selectData. requestCode comes from the detail screen and only triggers a
            // reload. Any other code returns without reloading.
            if (requestCode == 0x3e9) {
                selectInfo = (BillSelectInfoVo) data.getSerializableExtra("selectData");
                groupPosition = 0;//请求数据时展开的面板
            }else if (this.requestCode == requestCode) {
                groupPosition = 0;
            }else {
                return;
            }
            queryRecentTransactions(selectInfo.getFilterCode());
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child positions index groupList directly because the adapter shows those same lists.
        BillListDataVo dataVo = groupList.get(groupPosition).get(childPosition);
        if (StringUtils2.isEmpty(dataVo.getOrderNo())) {
            showShortToast("无订单详情");
            return true;
        }

        if ("08".equals(dataVo.getTradeType())) {//理财订单详情
            TradingDetailLCActivityAip.launch(mActivity, dataVo.getOrderNo(), dataVo.getSubTradeType(), dataVo.getOrderName());
        } else {
            if (!"0312".equals(dataVo.getSubTradeType())) {//子交易类型为0312时不跳转订单详情页
                // requestCode is passed so that a RESULT_OK return from the detail screen reloads
                // the summary.
                TradingParticularsDetailActivityAip.start(mActivity, dataVo.getOrderNo(), dataVo.getSubTradeType(), dataVo.getOrderName(), requestCode);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_first_month_info) {//跳转到云账单
            if (countResult == null || (countResult.getIncomeCounts().isEmpty() && countResult.getExpenseCounts().isEmpty())) {
                showShortToast("暂无交易数据");
                return;
            }
            // Passes the whole summary with code 0x3e9; the returned selectData becomes the new
            // filter in onActivityResult.
            CloudBillActivityAip.start(mActivity, countResult, 0x3e9);
        } else if (id == R.id.btn_right_title) {//筛选
            // The dialog opens only when the summary offers filter options; a pick comes back
            // through onItemSelected.
            if (countResult.getFilterOptions() != null && countResult.getFilterOptions().size() > 0) {
                new FilterDialog(this, countResult, filterIndex, this).show();
            } else {
                showShortToast("暂无筛选条件");
            }
        } else if (id == R.id.btn_left_title) {//返回
            // Back first clears a filter that was chosen on this screen: unless the screen was
            // opened from one of the two named screens or the filter is already -1, it resets to
            // the default filter and reloads instead of closing.
            if (WalletHomeFragment.class.getSimpleName().equals(fromActivity) || XLBMyFinanceActivityAip.class.getSimpleName().equals(fromActivity) || selectInfo.getFilterCode() == -1) {
                finish();//如果是从闲钱宝进入的，或者当前筛选本身是全部,则关闭本界面
                return;
            }
            groupPosition = 0;
            selectInfo = new BillSelectInfoVo(-1, "\u5168\u90e8", "#333333");
            queryRecentTransactions(selectInfo.getFilterCode());
        } else if (id == R.id.tv_load_more) {
            // Loads the six months before the current window with the same filter.
            queryRecentTransactionsForMore(selectInfo.getFilterCode());
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_bill_count, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
        // An unloaded group is fetched and the click is consumed by returning true, so it does not
        // expand yet; the TRANSRCD reply expands it. A group that already has rows, including the
        // placeholder, returns false and the list expands or collapses it as usual.
        if (groupList.get(groupPosition) == null || groupList.get(groupPosition).isEmpty()) {//该分组尚未加载数据时才去获取

            this.groupPosition = groupPosition;//修改面板展开的位置

            // The month date comes from recentList at the same position as the clicked group.
            queryOrderList(groupPosition, recentList.get(groupPosition).getDate(), selectInfo.getFilterCode());

            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads while resumeRefresh is true, restarting from group 0 with the current
        // filter.
        if (resumeRefresh) {
            groupPosition = 0;
            queryRecentTransactions(selectInfo.getFilterCode());
        }
    }

    @Override
    public void onStartReq() {
        // Paired with onFinishReq, which dismisses the loading dialog when each request ends.
        showLoadingDialog();
    }


    @Override
    public void onItemSelected(BillSelectInfoVo selectData, int selectIndex) {
        // A new filter choice starts over from group 0 and remembers the index for the next time
        // the dialog opens.
        selectInfo = selectData;
        groupPosition = 0;
        filterIndex = selectIndex;
        queryRecentTransactions(selectInfo.getFilterCode());
    }
}
