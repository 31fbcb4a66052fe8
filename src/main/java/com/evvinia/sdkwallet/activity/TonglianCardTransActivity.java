/*
 * Shows a card's transactions from the last 90 days in three swipeable tabs (all, expenses,
 * income). Each tab has its own pull-to-refresh list, adapter, backing list, page counter and
 * month-grouping state. loadTransactions sends a paged query tagged
 * "queryEvviniaCardTrans_<type>_<direction>", and onActionCompleted uses that tag to pick which
 * tab's state to update. Rows are grouped by month: a header record is inserted whenever the month
 * changes, and that header later receives the month's income and/or expense totals. A tab fetches
 * its first page when first selected; pulling down reloads it and pulling up appends the next
 * page.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.ViewPagerAdapter;
import com.evvinia.sdkwallet.adapter.CloudDetailAdapter;
import com.evvinia.sdkwallet.model.TransactionRecord;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 交易记录
 */
public class TonglianCardTransActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    private static final String TAG = TonglianCardTransActivity.class.getSimpleName();

    private ViewPager viewPager;
    private List<View> pages;
    private TextView tabAll = null;
    private TextView tabExpenses = null;
    private TextView tabIncome = null;

    private LinearLayout pageAll = null;
    private LinearLayout pageExpenses = null;
    private LinearLayout pageIncome = null;


    /**
     * Backing lists shared with the adapters built in initListViews. Each mixes month header
     * records (sequence 1) with transaction records (sequence 2), so its adapter must be notified
     * after every change.
     */
    private List<TransactionRecord> allItems = new ArrayList<TransactionRecord>();
    private List<TransactionRecord> expenseItems = new ArrayList<TransactionRecord>();
    private List<TransactionRecord> incomeItems = new ArrayList<TransactionRecord>();


    private CloudDetailAdapter allAdapter = null;
    private CloudDetailAdapter expenseAdapter = null;
    private CloudDetailAdapter incomeAdapter = null;

    private TlPullToRefreshListView allListView = null;
    private TlPullToRefreshListView expenseListView = null;
    private TlPullToRefreshListView incomeListView = null;
    /**
     * Rows requested per page. A response with fewer rows than this counts as the last page, which
     * turns off pull-up loading.
     */
    private Long pageSize = 15L;

    private final String ALL_TYPE = "all";
    private final String INCOME_TYPE = "income";
    private final String EXPENSES_TYPE = "expenses";

    private final String DIRECTION_UP = "up";
    private final String DIRECTION_DOWN = "down";

    /**
     * Next page number to request, keyed by tab type. It is set to 1 before any reload and
     * incremented after every successful response.
     */
    private Map<String, Long> pageNumbers = new HashMap<String, Long>();

    /**
     * Month-grouping state for the all tab. allLastDate is the yyyyMM key of the newest header and
     * allLastIndex is that header's position in allItems. allIncome and allExpenses are the
     * running sums for that month, written into the header when the month ends or the last page
     * arrives.
     */
    private String allLastDate = "";
    private int allLastIndex = 0;
    Long allIncome = 0L;
    Long allExpenses = 0L;

    /**
     * Same grouping state for the expenses tab. Only an expense sum is kept, and it is written to
     * the header's response tag.
     */
    private String expenseLastDate = "";
    private int expenseLastIndex = 0;
    private Long expenseSum = 0L;

    /**
     * Same grouping state for the income tab. Only an income sum is kept, and it is written to the
     * header's request tag.
     */
    private String incomeLastDate = "";
    private int incomeLastIndex = 0;
    private Long incomeSum = 0L;
    /**
     * Card number read from the "cardNo" extra in init and sent as TLKH on every query.
     */
    private String cardNo = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_cloud_detail, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Pages are inflated here rather than found in the activity layout, so initListViews must
        // run after this to reach each page's list. The page order (0 all, 1 expenses, 2 income)
        // must match updateTabs and onClick.
        viewPager = (ViewPager) findViewById(R.id.list_vPager);
        pages = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();

        pageAll = (LinearLayout) mInflater.inflate(R.layout.activity_cloud_detail_all, null);
        pageExpenses = (LinearLayout) mInflater.inflate(R.layout.activity_cloud_detail_expenses, null);
        pageIncome = (LinearLayout) mInflater.inflate(R.layout.activity_cloud_detail_income, null);

        pages.add(pageAll);
        pages.add(pageExpenses);
        pages.add(pageIncome);

        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(0);
        // Selecting a page, by swipe or by tab click, goes through updateTabs, which both styles
        // the tabs and triggers loading.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * ViewPager切换监听
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            updateTabs(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * 更新表头样式
     */
    private void updateTabs(int index) {
        // Highlights the selected tab and dims the other two. It then fetches page 1 of that tab
        // with a progress dialog only while the tab's list is empty, so returning to a tab that
        // already has rows does not refetch.
        if (index == 0) {
            tabAll.setTextColor(getResources().getColor(R.color.white));
            tabAll.setBackgroundResource(R.drawable.list_title_bg_01);

            tabExpenses.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabExpenses.setBackgroundResource(R.drawable.list_title_bg_06);

            tabIncome.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabIncome.setBackgroundResource(R.drawable.list_title_bg_02);

            if (allItems.isEmpty()) {
                pageNumbers.put(ALL_TYPE, 1L);
                loadTransactions(ALL_TYPE, DIRECTION_UP, true);
            }
        } else if (index == 1) {
            tabAll.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabAll.setBackgroundResource(R.drawable.list_title_bg_03);

            tabExpenses.setTextColor(getResources().getColor(R.color.white));
            tabExpenses.setBackgroundResource(R.drawable.list_title_bg_05);

            tabIncome.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabIncome.setBackgroundResource(R.drawable.list_title_bg_02);

            if (expenseItems.isEmpty()) {
                pageNumbers.put(EXPENSES_TYPE, 1L);
                loadTransactions(EXPENSES_TYPE, DIRECTION_UP, true);
            }
        } else if (index == 2) {
            tabAll.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabAll.setBackgroundResource(R.drawable.list_title_bg_03);

            tabExpenses.setTextColor(getResources().getColor(R.color.global_title_bg));
            tabExpenses.setBackgroundResource(R.drawable.list_title_bg_06);

            tabIncome.setTextColor(getResources().getColor(R.color.white));
            tabIncome.setBackgroundResource(R.drawable.list_title_bg_04);

            if (incomeItems.isEmpty()) {
                pageNumbers.put(INCOME_TYPE, 1L);
                loadTransactions(INCOME_TYPE, DIRECTION_UP, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tab labels jump to their page without animation; any data loading happens through
        // onPageSelected, not here.
        if (view.getId() == R.id.list_label_01) {
            viewPager.setCurrentItem(0, false);
        } else if (view.getId() == R.id.list_label_02) {
            viewPager.setCurrentItem(1, false);
        } else if (view.getId() == R.id.list_label_03) {
            viewPager.setCurrentItem(2, false);

        }
    }


    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.cloud_detail_title);
        Bundle bundle = getIntent().getExtras();
        // Every other step needs the card number. Without extras the screen shows a toast and
        // closes before any view is wired or any request is sent.
        if (bundle != null) {
            cardNo = bundle.getString("cardNo");

            tabAll = (TextView) findViewById(R.id.list_label_01);
            tabAll.setOnClickListener(this);
            tabExpenses = (TextView) findViewById(R.id.list_label_02);
            tabExpenses.setOnClickListener(this);
            tabIncome = (TextView) findViewById(R.id.list_label_03);
            tabIncome.setOnClickListener(this);

            // initViewPager must come first, because initListViews looks up the lists inside the
            // pages it inflates.
            initViewPager();
            initListViews();

            // All three counters start at 1, but only the all tab is fetched now; the other two
            // load when first selected.
            pageNumbers.put(ALL_TYPE, 1L);
            pageNumbers.put(INCOME_TYPE, 1L);
            pageNumbers.put(EXPENSES_TYPE, 1L);
            loadTransactions(ALL_TYPE, DIRECTION_UP, true);
        } else {
            showShortToast("未获取到通联卡号");
            finish();
        }


    }





    /**
     * 加载交易记录
     *
     * @param type       all / income / expenses
     * @param direction  up为刷新，down为加载更多
     * @param isProgress 是否显示加载框
     */
    private void loadTransactions(String type, String direction, boolean isProgress) {
        // The query window runs from 90 days before now up to now. Both ends are sent as yyyyMMdd
        // strings.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date nowdate = new Date();
        calendar.setTime(nowdate);
        calendar.add(Calendar.DATE, -90);
        if (isProgress) {
            showLoadingDialog();
        }
        RequestParams ps = new RequestParams();
        ps.put("YHBH", SessionCache.accountUserId);//用户编号
        ps.put("TLKH", cardNo);//通联卡号
        // Only the all tab leaves the status empty. Income and expenses both send "2" and are
        // separated afterwards by SZZT in onActionCompleted, so for the same page number they send
        // identical requests.
        ps.put("JYZT", (ALL_TYPE.equals(type) ? "" : "2"));//交易状态
        ps.put("QSRQ", formatter.format(calendar.getTime()));//起始日期
        ps.put("JSRQ", formatter.format(nowdate));//结束日期
        ps.put("DQYM", pageNumbers.get(type));//当前页码
        ps.put("YEDX", pageSize);//页大小
        // The tag carries type and direction. onActionCompleted and onActionFailed match it
        // against string literals, so the type constants and this format must stay in step with
        // those literals.
        WalletApi.invoke1006_0008_03(mActivity, ps, new ActionResponseHandler(this, "queryEvviniaCardTrans_" + type + "_" + direction));
    }

    /**
     * 初始化ListView
     */
    private void initListViews() {
        // Each list is bound to its own backing list. Pull-down resets that tab's page number and
        // grouping state before reloading page 1. Pull-up uses the current page counter without
        // resetting anything, so new rows continue the last month group.
        allListView = (TlPullToRefreshListView) pageAll.findViewById(R.id.pull_to_rfresh_list);
        expenseListView = (TlPullToRefreshListView) pageExpenses.findViewById(R.id.pull_to_rfresh_list);
        incomeListView = (TlPullToRefreshListView) pageIncome.findViewById(R.id.pull_to_rfresh_list);

        allListView.setShowIndicator(false);
        expenseListView.setShowIndicator(false);
        incomeListView.setShowIndicator(false);

        allAdapter = new CloudDetailAdapter(this, allItems);
        allListView.setAdapter(allAdapter);
        allListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumbers.put(ALL_TYPE, 1L);
                // Grouping state is cleared along with the reload, so the first row of the new
                // page 1 starts a fresh header at index 0.
                allLastDate = "";
                allLastIndex = 0;
                allIncome = allExpenses = 0L;
                loadTransactions(ALL_TYPE, DIRECTION_UP, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTransactions(ALL_TYPE, DIRECTION_DOWN, false);
            }
        });

        expenseAdapter = new CloudDetailAdapter(this, expenseItems);
        expenseListView.setAdapter(expenseAdapter);
        expenseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumbers.put(EXPENSES_TYPE, 1L);
                expenseLastDate = "";
                expenseLastIndex = 0;
                expenseSum = 0L;
                loadTransactions(EXPENSES_TYPE, DIRECTION_UP, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTransactions(EXPENSES_TYPE, DIRECTION_DOWN, false);
            }
        });

        incomeAdapter = new CloudDetailAdapter(this, incomeItems);
        incomeListView.setAdapter(incomeAdapter);
        incomeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumbers.put(INCOME_TYPE, 1L);
                incomeLastDate = "";
                incomeLastIndex = 0;
                incomeSum = 0L;
                loadTransactions(INCOME_TYPE, DIRECTION_UP, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTransactions(INCOME_TYPE, DIRECTION_DOWN, false);
            }
        });

    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onFinishReq() {
        // The dialog is dismissed after every request, while onStartReq does nothing. The dialog
        // therefore appears only when loadTransactions was asked to show it.
        dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams userData, String action) {
        // Holds the header record most recently inserted in whichever branch runs.
        TransactionRecord tmpTransactionRecord = null;
        if ("queryEvviniaCardTrans_all_up".equals(action) || "queryEvviniaCardTrans_all_down".equals(action)) {
            allListView.onRefreshComplete();
            // An up response replaces the list; a down response appends to it.
            if ("queryEvviniaCardTrans_all_up".equals(action)) {
                allItems.clear();
            }

            JsonArray jdays = userData.getJsonArray("FHLB");
            if (jdays != null && jdays.length() > 0) {
                int jdaysSize = jdays.length();
                for (int j = 0; j < jdaysSize; j++) {
                    RequestParams items = jdays.getJsonObject(j);
                    TransactionRecord recode = new TransactionRecord(items);
                    recode.setSequence(2);

                    String sDateStr = items.getString("JYSJ");
                    // Eight zeros are appended so substring(0, 6) cannot throw on a short time
                    // value. The first six characters become the month key; for example, an empty
                    // value gives "000000".
                    String sDates = sDateStr + "00000000";
                    sDates = sDates.substring(0, 6);//只取yyyyMM
                    // Same month as the current header: the row is counted and added with no new
                    // header.
                    if (allLastDate.equals(sDates)) {
                        // 仅交易类型2和5计入月度收支合计
                        if ("2".equals(recode.getTradeType()) || "5".equals(recode.getTradeType())) {
                            // SuccessFlag records direction for display: income gets false,
                            // expense gets true. Rows of other trade types are still listed but
                            // get no flag and are not counted.
                            if ("1".equals(items.getString("SZZT"))) {//收支类型  0:支出  1:收入
                                allIncome += recode.getAmount();
                                recode.setSuccessFlag(false);
                            } else {
                                allExpenses += recode.getAmount();
                                recode.setSuccessFlag(true);
                            }
                        }

                        allItems.add(recode);
                    } else {
                        allLastDate = sDates;

                        // A new month starts with a data-less header labelled by the month digits.
                        // For key "000000" the label is "00月".
                        tmpTransactionRecord = new TransactionRecord(null);
                        tmpTransactionRecord.setSequence(1);
                        tmpTransactionRecord.setRequestId(allLastDate.substring(4, 6) + "月");
                        allItems.add(tmpTransactionRecord);

                        // If the new header is not at the tracked index, the previous month is
                        // closed: its header receives the accumulated totals, tracking moves to
                        // the new header, and the sums restart. On a fresh list the first header
                        // lands at index 0, equal to allLastIndex, so nothing is written. Example:
                        // income 100 then expense 50 in month A fill header 0, and the first
                        // month-B row adds a header at index 3. Header 0 then gets 100 and 50,
                        // allLastIndex becomes 3, and both sums reset before the new row is
                        // counted.
                        if (allItems.indexOf(tmpTransactionRecord) != allLastIndex) {
                            allItems.get(allLastIndex).setRequestTag("收入 : " + AmountFormat.centsToYuan(allIncome + "") + "元");
                            allItems.get(allLastIndex).setResponseTag("支出 : " + AmountFormat.centsToYuan(allExpenses + "") + "元");
                            allLastIndex = allItems.indexOf(tmpTransactionRecord);
                            allIncome = allExpenses = 0L;
                        }

                        // 仅交易类型2和5计入月度收支合计
                        if ("2".equals(recode.getTradeType()) || "5".equals(recode.getTradeType())) {
                            if ("1".equals(items.getString("SZZT"))) {//收支类型  0:支出  1:收入
                                allIncome += recode.getAmount();
                                recode.setSuccessFlag(false);
                            } else {
                                allExpenses += recode.getAmount();
                                recode.setSuccessFlag(true);
                            }
                        }
                        allItems.add(recode);
                    }
                }
            }

            allAdapter.notifyDataSetChanged();

            // An empty or short page marks the end. The still-open month header gets its final
            // totals, and the list then allows only pull-down. A full page of 15 keeps pull-up
            // enabled for the next page.
            if (jdays == null || jdays.length() == 0 || jdays.length() < pageSize) {
                if (allItems != null && !allItems.isEmpty()) {
                    allItems.get(allLastIndex).setRequestTag("收入 : " + AmountFormat.centsToYuan(allIncome + "") + "元");
                    allItems.get(allLastIndex).setResponseTag("支出 : " + AmountFormat.centsToYuan(allExpenses + "") + "元");
                }
                allListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                allListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The counter advances for up and down responses alike, so after a reload of page 1
            // the next pull-up asks for page 2.
            pageNumbers.put(ALL_TYPE, pageNumbers.get(ALL_TYPE) + 1);
        } else if ("queryEvviniaCardTrans_income_up".equals(action)
                || "queryEvviniaCardTrans_income_down".equals(action)) {
            if ("queryEvviniaCardTrans_income_up".equals(action)) {
                incomeItems.clear();
            }

            JsonArray jdays = userData.getJsonArray("FHLB");
            if (jdays != null && jdays.length() > 0) {
                for (int j = 0, jdaysSize = jdays.length(); j < jdaysSize; j++) {
                    RequestParams items = jdays.getJsonObject(j);
                    // Only income rows (SZZT "1") are kept here. The last-page check below still
                    // compares the unfiltered row count with pageSize.
                    if ("1".equals(items.getString("SZZT"))) {//收支类型  0:支出  1:收入
                        TransactionRecord recode = new TransactionRecord(items);
                        recode.setSequence(2);
                        recode.setSuccessFlag(false);

                        String yearMonth = (items.getString("JYSJ") + "00000000").substring(0,
                                6);
                        if (incomeLastDate.equals(yearMonth)) {
                            incomeItems.add(recode);
                            incomeSum += recode.getAmount();
                        } else {
                            incomeLastDate = yearMonth;
                            tmpTransactionRecord = new TransactionRecord(null);
                            tmpTransactionRecord.setSequence(1);
                            tmpTransactionRecord.setRequestId(incomeLastDate.substring(4, 6) + "月");
                            incomeItems.add(tmpTransactionRecord);
                            // Closes the previous month the same way as the all branch, writing
                            // only the income sum into that header's request tag.
                            if (incomeItems.indexOf(tmpTransactionRecord) != incomeLastIndex) {
                                incomeItems.get(incomeLastIndex).setRequestTag("收入 : " + AmountFormat.centsToYuan(incomeSum + "") + "元");
                                incomeLastIndex = incomeItems.indexOf(tmpTransactionRecord);
                                incomeSum = 0L;
                            }
                            // The first row of a new month starts the sum with its own amount.
                            incomeSum = recode.getAmount();
                            incomeItems.add(recode);
                        }
                    }
                }
            }

            incomeAdapter.notifyDataSetChanged();
            if (jdays == null || jdays.length() == 0 || jdays.length() < pageSize) {
                if (incomeItems != null && !incomeItems.isEmpty()) {
                    // The open month's header gets its final income total once the last page has
                    // arrived.
                    incomeItems.get(incomeLastIndex).setRequestTag("收入 : " + AmountFormat.centsToYuan(incomeSum + "") + "元");
                }
                incomeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                incomeListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            pageNumbers.put(INCOME_TYPE, pageNumbers.get(INCOME_TYPE) + 1);
        } else if ("queryEvviniaCardTrans_expenses_up".equals(action)
                || "queryEvviniaCardTrans_expenses_down".equals(action)) {
            if ("queryEvviniaCardTrans_expenses_up".equals(action)) {
                expenseItems.clear();
            }

            JsonArray jdays = userData.getJsonArray("FHLB");
            if (jdays != null && jdays.length() > 0) {
                for (int j = 0, jdaysSize = jdays.length(); j < jdaysSize; j++) {
                    RequestParams items = jdays.getJsonObject(j);
                    // Only expense rows (SZZT "0") are kept. Their totals go to the header's
                    // response tag, not the request tag.
                    if ("0".equals(items.getString("SZZT"))) {//收支类型  0:支出  1:收入
                        TransactionRecord recode = new TransactionRecord(items);
                        recode.setSequence(2);
                        recode.setSuccessFlag(true);

                        String yearMonth = (items.getString("JYSJ") + "00000000").substring(0,
                                6);
                        if (expenseLastDate.equals(yearMonth)) {
                            expenseItems.add(recode);
                            expenseSum += recode.getAmount();
                        } else {
                            expenseLastDate = yearMonth;
                            tmpTransactionRecord = new TransactionRecord(null);
                            tmpTransactionRecord.setSequence(1);
                            tmpTransactionRecord.setRequestId(expenseLastDate.substring(4, 6) + "月");
                            expenseItems.add(tmpTransactionRecord);
                            // The previous month's header receives the expense sum, and tracking
                            // moves to the new header.
                            if (expenseItems.indexOf(tmpTransactionRecord) != expenseLastIndex) {
                                expenseItems.get(expenseLastIndex).setResponseTag("支出 : " + AmountFormat.centsToYuan(expenseSum + "") + "元");
                                expenseLastIndex = expenseItems.indexOf(tmpTransactionRecord);
                                expenseSum = 0L;
                            }
                            expenseSum = recode.getAmount();
                            expenseItems.add(recode);
                        }
                    }
                }
            }

            expenseAdapter.notifyDataSetChanged();
            if (jdays == null || jdays.length() == 0 || jdays.length() < pageSize) {
                if (expenseItems != null && !expenseItems.isEmpty()) {
                    // Final expense total for the open month, written only after the last page.
                    expenseItems.get(expenseLastIndex).setResponseTag("支出 : " + AmountFormat.centsToYuan(expenseSum + "") + "元");
                }
                expenseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                expenseListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            pageNumbers.put(EXPENSES_TYPE, pageNumbers.get(EXPENSES_TYPE) + 1);
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // The tag prefix picks which list stops its refresh animation. Lists and page counters are
        // left as they were, so a later pull-up repeats the same page number.
        if (action.startsWith("queryEvviniaCardTrans_all_")) {
            allListView.onRefreshComplete();
        } else if (action.startsWith("queryEvviniaCardTrans_income_")) {
            incomeListView.onRefreshComplete();
        } else if (action.startsWith("queryEvviniaCardTrans_expenses_")) {
            expenseListView.onRefreshComplete();
        }
        // The response's message field is shown in a dialog for every failed query.
        String message = response.getString("message");
        DialogHelper.showMessage(mActivity, message);
    }


}
