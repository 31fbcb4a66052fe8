/*
 * Shows a city picker with two modes, chosen by the isJiaofei intent extra: a merchant city list
 * fetched with queryPublicCity, or a list of public payment areas fetched with
 * getAreasByFirstLetter. init binds one adapter to the list for the chosen mode, starts the first
 * load, and wires both the keyboard search key and the search icon to the same search rules. Each
 * response arrives in onActionCompleted, keyed by the action name given to ActionResponseHandler,
 * and is rebuilt into letter header rows and city rows. A tapped city row is either saved to
 * preferences before the merchant category screen opens, or, in payment mode, returned to the
 * caller through setResult.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.CityListAdapter;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.MerchantCityVo;
import com.evvinia.sdkwallet.util.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择城市页面<br>
 * 商户城市列表或对公缴费可用城市列表
 */
public class PayCodeMerchantActivityAip extends BaseActivity2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, ActionCallback {

    private static final String TAG = PayCodeMerchantActivityAip.class.getSimpleName();

    private Button leftButton;

    private ImageView searchCityIcon;

    private EditText cityNameInput;

    private TextView currentCityText;

    private TextView gpsText;

    private ListView cityListView;

    private CityListAdapter cityAdapter;

    /**
     * Rows for merchant mode: letter headers of type 1 interleaved with city rows of type 2. The
     * adapter holds this same instance, so the list is only cleared and refilled, never
     * reassigned.
     */
    private List<MerchantCityVo> groupedCities = new ArrayList<>();

    /**
     * Read only as a fallback source when the current-city label is tapped; the parser in
     * onActionCompleted uses a local of the same name, so responses leave this field unchanged.
     */
    private String cityCode;
    /**
     * Copied into preferences together with latitude on each merchant-mode selection.
     */
    private float latitude;
    private float longitude;

