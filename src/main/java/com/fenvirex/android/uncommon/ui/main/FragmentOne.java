/*
 * Home tab. A pull to refresh reloads five independent parts of the page at once: the banner,
 * category grid and ads; the activity menu; the category goods; the paged recommended list; and
 * the unread-message dot. Pulling up loads the next recommended page. Each request's callback
 * fills its own adapter or views, and only the banner request and the recommended request end the
 * refresh and load-more spinners. Taps route to goods detail, search, login or other screens, and
 * scan, share and messages require login. An event-bus message keeps the unread dot in step with
 * reads made elsewhere.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.base.EventBusMode;
import com.fenvirex.android.uncommon.base.EventBusType;
import com.fenvirex.android.uncommon.dialog.ShareDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.MessageCenterActivity;
import com.fenvirex.android.uncommon.ui.home.ScanActivity;
import com.fenvirex.android.uncommon.ui.home.adapter.SortAdapter;
import com.fenvirex.android.uncommon.ui.home.adapter.TypeAdapter;
import com.fenvirex.android.uncommon.ui.home.adapter.TypeNavigatorAdapter;
import com.fenvirex.android.uncommon.ui.home.banner.BannerCBViewHolderCreator;
import com.fenvirex.android.uncommon.ui.home.bean.HomeCustomDataBean;
import com.fenvirex.android.uncommon.ui.home.bean.HomeTopResultBean;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.ui.home.bean.SortGoodsListBean;
import com.fenvirex.android.uncommon.ui.login.activity.LoginActivity;
import com.fenvirex.android.uncommon.ui.main.adapter.HomeActivMenuAdapter;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.search.SearchActivity;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.ShareWxUtils;
import com.fenvirex.android.uncommon.widegt.RecommendGoodsView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yhy.gvp.widget.GridViewPager;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页
 * */
public class FragmentOne extends BaseFragment implements ShareDialog.OnShareListener {

    LinearLayout llTitle;
    View viewStatus;
    SmartRefreshLayout refreshLayout;
    NestedScrollView scrollView;
    ImageView imgTopBg;
    GridViewPager gridViewpager;
    MagicIndicator indicatorContainer;
    ConvenientBanner banner;
    RecyclerView recyclerView;
    ImageView ivAd1;
    ImageView ivAd2;
    RecommendGoodsView recommendGoodsView;
    /**
     * Unread dot: hidden when logged out or when the count is null or 0, shown otherwise. Both
     * checkUnreadMessage and the read-count event set it.
     */
    TextView tvMessagePoint;
    RecyclerView rvActivMenu;
    TextView tvMessage;

