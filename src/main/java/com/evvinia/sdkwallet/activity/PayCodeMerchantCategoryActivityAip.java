/*
 * Shows a paged, filterable merchant list for the stored city. When the static needsReload flag is
 * set, onResume reads the city and location from PrefUtil and sends three requests: areas,
 * categories and the first merchant page. Every response comes back through onActionCompleted,
 * routed by the action string given to each ActionResponseHandler. The three filter tabs all lead
 * to onTabSelected, which edits the shared queryParams map and restarts at page 1. Pull-to-refresh
 * reuses that same map, resetting pageNo on pull-down and incrementing it on pull-up.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.MerchantListAdapter;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.imageloader.core.listener.PauseOnScrollListener;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.AreaFilterView;
import com.evvinia.sdkwallet.ui.CategoryFilterView;
import com.evvinia.sdkwallet.ui.DistanceView;
import com.evvinia.sdkwallet.ui.MerchantExpandTabView;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.vo.MerchantCategoryVo;
import com.evvinia.sdkwallet.vo.MerchantCityVo;
import com.evvinia.sdkwallet.vo.MerchantInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCodeMerchantCategoryActivityAip extends BaseActivity2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, ActionCallback {

    /**
     * Public and static, so other code can set it to make the next onResume refetch everything.
     * initViews sets it to true, and onResume clears it before reloading.
     */
    public static boolean needsReload;

    private TextView titleView;
    private Button rightButton;
    private TlPullToRefreshListView merchantListView;
    private RelativeLayout noResultLayout;
    private MerchantExpandTabView expandTabView;
    private CategoryFilterView categoryFilterView;
    private AreaFilterView areaFilterView;
    private DistanceView sortFilterView;

    private MerchantListAdapter merchantAdapter;
    private ArrayList<View> tabViews = new ArrayList<View>();

    /**
     * The same list instance is handed to MerchantListAdapter in initViews. Responses clear or
     * extend it in place and then call notifyDataSetChanged.
     */
    private List<MerchantInfoVo> merchantList = new ArrayList<MerchantInfoVo>();
    /**
     * One-based page index sent as pageNo. It is reset to 1 for every new query and incremented on
     * pull-up. onActionFailed rolls it back when a next-page request fails.
     */
    private int pageNo = 1;
    /**
     * Display labels for the category tab. Index 0 is the all-categories label, followed by one
     * name per entry of categoryList in the same order, so this list is always one longer than
     * categoryList.
     */
    private ArrayList<String> categoryNames = new ArrayList<String>();
    public ArrayList<String> areaNames = new ArrayList<String>();

    private String cityName, cityCode, selectedTabText;
    private int selectedTabIndex;
    private float latitude, longitude;

    /**
     * cityList and categoryList keep the full response objects, so updateFilterParams can map a
     * chosen display name back to its area or category code.
     */
    private List<MerchantCityVo> cityList = new ArrayList<MerchantCityVo>();
    private List<MerchantCategoryVo> categoryList = new ArrayList<MerchantCategoryVo>();
    /**
     * Filter state that persists across tab selections and refreshes: virtualTypeCode, areaCode or
     * nearCode, and sortTypeCode. requestMerchantInfo also writes paging and location keys into it
     * on each call.
     */
    private Map<String, Object> queryParams = new HashMap<String, Object>();

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_paycode_merchant_category, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        // initTabs and setTabListeners both use the filter views that initViews creates, so this
        // order must be kept.
        initViews();
        initTabs();
        setTabListeners();

    }

    @Override
    public void onStartReq() {

        showLoadingDialog();

    }

    @Override
    public void onFinishReq() {

        dismissLoadingDialog();

    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {

        // A first-page response replaces the whole list, both on first load and after a filter
        // change or pull-down.
        if ("getMerchantInfo".equals(action)) {

            merchantListView.onRefreshComplete();

            JsonArray merchantJsonArray = response.getArray("merchantList");

            // The list is cleared before parsing, so a null or empty array leaves an empty list
            // and the no-result layout is shown.
            merchantList.clear();
            if (merchantJsonArray != null) {
                for (int i = 0; i < merchantJsonArray.length(); i++) {
                    MerchantInfoVo merchant = new MerchantInfoVo(merchantJsonArray.getObject(i));
                    merchantList.add(merchant);
                }

            }
            if (merchantJsonArray == null || merchantJsonArray.length() == 0) {

                ((ListView) merchantListView.getRefreshableView())
                        .setSelection(merchantAdapter.getCount() - 1);

                noResultLayout.setVisibility(View.VISIBLE);
                merchantListView.setVisibility(View.GONE);
            } else {

                noResultLayout.setVisibility(View.GONE);
                merchantListView.setVisibility(View.VISIBLE);
            }

            // Pull-up paging stays enabled only when the response has at least pageNo entries. For
            // example, on page 1 any non-empty result enables BOTH, while a null array allows only
            // pull-down.
            if (merchantJsonArray == null || merchantJsonArray.length() < pageNo) {
                merchantListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                merchantListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            merchantAdapter.notifyDataSetChanged();

        }

        // This is a separate if rather than else-if, but the action strings differ, so at most one
        // branch runs per call. A next-page response is appended, and a null array leaves the
        // existing items untouched.
        if ("getMerchantInfoSecond".equals(action)) {

            merchantListView.onRefreshComplete();

            List<MerchantInfoVo> list = new ArrayList<MerchantInfoVo>();
            JsonArray merchantJsonArray = response.getArray("merchantList");
            if (merchantJsonArray != null) {
                list.clear();
                for (int i = 0; i < merchantJsonArray.length(); i++) {
                    list.add(new MerchantInfoVo(merchantJsonArray.getObject(i)));
                }
                merchantList.addAll(list);
            }

            if (merchantJsonArray == null || merchantJsonArray.length() < pageNo) {
                merchantListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                merchantListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            merchantAdapter.notifyDataSetChanged();

        } else if ("getMerchantCategoryInfo".equals(action)) {

            JsonArray categoryArray = response.getArray("MerchantCategoryList");

            // Both lists are rebuilt only when the array is present; otherwise the previous
            // categories stay in the tab.
            if (categoryArray != null) {

                categoryNames.clear();
                categoryList.clear();
                categoryNames.add("全部分类");
                for (int i = 0; i < categoryArray.length(); i++) {
                    MerchantCategoryVo categroy = new MerchantCategoryVo(categoryArray.getObject(i));
                    categoryNames.add(categroy.getVirtualTypeName());
                    categoryList.add(categroy);
                }
                // Hands the refreshed labels, including the leading all-categories entry, to the
                // category tab.
                categoryFilterView.setmCategoryList(categoryNames);

            }

        } else if ("getCityDistinctInfo".equals(action)) {

            JsonArray cityArray = response.getArray("cityList");
            if (cityArray != null) {
                areaNames.clear();
                cityList.clear();
                for (int i = 0; i < cityArray.length(); i++) {
                    String name = cityArray.getObject(i).getString("areaName");
                    MerchantCityVo city = new MerchantCityVo(cityArray.getObject(i));
                    areaNames.add(city.getAreaName());
                    cityList.add(city);
                }
            }
            // Runs even when cityArray is null, and then passes the unchanged previous names back
            // to the area tab.
            areaFilterView.setmItemArea(areaNames);

        }

    }

    @Override
    public void onActionFailed(RequestParams response, String action) {

        // Stops the refresh indicator first so the list does not stay in a loading state after an
        // error.
        merchantListView.onRefreshComplete();
        // Undoes the increment made by onPullUpToRefresh. For example, if page 3 fails, pageNo
        // returns to 2, so the next pull-up asks for page 3 again.
        if ("getMerchantInfoSecond".equals(action) && pageNo > 1) {
            pageNo--;
        }
        DialogHelper.showMessage(mActivity, response.getString("message"));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning early keeps filters and results intact when the user comes back without
        // anything having requested a reload.
        if (!needsReload) {
            return;
        }
        needsReload = false;

        cityName = PrefUtil.getString("cityName");
        cityCode = PrefUtil.getString("cityCode");
        // Falls back to a fixed city code when no city has been stored yet.
        if (StringUtils2.isEmpty(cityCode)) {
            cityCode = "310100";
        }
        latitude = PrefUtil.getFloat("latitude");
        longitude = PrefUtil.getFloat("longitude");

        // Shows the stored city name, or the nationwide label when none is stored.
        getTitlebarView().setTitle(StringUtils2.isEmpty(cityName) ? "全国" : cityName);

        requestCityList();
        requestCategoryList();
        // requestMerchantList builds its own map rather than using queryParams. Tab filters are
        // therefore not applied to this load, although queryParams keeps them for later refreshes.
        requestMerchantList();

    }

    private void initViews() {

        Drawable drawable = getResources().getDrawable(R.drawable.merchant_address_icon);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they must be
        // assigned first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView = getTitlebarView().getTextView();
        titleView.setCompoundDrawables(drawable, null, null, null);
        titleView.setOnClickListener(this);

        rightButton = getTitlebarView().getRightBtn();
        rightButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.paycode_merchant_search_pressed));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        merchantListView = (TlPullToRefreshListView) findViewById(R.id.lv_merchant_list);
        merchantAdapter = new MerchantListAdapter(this, merchantList);
        merchantListView.setAdapter(merchantAdapter);
        merchantListView.setOnItemClickListener(this);
        merchantListView.setOnRefreshListener(refreshListener);
        merchantListView.setShowIndicator(false);
        // Pauses image loading only during flings, not during ordinary scrolling.
        merchantListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
                true));

        expandTabView = (MerchantExpandTabView) findViewById(R.id.expandtab_view);
        categoryFilterView = new CategoryFilterView(this);
        areaFilterView = new AreaFilterView(this);
        sortFilterView = new DistanceView(this);

        // Gives the area tab the initially empty areaNames list; the getCityDistinctInfo response
        // fills it in later.
        areaFilterView.setmItemArea(areaNames);

        noResultLayout = (RelativeLayout) findViewById(R.id.rl_no_result);

        // Makes sure the next onResume runs the full initial load.
        needsReload = true;

    }

    /**
     * The order of tabViews must match the labels. indexOfTabView returns this position, and
     * updateFilterParams switches on it: 0 is category, 1 is area and 2 is sort.
     */
    private void initTabs() {
        tabViews.add(categoryFilterView);
        tabViews.add(areaFilterView);
        tabViews.add(sortFilterView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部分类");
        mTextArray.add("全城");
        mTextArray.add("离我最近");

        expandTabView.setTabs(mTextArray, tabViews);

        expandTabView.setTitle(categoryFilterView.getShowText(), 0);
        expandTabView.setTitle(areaFilterView.getShowText(), 1);
        expandTabView.setTitle(sortFilterView.getShowText(), 2);

    }

    private void setTabListeners() {
        categoryFilterView
                .setOnSelectListener(new CategoryFilterView.OnCategorySelectListener() {

                    @Override
                    public void onSelect(String showText, String position) {
                        // The listener's second argument, not showText, is passed on, and it is
                        // what onTabSelected compares to the tab title and maps to a code.
                        onTabSelected(categoryFilterView, position);
                    }

                });

        areaFilterView.setOnSelectListener(new AreaFilterView.OnAreaSelectListener() {

            @Override
            public void onSelect(final String areaText) {

                onTabSelected(areaFilterView, areaText);

            }
        });

        sortFilterView.setOnSelectListener(new DistanceView.OnDistanceSelectListener() {

            @Override
            public void onSelect(String showText, String position) {

                onTabSelected(sortFilterView, position);

            }
        });
    }

    /**
     * Closes the popup and updates the tab title only when the selection differs from it. It
     * always rebuilds the filters and refetches page 1, even when the same option is picked again.
     */
    private void onTabSelected(View tabView, String showText) {

        expandTabView.closePopup();

        int tabIndex = indexOfTabView(tabView);
        // tabIndex is -1 for a view not in tabViews; updateFilterParams then falls to its default
        // case and leaves the map unchanged.
        if (tabIndex >= 0 && !expandTabView.getTitle(tabIndex).equals(showText)) {
            expandTabView.setTitle(showText, tabIndex);

            selectedTabText = showText;
            selectedTabIndex = tabIndex;
        }

        queryParams = updateFilterParams(showText, tabIndex);
        pageNo = 1;
        requestMerchantInfo(queryParams, "getMerchantInfo");

    }

    /**
     * Mutates the shared queryParams field and returns that same map.
     */
    private Map<String, Object> updateFilterParams(String showText, int tabIndex) {
        switch (tabIndex) {
        case 0:
            if (!showText.equals("全部分类")) {
                // Linear search by display name; when no category matches, any earlier
                // virtualTypeCode stays in place.
                for (MerchantCategoryVo c : categoryList) {
                    if (showText.equals(c.getVirtualTypeName())) {
                        queryParams.put("virtualTypeCode", c.getVirtualTypeCode());
                    }
                }
            } else {
                queryParams.remove("virtualTypeCode");
            }
            break;
        case 1:
            // Distance and district filters exclude each other. For example, picking 3km stores
            // nearCode 3km and drops areaCode; picking a district afterwards stores its areaCode
            // and drops nearCode.
            if (showText.equals("1km") || showText.equals("3km") || showText.equals("5km")) {
                // 有按距离搜索时,用nearCode
                queryParams.put("nearCode", showText);
                queryParams.remove("areaCode");
            } else if (showText.equals("全城")) {
                queryParams.remove("nearCode");
                queryParams.remove("areaCode");
            } else {
                for (MerchantCityVo area : cityList) {
                    if (showText.equals(area.getAreaName())) {
                        queryParams.put("areaCode", area.getAreaCode());
                        queryParams.remove("nearCode");
                    }
                }
            }
            break;
        case 2:
            // An unrecognised label leaves the previous sortTypeCode unchanged.
            if (showText.equals("离我最近")) {
                queryParams.put("sortTypeCode", "near");
            } else if (showText.equals("优惠最多")) {
                queryParams.put("sortTypeCode", "hui");
            } else if (showText.equals("性价比最高")) {
                queryParams.put("sortTypeCode", "cheap");
            }
            break;
        default:
            break;
        }

        return queryParams;
    }

    /**
     * Compares by identity, so only the exact view instances added in initTabs are found.
     */
    private int indexOfTabView(View tabView) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == tabView) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Paging, page size, city and location are overwritten on every call, while filter keys
     * already in the map are left as they are. The page size is fixed at 10.
     */
    private void requestMerchantInfo(Map<String, Object> queryParams, String action) {

        queryParams.put("memberId", SessionCache.accountUserId);
        queryParams.put("cityCode", cityCode);
        queryParams.put("pageNo", pageNo);
        queryParams.put("pageSize", 10);
        queryParams.put("isCount", true);
        queryParams.put("latitude", latitude);
        queryParams.put("longitude", longitude);
        // the shared filter map defaults to the nearest sort when no sort has been chosen
        if (!this.queryParams.containsKey("sortTypeCode")) {
            this.queryParams.put("sortTypeCode", "near");
        }

        ExternalAppRequests.queryMerchantInformation(mActivity, queryParams,
                new ActionResponseHandler(this, action));

    }

    /**
     * Initial load with a fresh map: page pageNo, sorted nearest first, with no category or area
     * filters.
     */
    private void requestMerchantList() {

        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("memberId", SessionCache.accountUserId);
        queryParams.put("cityCode", cityCode);
        queryParams.put("pageNo", pageNo);
        queryParams.put("pageSize", 10);
        queryParams.put("isCount", true);
        queryParams.put("sortTypeCode", "near");
        queryParams.put("latitude", latitude);
        queryParams.put("longitude", longitude);

        ExternalAppRequests.queryMerchantInformation(mActivity, queryParams,
                new ActionResponseHandler(this, "getMerchantInfo"));

    }

    private void requestCategoryList() {
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("memberId", SessionCache.accountUserId);
        queryParams.put("cityCode", cityCode);

        ExternalAppRequests.queryMerchantCategory(mActivity, queryParams,
                new ActionResponseHandler(this, "getMerchantCategoryInfo"));

    }

    private void requestCityList() {
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("memberId", SessionCache.accountUserId);
        // Uses the stored city name as the search keyword for the area list, so it follows
        // whatever onResume read from preferences.
        queryParams.put("keyWord", cityName);

        ExternalAppRequests.queryPublicCity(mActivity, queryParams, new ActionResponseHandler(this,
                "getCityDistinctInfo"));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right) {
            showShortToast("contact engineer");

        } else if (id == R.id.tv_name) {
            // The title text view opens PayCodeMerchantActivityAip with a custom pair of
            // transition animations.
            toActivity(PayCodeMerchantActivityAip.class, false);
            overridePendingTransition(R.anim.anim_mer_city_change_in, R.anim.anim_merinfo_change_out);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        showShortToast("contact engineer");

    }

    /**
     * Created as a field initializer, so it already exists when initViews registers it on the
     * list.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            showLoadingDialog();

            // Pull-down restarts from the first page with the current filters, and the response
            // replaces the list.
            pageNo = 1;
            requestMerchantInfo(queryParams, "getMerchantInfo");

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            showLoadingDialog();

            // Increments before sending; onActionFailed undoes this if the request fails.
            pageNo++;
            requestMerchantInfo(queryParams, "getMerchantInfoSecond");
        }

    };

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup. The screen finishes only when closePopup reports
        // that nothing was open.
        if (!expandTabView.closePopup()) {

            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A keyword result from request code 1000 is sent with a fresh map holding only
                // keyWord. The current tab filters are therefore not included; requestMerchantInfo
                // adds the paging and location keys.
                if (requestCode == 1000) {
                    Bundle bundle = data.getExtras();
                    String wd = bundle.getString("merchantInfo");
                    pageNo = 1;
                    Map<String, Object> queryParams = new HashMap<String, Object>();
                    queryParams.put("keyWord", wd);
                    requestMerchantInfo(queryParams, "getMerchantInfo");
                }

            }
        }

    }

}