    /**
     * One full MerchantCityVo per unique city from the merchant response, built from the raw JSON
     * object and refilled on each merchant load.
     */
    private List<MerchantCityVo> cityDetails = new ArrayList<>();
    /**
     * Decides which list the adapter shows, which request a search sends and what tapping a row
     * does.
     */
    private Boolean jiaofeiMode = false;//对公缴费模式打开
    /**
     * Rows currently displayed in payment mode; they are replaced either by local filter results
     * or by a fresh response.
     */
    private List<MerchantCityVo> jiaofeiCities = new ArrayList<>();
    /**
     * Pool that local letter searches filter. It receives the displayed rows after each
     * payment-mode response, so filtering never narrows the pool it searches.
     */
    private List<MerchantCityVo> allJiaofeiCities = new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_paycode_merchant_city, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.title_select_city);
        leftButton = getTitlebarView().getLeftBtn();
        leftButton.setOnClickListener(this);

        searchCityIcon = (ImageView) findViewById(R.id.iv_search_city);
        searchCityIcon.setOnClickListener(this);
        cityNameInput = (EditText) findViewById(R.id.et_city_name);
        currentCityText = (TextView) findViewById(R.id.tv_current_city);
        gpsText = (TextView) findViewById(R.id.tv_gps);
        currentCityText.setOnClickListener(this);

        cityListView = (ListView) findViewById(R.id.lv_merchant_city_list);
        // The mode must be known before the adapter is built, because the adapter stays bound to
        // one list instance for the activity's lifetime. Payment mode hides the location views
        // because a current city does not apply there.
        if (getIntent() != null && getIntent().getExtras() != null) {
            jiaofeiMode = getIntent().getBooleanExtra("isJiaofei", false);
        }
        if (jiaofeiMode) {
            gpsText.setVisibility(View.GONE);
            currentCityText.setVisibility(View.GONE);
            cityAdapter = new CityListAdapter(this, jiaofeiCities);
        } else {
            cityAdapter = new CityListAdapter(this, groupedCities);
        }
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        initData();
        // Rereads the same extra through the Bundle, which gives the same value, and uses it to
        // pick which list to load with an empty keyword, meaning all cities.
        if (getIntent() != null && getIntent().getExtras() != null) {
            jiaofeiMode = getIntent().getExtras().getBoolean("isJiaofei");
        }
        if (jiaofeiMode) {
            loadJiaofeiCities("");
        } else {
            loadMerchantCities("");
        }

        cityNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; other actions return
                // false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // These rules mirror the search-icon branch in onClick; changing one without
                    // the other makes the two entry points behave differently.
                    if (jiaofeiMode) {
                        //对公缴费逻辑
                        if (StringUtils2.isEmpty(cityNameInput.getText().toString())) {
                            loadJiaofeiCities("");
                        } else {
                            String str = cityNameInput.getText().toString().trim();
                            boolean isLetter = DensityUtil2.isLetter(str);
                            // When DensityUtil2.isLetter accepts the trimmed text, the list is
                            // filtered on the device without a request. If nothing matches, the
                            // current list is left as it is rather than emptied.
                            if (isLetter) {

                                //临时存放查询到的列表数据
                                List<MerchantCityVo> cityVoList = new ArrayList<>();
                                for (MerchantCityVo cityVo : allJiaofeiCities) {
                                    // Local filtering matches the pinyin spelling of the city name
                                    // with startsWith, ignoring case. Header rows, whose name is the
                                    // letter itself, can match too.
                                    if (!StringUtils2.isEmpty(cityVo.getCityName()) && PinyinHelper.getInstance().getSpelling(cityVo.getCityName())
                                            .toLowerCase(Locale.getDefault()).startsWith(str.toLowerCase(Locale.getDefault()))) {
                                        cityVoList.add(cityVo);
                                    }
                                }
                                if (cityVoList.size() > 0) {
                                    jiaofeiCities.clear();
                                    jiaofeiCities.addAll(cityVoList);
                                    cityAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Otherwise only the first character of the untrimmed text is sent
                                // as firstPinyin; for example, the input "上海" queries with "上".
                                loadJiaofeiCities(cityNameInput.getText().toString().substring(0, 1));
                            }
                        }


                    } else {
                        // Merchant mode sends the whole untrimmed text as the keyword. Empty text
                        // makes loadMerchantCities omit keyWord, which reloads all cities.
                        loadMerchantCities(cityNameInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
    }

    /**
     * 加载商户城市列表
     *
     * @param keyword 城市名关键字，为空时查询全部
     */
    private void loadMerchantCities(String keyword) {
        // memberId comes from SessionCache, and sort is sent as a boolean here, unlike the string
        // "asc" used for payment areas. The reply comes back under action getMgerchantCityList,
        // and onActionCompleted must compare against that exact spelling.
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", SessionCache.accountUserId);
        if (!StringUtils2.isEmpty(keyword)) {
            params.put("keyWord", keyword);
        }
        params.put("sort", true);

        ExternalAppRequests.queryPublicCity(mActivity, params, new ActionResponseHandler(this, "getMgerchantCityList"));
    }

    /**
     * 对公缴费时加载城市列表,查询对公缴费可用城市
     *
     * @param keyword 拼音首字母，为空时查询全部
     */
    private void loadJiaofeiCities(String keyword) {
        // The handler's action name getAvailableJiaofeiCitys is the key onActionCompleted compares
        // against, so both strings must stay identical.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SessionCache.uuid);
        params.put("sort", "asc");
        if (!StringUtils2.isEmpty(keyword)) {
            params.put("firstPinyin", keyword);
        }
        ExternalAppRequests.getAreasByFirstLetter(mActivity, params, new ActionResponseHandler(this, "getAvailableJiaofeiCitys"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        // Rows are grouped by the uppercase first letter of each name's pinyin spelling.
        // firstTitle starts at the sentinel "-1", so the first city always opens a group. For
        // names spelled beijing, baoding and shanghai, the list becomes [B, 北京, 保定, S, 上海]. A
        // header is added each time the letter changes, so the response order decides the
        // grouping.
        if ("getMgerchantCityList".equals(action)) {
            JsonArray array = params.getJsonArray("cityList");
            if (null != array) {
                groupedCities.clear();
                cityDetails.clear();
                String firstTitle = "-1";
                for (int i = 0; i < array.length(); i++) {
                    Boolean repeat = false;
                    String cityName = array.getJsonObject(i).getString("cityName");
                    // This local shadows the field cityCode, which is why responses do not change
                    // the field.
                    String cityCode = array.getJsonObject(i).getString("cityCode");
                    String pinyin = PinyinHelper.getInstance().getSpelling(cityName);
                    MerchantCityVo city1 = null;
                    if (firstTitle.equals(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()))) {
                        city1 = new MerchantCityVo(cityName, cityCode, 2);
                    } else {
                        firstTitle = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
                        MerchantCityVo city0 = new MerchantCityVo(firstTitle, "", 1);
                        groupedCities.add(city0);
                        city1 = new MerchantCityVo(cityName, cityCode, 2);
                    }
                    // A name already in groupedCities, header rows included, is skipped together
                    // with its detail entry. The header for its letter may already have been added
                    // above.
                    for (MerchantCityVo city : groupedCities) {
                        if (cityName.equals(city.getCityName())) {
                            repeat = true;
                            break;
                        }
                    }
                    if (!repeat) {
                        groupedCities.add(city1);
                        cityDetails.add(new MerchantCityVo(array.getJsonObject(i)));
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("getAvailableJiaofeiCitys")) {
            // The server supplies firstPinyinLetter, so grouping compares it case-insensitively
            // rather than deriving it. Letters A, A, B give [A, a1, a2, B, b1]. Headers use the
            // three-argument constructor, with the letter as its third value.
            JsonArray array = params.getJsonArray("cityList");
            if (null != array) {
                jiaofeiCities.clear();
                String firstTitle = "-1";
                for (int i = 0; i < array.length(); i++) {
                    String areaName = array.getJsonObject(i).getString("areaName");
                    String cityGroup = array.getJsonObject(i).getString("cityGroup");
                    String firstPinyinLetter = array.getJsonObject(i).getString("firstPinyinLetter");
                    String areaId = array.getJsonObject(i).getString("areaId");
                    MerchantCityVo city0;
                    MerchantCityVo city1;
                    if (!StringUtils2.isEmpty(firstTitle) && firstTitle.equalsIgnoreCase(firstPinyinLetter)) {
                        city1 = new MerchantCityVo(areaName, areaId, 2);
                    } else {
                        city0 = new MerchantCityVo(firstPinyinLetter, "", firstPinyinLetter);
                        jiaofeiCities.add(city0);
                        city1 = new MerchantCityVo(areaName, areaId, 2);
                        firstTitle = firstPinyinLetter;
                    }
                    //添加是否为 市级
                    city1.setCityGroup(cityGroup);
                    jiaofeiCities.add(city1);
                }
                cityAdapter.notifyDataSetChanged();
                // Copied after the adapter is notified; local filtering in payment mode searches
                // these rows.
                allJiaofeiCities.addAll(jiaofeiCities);
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        // Shows the server's message field in a dialog; the lists keep their previous contents.
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onStartReq() {
        // Paired with onFinishReq so that a loading dialog covers each request.
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button and the current-city label fall through to the transition at the end of
        // the method. The search icon and unknown ids return before reaching it.
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.tv_current_city) {
            // Saves the displayed current city as the chosen city, falling back to a fixed name
            // and code when the label or cityCode is empty. It then flags the category screen to
            // reload and opens it.
            PrefUtil.put("isCityLocated", true);
            PrefUtil.put("cityName", StringUtils2.isEmpty(currentCityText.getText().toString()
                    .trim()) ? "上海市" : currentCityText.getText().toString().trim());
            PrefUtil.put("cityCode",
                    StringUtils2.isEmpty(cityCode) ? "310100" : cityCode);
            PrefUtil.put("longitude", longitude);
            PrefUtil.put("latitude", latitude);
            PayCodeMerchantCategoryActivityAip.needsReload = true;
            toActivity(PayCodeMerchantCategoryActivityAip.class, true);
        } else if (id == R.id.iv_search_city) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // Same rules as the keyboard search in init: empty text reloads everything, letter
            // text filters locally, and anything else queries by its first character.
            if (jiaofeiMode) {
                //对公缴费逻辑
                String str = "";
                if (StringUtils2.isEmpty(cityNameInput.getText().toString())) {
                    loadJiaofeiCities("");
                } else {
                    str = cityNameInput.getText().toString().trim();
                    boolean isLetter = DensityUtil2.isLetter(str);
                    if (isLetter) {
                        //临时存放查询到的列表数据
                        List<MerchantCityVo> cityVoList = new ArrayList<>();
                        for (MerchantCityVo cityVo : allJiaofeiCities) {
                            if (!StringUtils2.isEmpty(cityVo.getCityName()) && PinyinHelper.getInstance().getSpelling(cityVo.getCityName())
                                    .toLowerCase(Locale.getDefault()).startsWith(str.toLowerCase(Locale.getDefault()))) {
                                cityVoList.add(cityVo);
                            }
                        }
                        if (cityVoList.size() > 0) {
                            jiaofeiCities.clear();
                            jiaofeiCities.addAll(cityVoList);
                            cityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        str = cityNameInput.getText().toString().substring(0, 1);
                        loadJiaofeiCities(str);
                    }
                }

            } else {
                loadMerchantCities(cityNameInput.getText().toString());
            }
            return;
        } else {
            return;
        }
        overridePendingTransition(R.anim.anim_merinfo_change_in, R.anim.anim_mer_city_change_out);
    }

    @Override
    public void onBackPressed() {
        // The transition is set before finish, as in onClick, so leaving with the system back key
        // animates the same way as the title-bar button.
        overridePendingTransition(R.anim.anim_merinfo_change_in, R.anim.anim_mer_city_change_out);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter was given in init, so the two must stay in
        // step.
        List<MerchantCityVo> list = jiaofeiMode ? jiaofeiCities : groupedCities;
        MerchantCityVo city2 = list.get(position);
        // Only city rows, which both parsers build with type 2, are selectable; header rows and
        // rows with empty names are ignored.
        if (StringUtils2.isEmpty(city2.getCityName()) || city2.getvType() != 2) {
            return;
        }
        if (jiaofeiMode) {
            // Payment mode returns the area name and id to the caller with RESULT_OK and the
            // isCallBack flag, instead of writing preferences.
            Bundle bundle = new Bundle();
            bundle.putString("mAreaName", jiaofeiCities.get(position).getCityName());
            bundle.putString("mAreaId", jiaofeiCities.get(position).getCityCode());
            bundle.putBoolean("isCallBack", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Merchant mode stores the chosen city with the same fixed fallbacks as the
            // current-city path. It then sets needsReload so the category screen refreshes for the
            // new city.
            PrefUtil.put("isCityLocated", true);
            PrefUtil.put("cityName",
                    StringUtils2.isEmpty(city2.getCityName()) ? "上海市" : city2.getCityName());
            PrefUtil.put("cityCode",
                    StringUtils2.isEmpty(city2.getCityCode()) ? "310100" : city2.getCityCode());
            PrefUtil.put("longitude", longitude);
            PrefUtil.put("latitude", latitude);
            PayCodeMerchantCategoryActivityAip.needsReload = true;
            toActivity(PayCodeMerchantCategoryActivityAip.class, true);
            overridePendingTransition(R.anim.anim_merinfo_change_in, R.anim.anim_mer_city_change_out);
        }
    }

}
