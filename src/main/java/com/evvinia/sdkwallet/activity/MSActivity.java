/*
 * Shows the wallet's flash-sale screen: a row of session title cells above a ViewPager whose pages
 * are pull-to-refresh product lists, plus a countdown banner for the selected session. init
 * requests the session list, and its answer fills headList, the title cells, pageViews and
 * productLists in the same order, so one index addresses the same session in each. Product pages
 * are fetched 25 items at a time, with the page number and cursor kept as tags on each list view.
 * A single CountDownTimer fires at the next start or end of any session, updates that session's
 * status and then schedules itself again.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.NativeProductAdapter;
import com.evvinia.sdkwallet.adapter.ViewPagerAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ui.CountDownView;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.MSHeadListVo;
import com.evvinia.sdkwallet.vo.NativeProductVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 移动钱包：系统秒杀
 */
public class MSActivity extends BaseActivity2 implements ActionCallback {
    // TOP区域，倒计时
    private ImageView backgroundImage;
    /**
     * Shows the time left until the selected session starts or ends; updateCountDown restarts it
     * whenever the selected page changes.
     */
    private CountDownView countDownView;
    // 头部区域
    private LinearLayout titleLayout;
    // 信息区域
    private ViewPager viewPager;
    /**
     * One TlPullToRefreshListView per session, in headList order; productLists holds each page's
     * data list at the same index.
     */
    private List<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;

    // 头部状态改变倒计时定时器
    private CountDownTimer countDownTimer = null;
    // 头部状态将会改变的项索引
    private int activeIndex = -1;

    // 各个分页中的内容
    List<ArrayList<NativeProductVo>> productLists = new ArrayList<>();

    // 头部配置信息
    List<MSHeadListVo> headList = new ArrayList<>();

    /**
     * Used for every banner image load: cached in memory and on disk, stretched to the view and
     * decoded as RGB_565.
     */
    DisplayOptions imageOptions = new DisplayOptions.DisplayOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType2.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    // 即将开始只有最前面的一个要显示
    private boolean preAnnounced = false; // 预告已经显示

    @Override
    public void init() {
        getTitlebarView().setTitle("限时秒杀");

        titleLayout = (LinearLayout) findViewById(R.id.ll_ms_title);  // 头部区域
        viewPager = (ViewPager) findViewById(R.id.vp_ms_infos);       // 详情区域
        backgroundImage = (ImageView) findViewById(R.id.iv_ms_bg);    // 背景图片
        countDownView = (CountDownView) findViewById(R.id.cdv_ms_count_down); // 倒计时组件

        // The adapter and page listener are in place before the first request, because the
        // response handler adds pages and reads viewPager.getCurrentItem().
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);                 // 为信息区域设置适配器
        viewPager.addOnPageChangeListener(pageChangeListener); // 设置信息区域切换事件

