/*
 * Lists purchase records for one product on two tabs: current records (status "1|2|3") and history
 * records (status "4"). Each tab has its own list, adapter, page counter and SmartRefreshLayout.
 * loadTrans sends the product code, status, page and page size, and passes an action string such
 * as "cur_up" or "history_down" to the response handler. onActionCompleted uses "cur" or "history"
 * in that string to pick the tab, and "up" to clear the list before adding the new rows. Load-more
 * stays enabled while fewer rows are loaded than the server's ZJL total. Tapping a row opens the
 * detail screen with that record's TLDD.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.TransInfoAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.DJSTransInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DJSTransListActivityAip extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback{


    private TextView tvCurTitle; // 当前申请
    private TextView tvHistoryTitle; // 历史申请
    private View curLine; // 当前申请标题
    private View historyLine;
    private ListView lvCurTrans; // 当前申请
    private ListView lvHistoryTrans; // 历史申请
    private SmartRefreshLayout curRefreshLayout;
    private SmartRefreshLayout historyRefreshLayout;
    private LinearLayout emptyLayout;

    private RelativeLayout bonusInfoLayout; // 奖励金额信息界面
    private TextView tvTotalMoney; // 当前资产
    private TextView tvExpectedYield; // 预计总收益

    private TransInfoAdapter curAdapter;
    private TransInfoAdapter historyAdapter;
    /**
     * These list objects are handed to the adapters in init. After that they are only cleared or
     * added to, never replaced, and notifyDataSetChanged is called after each change.
     */
    private List<DJSTransInfoVo> curTransList = new ArrayList<>();
    private List<DJSTransInfoVo> historyTransList = new ArrayList<>();
    /**
     * Sent as MYBS, the number of rows the server returns per page.
     */
    private int pageSize = 10;
    /**
     * Page numbers start at 1. Refresh resets the counter to 1, and load-more adds one to it.
     */
    private int curPage = 1;
    private int historyPage = 1;
    /**
     * Sent as DQZT to choose which records are returned. Several statuses are joined with "|".
     */
    private String curStatus = "1|2|3";
    private String historyStatus = "4";
    /**
     * Supplies the CPDM product code for every request. It is null until init reads the extra, so
     * loadTrans must not run earlier.
     */
    private PersonalAssetsVo assets; // 产品列表点击条目的资产信息

    // 下拉/上拉刷新监听（未绑定到任何控件）
    PullToRefreshBase.OnRefreshListener2<ListView> curPullListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            curPage = 1;
            loadTrans(curStatus, curPage, "cur_up");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            curPage = curPage + 1;
            loadTrans(curStatus, curPage, "cur_down");
        }
    };
    PullToRefreshBase.OnRefreshListener2<ListView> historyPullListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            historyPage = 1;
            loadTrans(historyStatus, historyPage, "history_up");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            historyPage = historyPage + 1;
            loadTrans(historyStatus, historyPage, "history_down");
        }
    };

    /**
     * Hides both lists and the asset summary, and shows only the empty-data layout.
     */
    private void showEmpty() {
        curRefreshLayout.setVisibility(View.GONE);
        historyRefreshLayout.setVisibility(View.GONE);
        bonusInfoLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
    
    public static void start(Activity activity,PersonalAssetsVo assets) {        
        Intent intent = new Intent(activity, DJSTransListActivityAip.class);
        intent.putExtra("assets", assets);     
        activity.startActivity(intent);
    }

	@Override
	public void init() {

		getTitlebarView().setTitle("定期理财");
        tvCurTitle = (TextView) findViewById(R.id.tv_cur_title);
        tvHistoryTitle = (TextView) findViewById(R.id.tv_history_title);
        curLine = findViewById(R.id.v_cur_line);
        historyLine = findViewById(R.id.v_history_lin);
        lvCurTrans = (ListView) findViewById(R.id.lv_cur_trans);
        lvHistoryTrans = (ListView) findViewById(R.id.lv_history_trans);
        curRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout_cur_trans);
        historyRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout_history_trans);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_data);
        bonusInfoLayout = (RelativeLayout) findViewById(R.id.rl_bouns_info);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvExpectedYield = (TextView) findViewById(R.id.tv_yqsy);

        tvCurTitle.setOnClickListener(this);
        tvHistoryTitle.setOnClickListener(this);

        curAdapter = new TransInfoAdapter(mActivity, curTransList);
        lvCurTrans.setAdapter(curAdapter);
        lvCurTrans.setOnItemClickListener(this);
        historyAdapter = new TransInfoAdapter(mActivity, historyTransList);
        lvHistoryTrans.setAdapter(historyAdapter);
        lvHistoryTrans.setOnItemClickListener(this);

        // This check runs after the adapters are attached but before any request. A missing or
        // wrong-typed extra closes the screen, because loadTrans dereferences assets.
        if (getIntent().getExtras() == null||!(getIntent().getSerializableExtra("assets") instanceof PersonalAssetsVo)) {
            finish();
            return;
        }
        assets = (PersonalAssetsVo)getIntent().getSerializableExtra("assets");
        // Only the current tab is loaded on entry. The history tab first loads when its title is
        // tapped.
        loadTrans(curStatus, curPage, "cur_up");

        curRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				curPage = 1;
				loadTrans(curStatus, curPage, "cur_up");
				
			}

		});
        // Load-more starts enabled. onActionCompleted turns it on or off after each page based on
        // the ZJL total.
        curRefreshLayout.setEnableLoadMore(true);
		curRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more raises the page before the request; onActionFailed lowers it again,
				// so a failed page is fetched on the next try.
				curPage = curPage + 1;
				loadTrans(curStatus, curPage, "cur_down");
				
			}
		});

        // The history refresh resets historyPage and sends an "up" action, so the history list is
        // cleared before page 1 is added back.
        historyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				historyPage = 1;
				loadTrans(historyStatus, historyPage, "history_up");
				
			}

		});
        historyRefreshLayout.setEnableLoadMore(true);
		historyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				historyPage = historyPage + 1;
				loadTrans(historyStatus, historyPage, "history_down");
				
			}
		});
    }

    private void loadTrans(String status, int page, String action) {
        RequestParams params = new RequestParams();
        // The user id comes from the static SessionCache field accountUserId.
        params.put("YHBH", SessionCache.accountUserId);
        params.put("CPDM", assets.getCPDM());
        params.put("DQZT", status); // 根据产品状态，查询出对应申办或已定投
        params.putInt("YEMA", page);
        params.putInt("MYBS", pageSize);
        // The action string travels with the handler and returns unchanged to onActionCompleted
        // and onActionFailed. That is how one callback serves both tabs and both load modes.
        WalletApi.invoke1007_0003_06(mActivity, params, new ActionResponseHandler(this,action));
    }
	
	/**
	 * 响应触发控件的点击事件方法
	 */
	@Override
	public void onClick(View v) {
		String status;
        int page;
        String action ;
        int id = v.getId();
		// Switching to a tab that already has rows only changes which views are visible, with no
		// new request. For an empty tab the screen shows the empty view and requests the tab's
		// current page with an "up" action. For example, the first tap on history sends
		// loadTrans("4", 1, "history_up").
		if (id == R.id.tv_cur_title) {
			// 当前申请
			tvCurTitle.setTextColor(getResources().getColor(R.color.ime_text_color0));
			curLine.setBackgroundResource(R.color.ime_text_color0);
			tvHistoryTitle.setTextColor(getResources().getColor(R.color.ime_text_color));
			historyLine.setBackgroundResource(R.color.ime_text_color);
            if (!curTransList.isEmpty()) { // 如果有数据就显示列表
                emptyLayout.setVisibility(View.GONE);
                curRefreshLayout.setVisibility(View.VISIBLE);
                historyRefreshLayout.setVisibility(View.GONE);
                bonusInfoLayout.setVisibility(View.VISIBLE);
                return;
            }
            showEmpty(); // 否则显示空界面
            status = curStatus;
            page = curPage;
            action = "cur_up";
		} else if (id == R.id.tv_history_title) {
			tvCurTitle.setTextColor(getResources().getColor(R.color.ime_text_color));
			curLine.setBackgroundResource(R.color.ime_text_color);
			tvHistoryTitle.setTextColor(getResources().getColor(R.color.ime_text_color0));
			historyLine.setBackgroundResource(R.color.ime_text_color0);
            if (!historyTransList.isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                curRefreshLayout.setVisibility(View.GONE);
                historyRefreshLayout.setVisibility(View.VISIBLE);
                bonusInfoLayout.setVisibility(View.GONE);
                return;
            }
            showEmpty();
            status = historyStatus;
            page = historyPage;
            action = "history_up";
		} else {
			return;
		}
		loadTrans(status, page, action);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_djs_trans_list, FLAG_TITLE_LINEARLAYOUT);
		
	}

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Routing uses contains. For example, "cur_down" selects the current tab and skips the
        // clear, because it holds "cur" but not "up".
        if (action.contains("cur")) {
            // 准备界面元素
            if (action.contains("up")) curTransList.clear();
            // ZJL is the total number of records on the server and is used below to decide whether
            // more pages exist.
            int sum = params.getInt("ZJL");
            JsonArray trans = params.getJsonArray("GMJL");
            // The list becomes visible only when the page has rows. An empty page leaves
            // visibility to the empty check that follows.
            if (!StringUtils2.isNull(trans) && trans.length() > 0) {
                curRefreshLayout.setVisibility(View.VISIBLE);
                historyRefreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                for (int i = 0; i < trans.length(); i++) {
                    curTransList.add(new DJSTransInfoVo(trans.getObject(i)));
                }
            }
            if (curTransList.isEmpty()) { // 任何情况下，如果list为空，都要展示空界面。
                showEmpty();
                return;
            }
            curAdapter.notifyDataSetChanged();
            //仅第一次加载或者是刷新时获取预期、当前收益
            if (action.contains("up")){
                bonusInfoLayout.setVisibility(View.VISIBLE);
                // Both summary amounts go through AmountFormat.centsToYuan. The total is prefixed
                // with its label text.
                tvTotalMoney.setText("当前资产（元）" + AmountFormat.centsToYuan(params.getString("DQZJE")));
                tvExpectedYield.setText(AmountFormat.centsToYuan(params.getString("YJZSY")));  
            }
            // For example, with ZJL 25 and a page size of 10, pages 1 and 2 leave 10 and then 20
            // rows loaded, so load-more stays on. After page 3 there are 25 rows and load-more
            // turns off. Refresh stays enabled in both cases.
            if (curTransList.size() < sum) {
                curRefreshLayout.setEnableLoadMore(true);
                curRefreshLayout.setEnableRefresh(true);
            } else {
            	curRefreshLayout.setEnableRefresh(true);
            	curRefreshLayout.setEnableLoadMore(false);
            }
        } else if (action.contains("history")) {
            // 准备界面元素
            if (action.contains("up")) historyTransList.clear();
            // The history branch follows the same steps as the current branch but shows no asset
            // summary.
            int sum = params.getInt("ZJL");
            JsonArray trans = params.getJsonArray("GMJL");
            if (!StringUtils2.isNull(trans) && trans.length() > 0) {
                curRefreshLayout.setVisibility(View.GONE);
                historyRefreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                for (int i = 0; i < trans.length(); i++) {
                    historyTransList.add(new DJSTransInfoVo(trans.getObject(i)));
                }
            }
            if (historyTransList.isEmpty()) { // 任何情况下，如果list为空，都要展示空界面。
                showEmpty();
                return;
            }
            historyAdapter.notifyDataSetChanged();

            // Same total check as the current tab: load-more is enabled only while fewer rows are
            // loaded than ZJL.
            if (historyTransList.size() < sum) {
            	historyRefreshLayout.setEnableRefresh(true);
            	historyRefreshLayout.setEnableLoadMore(true);
            
            } else {
            	historyRefreshLayout.setEnableRefresh(true);
            	historyRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Only load-more failures step the page back, and the greater-than-1 guard keeps the
        // counter from going below 1. Refresh failures leave the page at 1.
        if ("cur_down".equals(action) && curPage > 1) curPage = curPage - 1;
        if ("history_down".equals(action) && historyPage > 1) historyPage = historyPage - 1;
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
        // Both layouts end their refresh and load-more animations whichever tab made the request,
        // so no spinner is left running.
        curRefreshLayout.finishRefresh();
        curRefreshLayout.finishLoadMore();
        historyRefreshLayout.finishLoadMore();
        historyRefreshLayout.finishRefresh();
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener. Whether curRefreshLayout is shown decides which list the
        // position refers to, and that record's TLDD becomes the detail screen's order number.
        DJSPurchaseResultDetailActivityAip.start(
                mActivity, curRefreshLayout.isShown()?
                        curTransList.get(position).getTLDD():historyTransList.get(position).getTLDD());
	}

        
}
