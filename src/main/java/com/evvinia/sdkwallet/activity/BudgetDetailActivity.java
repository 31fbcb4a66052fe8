/*
 * Lists a wallet account's transactions in three swipeable tabs (income, expenses, all), each with
 * its own pull-to-refresh list, item list, adapter, page counter and last-month marker. loadTrades
 * sends one paged query per tab and tags it with tab and direction. onActionCompleted uses that
 * tag to route the reply, clears the list on a first-page reply, inserts a month header row
 * whenever the month changes and advances the tab's page number. Pager pages run income, expenses,
 * all, the reverse of the labels. Only income loads at start; other tabs load when first shown
 * while empty.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.TradeListAdapter;
import com.evvinia.sdkwallet.adapter.ViewPagerAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.AccountItem;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetDetailActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {


    private ViewPager viewPager;// 页卡内容
    private List<View> pageViews;// Tab页面列表

    // Tab页面导航
    private TextView allTab = null;
    private TextView expensesTab = null;
    private TextView incomeTab = null;

    // 各分页对应的View
    private LinearLayout allPage = null;
    private LinearLayout expensesPage = null;
    private LinearLayout incomePage = null;

    // 数据源
    private List<AccountItem> allItems = new ArrayList<AccountItem>();
    private List<AccountItem> incomeItems = new ArrayList<AccountItem>();
    private List<AccountItem> expensesItems = new ArrayList<AccountItem>();

    // 列表数据适配器
    private TradeListAdapter allAdapter = null;
    private TradeListAdapter expensesAdapter = null;
    private TradeListAdapter incomeAdapter = null;

    /**
     * These strings are joined into the request tag in loadTrades and must match the literal tags
     * compared in onActionCompleted and onActionFailed; incomeType with downDirection gives
     * "getTradeList_income_down".
     */
    private final String allType = "all";
    private final String incomeType = "income";// 定义收入的参数
    private final String expensesType = "expenses"; // 定义支出的参数
    private final String upDirection = "up"; // 下拉刷新，重新加载第一页
    private final String downDirection = "down"; // 上拉加载下一页

    private TlPullToRefreshListView allList = null;
    private TlPullToRefreshListView expensesList = null;
    private TlPullToRefreshListView incomeList = null;

    /**
     * Sent as MYSL with every request.
     */
    private Long pageSize = 50L; // 每页条数

    /**
     * Next page to request, keyed by tab type; set to 1 in init and on pull-down, and raised by
     * one after every completed reply, even an empty one.
     */
    private Map<String, Long> pageNumbers = new HashMap<String, Long>(); // 定义请求分页号

    /**
     * Month key of the last row added to each list; a data row whose key differs gets a header row
     * before it. Emptied on pull-down so the first row of a reloaded list always gets a header.
     */
    private String lastAllMonth = "";
    private String lastExpensesMonth = "";
    private String lastIncomeMonth = "";

    /**
     * Read from the intent's "type" extra; it chooses the ZHBH value in loadTrades and the count
     * flag on data rows, and stays null when no extras are passed.
     */
    private String bonusType = null;

    @Override
    public void setLayout() {
        this.setContentView(R.layout.activity_budget_detail_tl, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.budget_detail_title);// 标题栏内容
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bonusType = bundle.getString("type");
        }
        // 初始化界面组件
        allTab = (TextView) findViewById(R.id.list_budget_label_01);
        expensesTab = (TextView) findViewById(R.id.list_budget_label_02);
        incomeTab = (TextView) findViewById(R.id.list_budget_label_03);

        // 事件绑定
        allTab.setOnClickListener(this);
        expensesTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);

        setupPager();
        setupLists();

        // Must be set before any loadTrades call, since loadTrades reads this counter and
        // onActionCompleted adds one to it.
        pageNumbers.put(allType, 1L);
        pageNumbers.put(incomeType, 1L);
        pageNumbers.put(expensesType, 1L);

        // Income is loaded up front because it is pager page 0, the page shown first; the other
        // tabs load in selectTab.
        loadTrades(incomeType, upDirection, true);

    }

    private void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.list_budget_vPager);
        pageViews = new ArrayList<View>();

        LayoutInflater mLi = getLayoutInflater();
        allPage = (LinearLayout) mLi.inflate(R.layout.activity_budget_all, null);
        expensesPage = (LinearLayout) mLi.inflate(R.layout.activity_budget_expend, null);
        incomePage = (LinearLayout) mLi.inflate(R.layout.activity_budget_income, null);

        // Page order is income, expenses, all; selectTab and onClick rely on these indexes 0, 1,
        // 2.
        pageViews.add(incomePage);
        pageViews.add(expensesPage);
        pageViews.add(allPage);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);// 当前显示第一个Item
        // Attached after setCurrentItem(0), so the first page never reaches selectTab; init loads
        // the income tab itself.
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    // 刷新列表数据
    private void loadTrades(String packageName, String directionName, boolean showLoading) {
        // The reply comes back through this activity's ActionCallback methods.
        RequestParams mParams = new RequestParams();

        mParams.put("YHBH", SessionCache.accountUserId);// YHBH 用户编号

        String zhbh = ""; // ZHBH 账户编号
        // bonusType "1", "2" or "3" picks a fixed ZHBH value; any other value, including null,
        // sends an empty ZHBH.
        if ("1".equals(bonusType)) {
            zhbh = "001";
        } else if ("2".equals(bonusType)) {
            zhbh = "003";
        } else if ("3".equals(bonusType)) {
            zhbh = "016";
        }

        mParams.put("ZHBH", zhbh);

        // The all tab sends no DZFX; income and expenses are additionally filtered by the sign of
        // JYJE in onActionCompleted.
        if (incomeType.equals(packageName)) {
            mParams.putInt("DZFX", 1);// DZFX：1 收入，0 支出
        } else if (expensesType.equals(packageName)) {
            mParams.putInt("DZFX", 0);
        }
        mParams.put("QSRQ", "20150101");// QSRQ 起始日期 格式yyyyMMdd
        // The end date is today in the compact format, so every request spans from the fixed start
        // date up to now.
        mParams.put("JZRQ", DateUtils.formatNow(DateUtils.DATE_COMPACT));// JZRQ 截止日期
        // DDZT 订单状态
        mParams.putInt("DDZT", 4);
        // A pull-up sends the current counter, which already points one past the last page
        // received.
        mParams.put("FYYM", pageNumbers.get(packageName));// 分页页码
        mParams.put("MYSL", pageSize);// 每页数量

        mParams.putInt("SFZS", 1);

        // The tag built here is the only link between request and reply; loadTrades(expensesType,
        // downDirection, ...) is answered with tag "getTradeList_expenses_down".
        WalletApi.invoke1007_0000_00(mActivity, mParams, new ActionResponseHandler(this, "getTradeList_" + packageName + "_"
                + directionName));

    }

    /**
     * Binds each page's list to its adapter and item list and wires pull and click handlers;
     * setupPager must run first because the lists are looked up inside the inflated pages.
     */
    private void setupLists() {
        allList = (TlPullToRefreshListView) allPage.findViewById(R.id.budget_pull_to_rfresh_list);
        expensesList = (TlPullToRefreshListView) expensesPage.findViewById(R.id.budget_pull_to_rfresh_list);
        incomeList = (TlPullToRefreshListView) incomePage.findViewById(R.id.budget_pull_to_rfresh_list);

        allList.setShowIndicator(false);
        expensesList.setShowIndicator(false);
        incomeList.setShowIndicator(false);

        allAdapter = new TradeListAdapter(this, allItems);
        allList.setAdapter(allAdapter);
        allList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and forgets the last month so the first row gets a
                // fresh header; the "up" tag makes onActionCompleted clear the old items.
                pageNumbers.put(allType, 1L);
                lastAllMonth = "";
                loadTrades(allType, upDirection, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the counter and last month, so rows are appended and a header is
                // added only if the month changes across the page boundary.
                loadTrades(allType, downDirection, false);
            }
        });

        expensesAdapter = new TradeListAdapter(this, expensesItems);
        expensesList.setAdapter(expensesAdapter);
        expensesList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumbers.put(expensesType, 1L);
                lastExpensesMonth = "";
                loadTrades(expensesType, upDirection, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTrades(expensesType, downDirection, false);
            }
        });

        incomeAdapter = new TradeListAdapter(this, incomeItems);
        incomeList.setAdapter(incomeAdapter);
        incomeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumbers.put(incomeType, 1L);
                lastIncomeMonth = "";
                loadTrades(incomeType, upDirection, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTrades(incomeType, downDirection, false);
            }
        });

        allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the index in allItems, hence the minus one;
                // header rows sit in allItems too, so positions line up with the rows shown.
                AccountItem item = allItems.get(position - 1);
                BonusDetailActivity.launch(mActivity, item);
            }
        });
        expensesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountItem item = expensesItems.get(position - 1);
                BonusDetailActivity.launch(mActivity, item);
            }
        });
        incomeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountItem item = incomeItems.get(position - 1);
                BonusDetailActivity.launch(mActivity, item);
            }
        });
    }

    /**
     * The pager index is passed straight to selectTab, so selectTab's 0/1/2 numbering is the
     * pager's.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // 不做任何处理
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 不做任何处理
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    }

    /**
     * 选中相应的Tab，并更改显示样式
     *
     * @param tab tab页面编号
     */
    public void selectTab(int tab) {
        if (tab == 2) {
            // 全部
            allTab.setTextColor(this.getResources().getColor(R.color.white));
            allTab.setBackgroundResource(R.drawable.list_title_bg_01);

            expensesTab.setTextColor(this.getResources().getColor(R.color.ime_text_color0));
            expensesTab.setBackgroundResource(R.drawable.list_title_bg_06);

            incomeTab.setTextColor(this.getResources().getColor(R.color.ime_text_color0));
            incomeTab.setBackgroundResource(R.drawable.list_title_bg_03);

            // An empty list means it was never loaded or its last first page returned nothing, so
            // coming back to an empty tab requests it again.
            if (allItems.isEmpty()) {
                loadTrades(allType, upDirection, true);
            }
        } else if (tab == 1) {

            allTab.setTextColor(this.getResources().getColor(R.color.ime_text_color0));
            allTab.setBackgroundResource(R.drawable.list_title_bg_02);

            expensesTab.setTextColor(this.getResources().getColor(R.color.white));
            expensesTab.setBackgroundResource(R.drawable.list_title_bg_05);

            incomeTab.setTextColor(this.getResources().getColor(R.color.ime_text_color0));
            incomeTab.setBackgroundResource(R.drawable.list_title_bg_03);
            // 支出
            if (expensesItems.isEmpty()) {
                loadTrades(expensesType, upDirection, true);
            }

        } else if (tab == 0) {
            allTab.setTextColor(ContextCompat.getColor(this,R.color.ime_text_color0));
            allTab.setBackgroundResource(R.drawable.list_title_bg_02);

            expensesTab.setTextColor(this.getResources().getColor(R.color.ime_text_color0));
            expensesTab.setBackgroundResource(R.drawable.list_title_bg_06);

            incomeTab.setTextColor(this.getResources().getColor(R.color.white));
            incomeTab.setBackgroundResource(R.drawable.list_title_bg_04);
            // 收入
            if (incomeItems.isEmpty()) {
                loadTrades(incomeType, upDirection, true);
            }
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams params, String tag) {
        if ("getTradeList_all_up".equals(tag) || "getTradeList_all_down".equals(tag)) {
            allList.onRefreshComplete();
            // 全部
            if ("getTradeList_all_up".equals(tag)) {
                allItems.clear();
            }

            JsonArray arraySet = params.getJsonArray("SZLB");
            if (arraySet != null && arraySet.size() > 0) {
                int size = arraySet.size();
                for (int i = 0; i < size; i++) {
                    RequestParams obj = arraySet.getItem(i);
                    String name = obj.getString("JYMC");
                    // ZHYE and JYJE are read as longs and kept as their decimal strings; JYJE goes
                    // into extra, which BonusDetailActivity shows as the amount.
                    String value = obj.getLong("ZHYE") + "";
                    String code = obj.getString("JYRQ");
                    String category = obj.getString("BZXX");
                    String text = obj.getString("SHDD");
                    String extra = obj.getLong("JYJE") + "";

                    // 取交易日期前六位做为月份标识
                    if (!StringUtils2.isEmpty(code) && code.length() > 6) {
                        code = code.substring(0, 6);
                    }
                    AccountItem item = new AccountItem();
                    // Data rows get count 0 when bonusType is "1" and 2 otherwise, while header
                    // rows get count 1, so count separates the two kinds of row.
                    item.setCount("1".equals(bonusType) ? 0 : 2);
                    item.setName(name);
                    item.setText(text);
                    // The item keeps the full JYRQ and the JYSJ time rather than the month key,
                    // because the detail screen reformats both.
                    item.setCode(obj.getString("JYRQ"));
                    item.setRemark(obj.getString("JYSJ"));
                    item.setCategory(category);
                    item.setValue(value);
                    item.setExtra(extra);
                    item.setEnabled(false);

                    // The key is compared only with the previous row's, so a header is added each
                    // time it changes. Its note is characters 4 and 5 plus 月: "201503" gives
                    // "03月".
                    if (lastAllMonth.equals(code)) {
                        allItems.add(item);
                    } else {
                        lastAllMonth = code;
                        AccountItem tmp = new AccountItem();
                        tmp.setCount(1);
                        tmp.setNote(lastAllMonth.substring(4, 6) + "月");
                        allItems.add(tmp);
                        allItems.add(item);
                    }
                }
                // A non-empty page allows pulling both ways; an empty one allows only pull-down,
                // which stops further page requests until a refresh.
                allList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                // 没有返回数据，禁止上拉刷新
                allList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            allAdapter.notifyDataSetChanged();
            // Advanced after every reply, including an empty page, so the next pull-up asks for
            // the following page.
            pageNumbers.put(allType, pageNumbers.get(allType) + 1);
        } else if ("getTradeList_expenses_up".equals(tag) || "getTradeList_expenses_down".equals(tag)) {
            expensesList.onRefreshComplete();

            if ("getTradeList_expenses_up".equals(tag)) { // 第1页返回时将之前的数据清空
                expensesItems.clear();
            }
            // 支出
            JsonArray arraySet = params.getJsonArray("SZLB");

            if (arraySet != null && arraySet.size() > 0) {
                int size = arraySet.size();
                for (int i = 0; i < size; i++) {
                    RequestParams obj = arraySet.getItem(i);
                    String name = obj.getString("JYMC");
                    String value = obj.getLong("ZHYE") + "";
                    String code = obj.getString("JYRQ");
                    String category = obj.getString("BZXX");
                    String text = obj.getString("SHDD");
                    // 自定义字段，存金额
                    String extra = obj.getLong("JYJE") + "";

                    // 取交易日期前六位做为月份标识
                    if (!StringUtils2.isEmpty(code) && code.length() > 6) {
                        code = code.substring(0, 6);
                    }

                    // The expenses list keeps only rows whose amount string has a minus sign, that
                    // is a negative JYJE.
                    if (extra.contains("-")) {
                        AccountItem item = new AccountItem();
                        item.setCount("1".equals(bonusType) ? 0 : 2);
                        item.setName(name);
                        item.setText(text);
                        item.setCode(obj.getString("JYRQ"));
                        item.setRemark(obj.getString("JYSJ"));
                        item.setCategory(category);
                        item.setValue(value);
                        item.setExtra(extra);
                        item.setEnabled(false);
                        if (lastExpensesMonth.equals(code)) {
                            expensesItems.add(item);
                        } else {
                            lastExpensesMonth = code;
                            AccountItem tmp = new AccountItem();
                            tmp.setCount(1);
                            tmp.setNote(lastExpensesMonth.substring(4, 6) + "月");
                            expensesItems.add(tmp);
                            expensesItems.add(item);
                        }
                    }
                }
                // The mode follows the raw reply size, not how many rows passed the sign filter,
                // so a page whose rows were all filtered out still allows pull-up.
                expensesList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                // 没有返回数据，禁止上拉刷新
                expensesList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            expensesAdapter.notifyDataSetChanged();
            pageNumbers.put(expensesType, pageNumbers.get(expensesType) + 1);
        } else if ("getTradeList_income_up".equals(tag) || "getTradeList_income_down".equals(tag)) {
            incomeList.onRefreshComplete();
            if ("getTradeList_income_up".equals(tag)) {
                incomeItems.clear();
            }
            // 收入
            JsonArray arraySet = params.getJsonArray("SZLB");
            if (arraySet != null && arraySet.size() > 0) {
                int size = arraySet.size();
                for (int i = 0; i < size; i++) {
                    RequestParams obj = arraySet.getItem(i);
                    String name = obj.getString("JYMC");

                    String value = obj.getLong("ZHYE") + "";

                    String code = obj.getString("JYRQ");
                    String category = obj.getString("BZXX");
                    String text = obj.getString("SHDD");

                    // 自定义字段，存金额
                    String extra = obj.getLong("JYJE") + "";

                    // 取交易日期前六位做为月份标识
                    if (!StringUtils2.isEmpty(code) && code.length() > 6) {
                        code = code.substring(0, 6);
                    }
                    // The income list keeps rows whose JYJE is zero or positive, the complement of
                    // the expenses filter.
                    if (!extra.contains("-")) {
                        AccountItem item = new AccountItem();
                        item.setCount("1".equals(bonusType) ? 0 : 2);
                        item.setName(name);
                        item.setText(text);
                        item.setCode(obj.getString("JYRQ"));
                        item.setRemark(obj.getString("JYSJ"));
                        item.setCategory(category);
                        item.setValue(value);
                        item.setExtra(extra);
                        item.setEnabled(false);
                        if (lastIncomeMonth.equals(code)) {
                            incomeItems.add(item);
                        } else {
                            lastIncomeMonth = code;
                            AccountItem tmp = new AccountItem();
                            tmp.setCount(1);
                            tmp.setNote(lastIncomeMonth.substring(4, 6) + "月");
                            incomeItems.add(tmp);
                            incomeItems.add(item);
                        }
                    }
                }
                incomeList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                // 没有返回数据，禁止上拉刷新
                incomeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            incomeAdapter.notifyDataSetChanged();
            pageNumbers.put(incomeType, pageNumbers.get(incomeType) + 1);
        }
    }

    @Override
    public void onActionFailed(RequestParams resp, String tag) {
        if ("getTradeList_all_up".equals(tag) || "getTradeList_all_down".equals(tag)) {
            allList.onRefreshComplete();
        } else if ("getTradeList_expenses_up".equals(tag) || "getTradeList_expenses_down".equals(tag)) {
            expensesList.onRefreshComplete();
        } else if ("getTradeList_income_up".equals(tag) || "getTradeList_income_down".equals(tag)) {
            incomeList.onRefreshComplete();
        }
        DialogHelper.showMessage(mActivity, resp.getString("message"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.list_budget_label_01) {
            viewPager.setCurrentItem(2, false);
        } else if (view.getId() == R.id.list_budget_label_02) {
            viewPager.setCurrentItem(1, false);
        } else if (view.getId() == R.id.list_budget_label_03) {
            viewPager.setCurrentItem(0, false);
        }
    }

}