        // The dialog stays up until the session list comes back with no pages or the first product
        // page answers; onActionFailed also closes it.
        showLoadingDialog();
        // 请求秒杀主页，做初始化动作
        loadMsList();
    }

    public static void start2(Activity activity) {
        Intent intent = new Intent(activity, MSActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_ms, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // doQueryMS is the session-list answer to loadMsList; doQueryMSInfo is a product-page
        // answer to loadPageData.
        if ("doQueryMS".equals(action)) {
            // 填充头部
            fillHeadList(params);
            // 更新顶部倒计时区域
            updateCountDown();
            // 加载当前页面的数据
            if (pageViews.isEmpty()) {
                dismissLoadingDialog();
            } else {
                // Chains the first product request for the page that fillHeadList selected, while
                // the loading dialog stays open.
                loadPageData(pageViews.get(viewPager.getCurrentItem()));
            }
        } else if ("doQueryMSInfo".equals(action)) {
            dismissLoadingDialog();

            // The answer is matched to a page by the pager's current position, so the list view,
            // session and data list all use that one index.
            TlPullToRefreshListView pListView = (TlPullToRefreshListView) pageViews.get(viewPager.getCurrentItem());
            MSHeadListVo head = headList.get(viewPager.getCurrentItem());
            ArrayList<NativeProductVo> dataList = productLists.get(viewPager.getCurrentItem());

            // Stops the pull indicator before the rows change.
            pListView.onRefreshComplete();
            // The tag is 0 after buildInfoPage or a pull-down; 0 means a fresh first page, so old
            // rows are dropped before the new ones are appended.
            int pageNo = (Integer) pListView.getTag(R.id.ms_lv_pageno);

            if (pageNo == 0) {
                dataList.clear();
            }

            // Advances the page number and stores JSHH as the QSHH cursor for the next pull-up;
            // for example, after page 0 the next request sends DQYM 1.
            pListView.setTag(R.id.ms_lv_pageno, pageNo + 1);
            pListView.setTag(R.id.ms_lv_qshh, params.getString("JSHH"));
            // 解析本次请求的数据
            JsonArray jsonBKLB = params.getJsonArray("BKLB");
            // Without BKLB the list stays cleared or unchanged; afterwards, SFJS "1" allows only
            // pull-down, and any other value also enables pull-up for the next page.
            if (jsonBKLB != null) {
                for (int i = 0; i < jsonBKLB.length(); i++) {
                    // Each product takes its session's MSZT so that its row and click handling
                    // follow the session state.
                    dataList.add(new NativeProductVo(jsonBKLB.getObject(i), head.getMSZT()));
                }
            }
            // 配置上拉下拉行为
            pListView.setMode("1".equals(params.getString("SFJS")) ?
                    PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

            ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) pListView.getRefreshableView()).getAdapter())
                    .getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        dismissLoadingDialog();
        // The server's message is shown for either failed request.
        DialogHelper.showMessage(mActivity, params.getString("message"));
        if ("doQueryMSInfo".equals(action)) {
            TlPullToRefreshListView pListView = (TlPullToRefreshListView) pageViews.get(viewPager.getCurrentItem());
            // Stops the spinner so the user can pull again; the tags are left as they were, so a
            // retry asks for the same page number and cursor.
            pListView.onRefreshComplete();

            ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) pListView.getRefreshableView()).getAdapter())
                    .getWrappedAdapter()).notifyDataSetChanged();

        }
    }

    @Override
    public void onFinishReq() {
    }


    /**
     * 返回最早的时间，用于定位定时器，
     *
     * @param current 当前总的最早时间
     * @param another 将比较的时间
     * @return
     */
    private long earlierTime(long current, long another) {
        // Non-positive values are times already past and never win; -1 in current means nothing
        // has been found yet. For example, (-1, 5000) gives 5000, (5000, -200) keeps 5000 and
        // (5000, 3000) gives 3000.
        if (another <= 0) return current;
        if (current == -1) return another;
        return Math.min(current, another);
    }

    /*
     * 构造顶部状态单元格
     */
    private View buildTitleCell(int index, MSHeadListVo item) {
        // inflate with titleLayout as root appends the cell and returns titleLayout; findViewById
        // still reaches the new cell because each earlier cell's id has already been replaced by
        // its index below.
        View titleCell = LayoutInflater.from(mActivity).inflate(R.layout.item_ms_title_cell, titleLayout)
                .findViewById(R.id.ll_title_cell);
        TextView tvTime = (TextView) titleCell.findViewById(R.id.tv_time);
        TextView tvDate = (TextView) titleCell.findViewById(R.id.tv_date);
        TextView tvStatus = (TextView) titleCell.findViewById(R.id.tv_status);

        // 第一个项目选中
        if (index == 0) {
            tvTime.setTextSize(17);
            tvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
            tvDate.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
        }
        // 设置活动时间
        Date dateNow = new Date();
        // Today's compact date, compared below with the first eight characters of KSSJ to hide the
        // date of sessions starting today.
        String NOW = DateUtils.formatDate(DateUtils.DATE_COMPACT, dateNow);
        Date startDate = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, item.getKSSJ());
        Date endDate = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, item.getJSSJ());

        // The parsed millisecond times are stored on the item for scheduleCountDown and
        // refreshCurrentStatus, which compare them with the clock.
        item.setKssj(startDate.getTime());
        item.setJssj(endDate.getTime());

        tvTime.setText(DateUtils.formatDate("HH:mm", startDate));
        tvDate.setText(DateUtils.formatDate("MM月dd日", startDate));

        // 根据时间改变文本
        if (dateNow.before(startDate)) {
            // Only the first upcoming session in build order reads 即将开始; later upcoming ones read
            // 预告. fillHeadList resets the flag before each rebuild.
            if (preAnnounced)
                tvStatus.setText("预告");
            else {
                tvStatus.setText("即将开始");// 第一个即将开始的状态要显示，其他状态不显示
                preAnnounced = true;
            }

            // MSZT is 1 before the start, 2 between start and end, and 3 after the end; it picks
            // the opening page and gates product clicks.
            item.setMSZT(1); //预告
        } else if (dateNow.after(endDate)) {
            tvStatus.setText("已结束");
            item.setMSZT(3); // 已结束
        } else {
            tvStatus.setText("抢购中");
            item.setMSZT(2); //	秒杀中
        }
        // 如果是今天开始，则隐藏日期
        if (item.getKSSJ() != null && item.getKSSJ().length() >= 14
                && item.getKSSJ().substring(0, 8).equals(NOW)) {
            tvDate.setVisibility(View.GONE);
        }
        // 为这个TITLE设置ID
        titleCell.setId(index);
        // The cell's id is its index, which the click handler uses as the pager position; the tag
        // keeps the session's EJYID.
        titleCell.setTag(item.getEJYID());
        titleCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a different cell moves the pager; pageChangeListener then refreshes the
                // banner, titles and data.
                if (v.getId() != viewPager.getCurrentItem())
                    viewPager.setCurrentItem(v.getId());
            }
        });

        return titleCell;
    }

    /**
     * 创建PAGE的内容，这里是由一个LISTVIEW中搞定
     */
    private View buildInfoPage(int index, String qjyid) {
        TlPullToRefreshListView listView = (TlPullToRefreshListView) LayoutInflater.from(mActivity)
                .inflate(R.layout.item_ms_info, null);

        // 记录页码
        listView.setId(index);
        // Each page carries its own request state in tags: page number 0, an empty QSHH cursor and
        // the session's EJYID, all read by loadPageData.
        listView.setTag(R.id.ms_lv_pageno, 0);
        listView.setTag(R.id.ms_lv_qshh, "");
        listView.setTag(R.id.ms_lv_ejyid, qjyid);

        //数据与适配器
        ArrayList<NativeProductVo> dataList = new ArrayList<>();
        NativeProductAdapter adapter = new NativeProductAdapter(mActivity, dataList);
        adapter.setOnItemClickListener(productClickListener);
        listView.setAdapter(adapter);
        // 配置下拉行为
        listView.setShowIndicator(false);
        // Pull-down only at first; pull-up is enabled after a response whose SFJS is not "1".
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);

        // productLists gets this list at the same index as the page, since both grow once per
        // session in fillHeadList.
        productLists.add(dataList);

        return listView;
    }


    /**
     * Shared by every page; the view passed in decides which page's tags are used.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 重置当前显示页面收到保存的请求参数
            refreshView.setTag(R.id.ms_lv_qshh, "");
            // Pull-down restarts from page 0 with no cursor, so the response replaces the whole
            // list.
            refreshView.setTag(R.id.ms_lv_pageno, 0);

            showLoadingDialog();
            loadPageData(refreshView);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up keeps the tags from the last response, so it asks for the next page after
            // the stored cursor.
            showLoadingDialog();
            loadPageData(refreshView);
        }
    };

    /**
     * 加载当前页面的数据
     *
     * @param pageView 当前数据的容器
     */
    private void loadPageData(View pageView) {
        // Only reads the page state; the doQueryMSInfo handler advances it once the answer
        // arrives.
        int pageNo = (Integer) pageView.getTag(R.id.ms_lv_pageno);
        // 请求参数
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("XTLX", "android");
        params.putInt("DQYM", pageNo);
        // 25 items per page.
        params.putInt("YEDX", 25);
        params.put("QSHH", pageView.getTag(R.id.ms_lv_qshh));
        params.put("EJYID", pageView.getTag(R.id.ms_lv_ejyid));
        // JGDM is sent only when configured.
        if (AppConfig.jgdm != null) params.put("JGDM", AppConfig.jgdm);

        // 启动任务
        WalletApi.invoke1007_0002_02(mActivity, params, new ActionResponseHandler(MSActivity.this, "doQueryMSInfo"));
    }

    /**
     * 填充头部
     *
     * @param params 服务器响应的内容
     */
    private void fillHeadList(RequestParams params) {
        // CCLB is the array of sessions; without it the current screen is kept as it is.
        JsonArray jsons = params.getJsonArray("CCLB");
        if (jsons == null || jsons.length() < 0)
            return;
        // 清理并重设头部
        titleLayout.removeAllViews();
        pageViews.clear();
        // Title cells, pages and headList are cleared before the loop rebuilds them from CCLB.
        preAnnounced = false; // 设为false以再次显示"即将开始"
        headList.clear();

        for (int i = 0; jsons != null && i < jsons.length(); i++) {
            MSHeadListVo item = new MSHeadListVo(jsons.getObject(i));
            headList.add(item);

            // With a single session the title row is hidden.
            if (1 == jsons.length())
                titleLayout.setVisibility(View.GONE);
            buildTitleCell(i, item);
            pageViews.add(buildInfoPage(i, item.getEJYID()));
        }

        // All pages are added before the adapter is notified, and only then is one selected.
        pagerAdapter.notifyDataSetChanged();

        // 找到第一个未结束的并滚到那里
        int index = 0;
        // Opens on the first session that has not ended (MSZT not 3); if every session has ended,
        // index stays 0.
        for (int i = 0; i < headList.size(); i++) {
            if (3 != headList.get(i).getMSZT()) {
                index = i;
                break;
            }
        }

        // scheduleCountDown then works on the fresh kssj and jssj values set by buildTitleCell.
        viewPager.setCurrentItem(index);
        // 时间改变后更新定时器
        scheduleCountDown();
    }

    /*
     * 更新TOP区域。并没有改变显示的标题的内容。主要是应对滑动时的改变
     */
    private void updateCountDown() {
        // Uses the session at the current pager position and parses its KSSJ and JSSJ strings
        // again; each branch cancels the running countdown first, so only one runs.
        countDownView.setVisibility(View.VISIBLE);
        // 时间为空不更新
        if (headList.isEmpty())
            return;

        MSHeadListVo item = headList.get(viewPager.getCurrentItem());
        // 图片
        ImageLoader.getInstance().displayImage(item.getDJSTP(), backgroundImage, imageOptions);
        // 如果时间未结束
        Date dateNow = new Date();
        Date dateStart = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, item.getKSSJ());
        Date dateEnd = DateUtils.parseDate(DateUtils.DATETIME_COMPACT, item.getJSSJ());

        // Before the start it counts down to the start; after the end it hides the day and time
        // parts; in between it counts down to the end.
        if (dateNow.before(dateStart)) {
            countDownView.getTv_name().setText("距开始");
            countDownView.cancelTimer();
            countDownView.startCountDown(dateStart);
        } else if (dateNow.after(dateEnd)) {
            countDownView.getTv_name().setText("已结束");
            countDownView.cancelTimer();
            countDownView.getLl_day().setVisibility(View.GONE);
            countDownView.getLl_time().setVisibility(View.GONE);
        } else {
            countDownView.getTv_name().setText("距结束");
            countDownView.cancelTimer();
            countDownView.startCountDown(dateEnd);
        }
    }

    /**
     * 定位最接近当前时间开始或结束的秒杀项，并更新定时器
     */
    private void scheduleCountDown() {
        // Finds the nearest future start or end across all sessions. For example, with now 1000,
        // session 0 (kssj 500, jssj 4000) gives 3000 because the past start is ignored, and
        // session 1 (kssj 2000, jssj 6000) gives 1000, so activeIndex becomes 1 and the timer
        // waits 1000 ms.
        long currentTime = new Date().getTime();
        // 找到最小值，包括开始和结束时间都确定
        long diffTime = -1;
        MSHeadListVo item = null;
        for (int i = 0; i < headList.size(); i++) {
            item = headList.get(i);
            long diff = earlierTime(earlierTime(diffTime, item.getKssj() - currentTime), item.getJssj() - currentTime);
            // A session becomes active only if it strictly lowers the minimum, so on a tie the
            // earlier index wins.
            if (diff != diffTime) {
                activeIndex = i;//定位最近的秒杀项目
                diffTime = diff;
            }
        }

        // 更新定时器
        if (countDownTimer != null) {
            // Any earlier timer is cancelled before a new one may be scheduled, so at most one is
            // pending.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // If every time is already past, diffTime is still -1 and no timer is scheduled.
        if (diffTime <= 0) return; // 结束了

        Logger.debug("ms_msg", "倒计时配置" + diffTime);

        // 配置定时器
        countDownTimer = new CountDownTimer(diffTime, diffTime) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // 更新当前状态
                refreshCurrentStatus();
                // 取下一个状态
                scheduleCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * 刷新当前项目的状态。由定时器调用
     */
    private void refreshCurrentStatus() {
        // 防越界和无效判断
        if (activeIndex < 0) return;
        if (activeIndex > pageViews.size()) return;

        // 如果正好是当前的，则刷新
        if (activeIndex == viewPager.getCurrentItem())
            updateCountDown();

        // 更新状态
        MSHeadListVo activeItem = headList.get(activeIndex);
        // Clearing the flag here means an upcoming active session is labelled 即将开始.
        preAnnounced = false;
        // Title cells are children of titleLayout in session order, so activeIndex addresses the
        // matching cell.
        TextView tv = (TextView) titleLayout.getChildAt(activeIndex).findViewById(R.id.tv_status);
        MSHeadListVo item = activeItem;
        long now = new Date().getTime();
        // Same MSZT rule as buildTitleCell, but using the stored millisecond times.
        if (now < activeItem.getKssj()) {
            if (preAnnounced)
                tv.setText("预告");
            else {
                tv.setText("即将开始");
                preAnnounced = true;
            }

            item.setMSZT(1);
        } else if (now > activeItem.getJssj()) {
            tv.setText("已结束");
            item.setMSZT(3);
        } else {
            tv.setText("抢购中");
            item.setMSZT(2);
        }

        // 更新商品状态
        List<NativeProductVo> nativeItems = productLists.get(activeIndex);
        if (nativeItems == null || nativeItems.isEmpty()) return;
        for (NativeProductVo nativeItem : nativeItems) {
            nativeItem.setMSZT(item.getMSZT());
        }
        ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) ((TlPullToRefreshListView) pageViews.get(activeIndex)).getRefreshableView()).getAdapter())
                .getWrappedAdapter()).notifyDataSetChanged();
    }

    /**
     * 秒杀商品项目点击事件
     */
    NativeProductAdapter.ItemClickListener productClickListener = new NativeProductAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v) {
            // The adapter tags each clickable view with a product index and a content index within
            // that product.
            int productIndex = (Integer) v.getTag(R.id.native_product_one);
            int contentIndex = (Integer) v.getTag(R.id.native_product_two);
            int pageIndex = viewPager.getCurrentItem(); // ViewPager索引

            // 分析索引，找到需要的URL
            NativeProductVo product = productLists.get(pageIndex).get(productIndex);
            NativeProductVo.Content content = product.getContent().get(contentIndex);
            HashMap<String, String> map = new HashMap<>();

            if (content == null) return;
            // When SFJR is false, BJRDZ opens in the web activity; otherwise the content decides.
            if (!product.isSFJR()) {
                MerchantWebActivity.openWithUrl(mActivity, product.getBJRDZ());
            } else if (!content.isKFTZ()) { //跳不走的商品
                if (StringUtils2.isEmpty(content.getTSWA())) {
                    DialogHelper.showMessage(MSActivity.this, getString(R.string.hjp_unjump_hint));
                } else if (content.getTSWA().startsWith("http")) {
                    AgreementH5Activity.startWithUrl(MSActivity.this,
                            10010, content.getTSWA());
                } else {
                    DialogHelper.showMessage(MSActivity.this, content.getTSWA());
                }
            } else if ("nsg".equals(product.getType()) && 1 == product.getMSZT()) { //秒杀未开始
                new DialogHelper(mActivity).showOkDialog(getResources().getString(R.string.hjp_mszt_hint), "知道了", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                    }
                });
            } else if ("nsg".equals(product.getType()) && 2 != product.getMSZT()) {  //秒杀已结束
                return;
            } else {
                // TZLX 3 and 5 open other screens (5 opens this screen again); otherwise
                // service_type 1, 2 and 3 navigate in-app, open a merchant service or open a plain
                // URL.
                if ("3".equals(content.getTZLX())) {
                    HJPSecondActivity.startWithEjyId(mActivity, content.getUrl());
                } else if ("5".equals(content.getTZLX())) { // 秒杀专区
                    MSActivity.start2(mActivity);
                } else if ("1".equals(content.getService_type())) {
                    FunctionNavigator navigator = new FunctionNavigator((BaseActivity2) mActivity);
                    // The deep link is passed only when it is flagged and non-empty; otherwise an
                    // empty string is passed.
                    if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
                        navigator.navigateWithParams(content.getUrl(), content.getOrg_no(), content.getDeep_link());
                    } else {
                        navigator.navigateWithParams(content.getUrl(), content.getOrg_no(), "");
                    }
                } else if ("2".equals(content.getService_type())) {
                    // With a deep link, it is wrapped as jumpInfo in a RequestParams string;
                    // otherwise the content's ext map is passed.
                    if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
                        RequestParams jumpParam = new RequestParams();
                        jumpParam.put("jumpInfo", content.getDeep_link());
                        MerchantWebActivity.openWithService(mActivity, content.getOrg_no(), content.getUrl(),
                                "", "", jumpParam.toString());
                    } else {
                        MerchantWebActivity.openWithService(mActivity, content.getOrg_no(), content.getUrl(),
                                "", "", content.getExtMap());
                    }
                } else if ("3".equals(content.getService_type())) {
                    MerchantWebActivity.openWithUrl(mActivity, content.getUrl());
                }
            }
        }
    };


    /**
     * 切换分页事件，更新Title和显示信息区域
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 重设状态和标题
            updateCountDown();
            // Moves the title highlight to the new page after the banner is refreshed.
            updateTitleStyles(position);

            // 如果有缓存的数据，就显示
            if (productLists.get(position).isEmpty()) {
                showLoadingDialog();
                loadPageData(pageViews.get(position));
            } else {
                refreshCurrentStatus();
            }
        }
    };

    // 更新显示标题
    private void updateTitleStyles(int selected) {
        // The selected cell gets size 17 red text and all others size 16 in ime_text_color,
        // matching the first-cell style from buildTitleCell.
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) titleLayout.getChildAt(i);
            TextView title = (TextView) view.findViewById(R.id.tv_time);
            if (i == selected) {
                title.setTextSize(17);
                ((TextView) view.findViewById(R.id.tv_time)).setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                ((TextView) view.findViewById(R.id.tv_date)).setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                ((TextView) view.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor(mActivity, R.color.red));
            } else {
                title.setTextSize(16);
                ((TextView) view.findViewById(R.id.tv_time)).setTextColor(ContextCompat.getColor(mActivity, R.color.ime_text_color));
                ((TextView) view.findViewById(R.id.tv_date)).setTextColor(ContextCompat.getColor(mActivity, R.color.ime_text_color));
                ((TextView) view.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor(mActivity, R.color.ime_text_color));
            }
        }
    }


    /**
     * 请求秒杀主页
     */
    private void loadMsList() {
        // Session-list request; its answer reaches onActionCompleted as doQueryMS through the
        // ActionResponseHandler.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        if (AppConfig.jgdm != null) params.put("JGDM", AppConfig.jgdm);

        WalletApi.invoke1007_0002_03(mActivity, params, new ActionResponseHandler(MSActivity.this, "doQueryMS"));
    }
}