    private HomeActivMenuAdapter activMenuAdapter;
    private SortAdapter sortAdapter;
    /**
     * Rows of the category goods list. The child-click handler indexes this list by adapter
     * position, so requestSortGoods only ever clears and refills it in place and then notifies the
     * adapter.
     */
    private List<SortGoodsListBean.ReDataBean> sortList = new ArrayList<>();
    /**
     * Ads from the last banner response. openAd reads entries 0 and 1, and an ad image is shown
     * only when its entry exists.
     */
    private List<HomeTopResultBean.CarouselFiguresBean> adList = new ArrayList<>();
    /**
     * The recommended list's tab: 0 热销 (sent as type 1), 1 猜你喜欢 (type 2).
     */
    private int recommendTab = 0;
    /**
     * Next recommended page to ask for. A refresh or a tab change resets it to 1, load more raises
     * it, and it is stepped back when a later page fails.
     */
    private int recommendPage = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for events so that getEventBusData receives read-count updates for the unread
        // dot.
        EventBus.getDefault().register(this);
        activMenuAdapter = new HomeActivMenuAdapter();
        // Lays the activity menu out as a two-column grid.
        rvActivMenu.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        rvActivMenu.setAdapter(activMenuAdapter);
        sortAdapter = new SortAdapter(_mActivity, sortList);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The list sits inside the NestedScrollView, so with nested scrolling off it scrolls along
        // with the page rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(sortAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull resets paging and reloads every section.
                requestData();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Raised before the request so requestRecommend captures the new page; onError
                // steps it back if that page fails.
                recommendPage++;
                requestRecommend();
            }
        });
        recommendGoodsView.setOnRecommendGoodsViewListener(new RecommendGoodsView.OnRecommendGoodsViewListener() {
            @Override
            public void tabChanged(int position) {
                recommendTab = position;
                // Back to page 1 so the response replaces the old tab's goods instead of being
                // appended to them.
                recommendPage = 1;
                requestRecommend();
            }
        });
        // 分类的"更多"和分类大图打开该分类的商品搜索
        sortAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the more link and the large picture of a row open the search for that row's
                // category id and name.
                openSort(sortList.get(position).getId(), sortList.get(position).getName());
            }
        });
        // 活动菜单按其跳转类型打开页面，和店铺页的菜单一样
        activMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeCustomDataBean menu = activMenuAdapter.getData().get(position);
            // FragmentShop.jumpToActivity decides which screen opens, from the menu's jump type
            // and URL.
            FragmentShop.jumpToActivity(this, menu.getAndroid_jump_type(), menu.getAndroid_jump_url());
        });
        // Each ad image opens the goods of the ad at the same index. openAd ignores the tap if
        // fewer ads were loaded.
        ivAd1.setOnClickListener(v -> openAd(0));
        ivAd2.setOnClickListener(v -> openAd(1));
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppData.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MessageCenterActivity.class);
            }
        });
        // Starts the first load through onRefresh, so the first load and every later pull take the
        // same path.
        refreshLayout.autoRefresh();
    }

    /**
     * Toolbar taps: scan and share send a logged-out user to login first, while search opens for
     * anyone. Any other view id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                if (!AppData.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(ScanActivity.class);
                break;
            case R.id.tv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_share:
                if (!AppData.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                new ShareDialog(_mActivity, this).show();
                break;
        }
    }

    /**
     * 分享邀请页：链接带上当前用户作为分享上级
     */
    @Override
    public void onSelect(int type) {
        // Only share types 1 and 2 are handled; any other selection returns without sharing.
        if (type != 1 && type != 2) {
            return;
        }
        // The invite link carries the current user as referrer. For example, user id 42 gives
        // PUBLIC_SHOPPING_URL + "?shareSuperior=42".
        new ShareWxUtils().shareWebUrl(_mActivity, type, Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId(),
                getString(R.string.app_name), "好友邀请您加入" + getString(R.string.app_name), null);
    }

    //分类图标和分类商品打开该分类的商品搜索
    private void openSort(int id, String name) {
        Intent intent = new Intent();
        // The category id goes out as a string under firstId, so 7 becomes "7".
        intent.putExtra("firstId", "" + id);
        intent.putExtra("sortName", name);
        startActivity(SearchActivity.class, intent);
    }

    private void openAd(int index) {
        // With one ad loaded, a tap on the second image (index 1) stops here, since 1 <= 1.
        if (adList.size() <= index) {
            return;
        }
        openGoods(adList.get(index).getGoods_id());
    }

    private void openGoods(String id) {
        Intent intent = new Intent();
        intent.putExtra("goodId", id);
        // The detail screen gets both the goods id and the detail URL that HttpClient builds from
        // that id.
        intent.putExtra("url", HttpClient.getGoodsDetailUrl(id));
        startActivity(GoodsDetailActivity.class, intent);
    }

    private void requestData() {
        // This must come before requestRecommend, which captures the page when it is called. The
        // five requests then run independently, with no order between their replies.
        recommendPage = 1;
        requestTop();
        requestActivMenu();
        requestSortGoods();
        requestRecommend();
        checkUnreadMessage();
    }

    //轮播图、分类图标和广告
    private void requestTop() {
        HttpClient.requestHomePic(getNetTag(), new SimpleCallBack<HomeTopResultBean>() {
            @Override
            public void onError(ApiException e) {
                // This request's reply, success or failure, is what ends the pull-to-refresh
                // spinner.
                refreshLayout.finishRefresh();
                ALog.v("首页轮播：", e.getMessage());
            }

            @Override
            public void onSuccess(HomeTopResultBean bean) {
                refreshLayout.finishRefresh();
                if (bean.getCarousel_figures() != null) {
                    // Banner pages come from this response and turn every 3000 ms.
                    banner.setPages(new BannerCBViewHolderCreator(), bean.getCarousel_figures()).startTurning(3000);
                    // The listener captures this response's list, so a position maps to the goods
                    // of the page shown.
                    banner.setOnItemClickListener(position -> openGoods(bean.getCarousel_figures().get(position).getGoods_id()));
                }
                // Null categories become an empty list, so the grid pager and the indicator both
                // get the same non-null list.
                List<HomeTopResultBean.CatesBean> cates = bean.getCates() != null ? bean.getCates() : new ArrayList<>();
                TypeAdapter typeAdapter = new TypeAdapter(_mActivity, cates);
                typeAdapter.setOnItemClickListener((view, position, cate) -> openSort(cate.getId(), cate.getName()));
                gridViewpager.setGVPAdapter(typeAdapter);
                CommonNavigator navigator = new CommonNavigator(_mActivity);
                navigator.setAdapter(new TypeNavigatorAdapter(_mActivity, cates));
                indicatorContainer.setNavigator(navigator);
                // Links the indicator to the pager so they move together.
                ViewPagerHelper.bind(indicatorContainer, gridViewpager);
                // Cleared first so that ads from an earlier refresh never stay behind when fewer
                // or none come back.
                adList.clear();
                if (bean.getAds() != null) {
                    adList.addAll(bean.getAds());
                }
                // No ads hides both images, one ad shows only the first, and two or more show
                // both. Ads past the second are kept but never shown.
                ivAd1.setVisibility(adList.size() > 0 ? View.VISIBLE : View.GONE);
                ivAd2.setVisibility(adList.size() > 1 ? View.VISIBLE : View.GONE);
                if (adList.size() > 0) {
                    FrescoUtil.loadImageOnGlide(_mActivity, ivAd1, adList.get(0).getImg());
                }
                if (adList.size() > 1) {
                    FrescoUtil.loadImageOnGlide(_mActivity, ivAd2, adList.get(1).getImg());
                }
            }
        });
    }

    //活动菜单
    private void requestActivMenu() {
        HttpClient.requestHometwoPic(getNetTag(), new CallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                ALog.v("首页活动菜单：", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-zero result shows the server message and keeps the current menu.
                    if (jsonObject.getInt("result") != 0) {
                        showToasty(jsonObject.getString("message"));
                        return;
                    }
                    // The reData array is parsed into menu beans with Gson. A JSON error is only
                    // logged and leaves the menu as it was.
                    List<HomeCustomDataBean> menus = GsonUtils.getGson().fromJson(jsonObject.getJSONArray("reData").toString(),
                            new TypeToken<List<HomeCustomDataBean>>() {
                            }.getType());
                    activMenuAdapter.setNewData(menus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //分类商品
    private void requestSortGoods() {
        HttpClient.requestHomeSortList(getNetTag(), new CallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                ALog.v("首页分类商品：", e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                SortGoodsListBean bean = GsonUtils.toBean(s, SortGoodsListBean.class);
                // A non-zero result shows the server message and leaves the current rows.
                if (bean.getResult() != 0) {
                    showToasty(bean.getMessage());
                    return;
                }
                // Rows are replaced in place; a null reData leaves the list empty.
                sortList.clear();
                if (bean.getReData() != null) {
                    sortList.addAll(bean.getReData());
                }
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    //推荐商品
    private void requestRecommend() {
        // The page is fixed at call time so the callback knows which page its reply belongs to,
        // even if recommendPage changes meanwhile. The type sent is the tab plus one: tab 0 sends
        // 1 and tab 1 sends 2.
        final int page = recommendPage;
        HttpClient.requestRecommendList(getNetTag(), page, recommendTab + 1, new SimpleCallBack<RecommendGoodsData>() {
            @Override
            public void onError(ApiException e) {
                refreshLayout.finishLoadMore();
                // Steps back only if nothing newer has moved recommendPage. A failed page 3
                // returns it to 2, so the next pull asks for 3 again, while a refresh that already
                // reset it to 1 is left alone.
                if (recommendPage == page && page > 1) recommendPage = page - 1;
                ALog.v("首页推荐商品：", e.getMessage());
            }

            @Override
            public void onSuccess(RecommendGoodsData data) {
                refreshLayout.finishLoadMore();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    recommendGoodsView.setNewData(data.getData());
                } else {
                    recommendGoodsView.addData(data.getData());
                }
                // Load more stays on while pages remain. For example, page 2 of last_page 3 keeps
                // it on, and page 3 of 3 turns it off.
                refreshLayout.setEnableLoadMore(page < data.getLast_page());
            }
        });
    }

    /**
     * 判断是否有未读通知
     */
    private void checkUnreadMessage() {
        // Logged out: hide the dot without making a request.
        if (!AppData.isLogin()) {
            tvMessagePoint.setVisibility(View.GONE);
            return;
        }
        HttpClient.checkUnreadMsg(new SimpleCallBack<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                tvMessagePoint.setVisibility(count == null || count == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    public void getEventBusData(EventBusMode mode) {
        super.getEventBusData(mode);
        // Only the read-count event is handled. Its payload is the new unread count, and null or 0
        // hides the dot.
        if (mode != null && mode.getEventBusType() == EventBusType.UPDATE_MESSAGE_READ_COUNT) {
            Integer count = (Integer) mode.getMode();
            tvMessagePoint.setVisibility(count == null || count == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
