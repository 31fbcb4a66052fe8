/*
 * Bottom popup for picking a province and then a city on two wheels, with the region lists loaded
 * from the server and the shared layout's third wheel hidden. The constructor starts a province
 * query. Each reply arrives in onActionCompleted, which refills the matching list and adapter and
 * chains the next query, so the provinces load first and then the cities of the first province.
 * Finishing a scroll records the name and id at the new index and queries the level below. The
 * confirm button passes provinceName and cityName, joined by a hyphen, to the listener.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.locationchoose.WheelScrollListener;
import com.evvinia.sdkwallet.locationchoose.WheelView;
import com.evvinia.sdkwallet.locationchoose.adapter.CityWheelAdapter;
import com.evvinia.sdkwallet.locationchoose.adapter.ProvinceWheelAdapter;
import com.evvinia.sdkwallet.locationchoose.model.City;
import com.evvinia.sdkwallet.locationchoose.model.Province;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 两级地区选择控件
 */
public class LocationChoosePopup extends PopupWindow implements ActionCallback,WheelScrollListener{

    private Activity activity;
    private View contentView;

    private List<Province> provinces = new ArrayList<>();
    private WheelView provinceView;

    private List<City> cities = new ArrayList<>();
    private WheelView cityView;

    private final int textSize = 14;
    private CityWheelAdapter cityAdapter;
    private ProvinceWheelAdapter provinceAdapter;
    private String provinceName;
    private String cityName;
    /**
     * Ids start empty and are refreshed from each selection and from each first-row default.
     */
    private String provinceId = "";
    private String cityId = "";

    public LocationChoosePopup(Activity activity, final OnLocationSelectListener listener) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_locationchoose,null);
        provinceView = (WheelView) contentView.findViewById(R.id.provinceView);
        cityView = (WheelView) contentView.findViewById(R.id.cityView);
        contentView.findViewById(R.id.districtView).setVisibility(View.GONE);
        TextView sureView = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        TextView cancelView = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onSelect(provinceName + "-" + cityName);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        provinceView.addScrollingListener(this);
        cityView.addScrollingListener(this);
        queryRegions("","");
        //设置弹出窗体的View
        this.setContentView(contentView);
        //点击外部可关闭
        this.setOutsideTouchable(true);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_locationchoose_bottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    // 根据ID查询地区数据
    private void queryRegions(String provinceId, String cityId) {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // The action tag depends on which ids are empty. No province id means provinces, a
        // province id without a city id means cities, and both ids mean areas. onActionCompleted
        // tells the replies apart by this tag.
        WalletApi.queryCityList(activity,params,new ActionResponseHandler(this,StringUtils2.isEmpty(provinceId) ? "doQueryProvinceDatas" :(StringUtils2.isEmpty(cityId) ? "doQueryCityDatas":"doQueryAreaDatas")));
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel, int newValue) {
        if (wheel == provinceView) {
            provinceName = provinces.get(newValue).getName();
            provinceId = provinces.get(newValue).getId();
            // The city wheel is emptied at once with a fresh adapter, so the old province's cities
            // do not show while the new list loads.
            cities.clear();
            cityAdapter = new CityWheelAdapter(activity, cities);
            cityAdapter.setTextSize(textSize);
            cityView.setViewAdapter(cityAdapter);
            queryRegions(provinces.get(newValue).getId(), "");
        }
        // The size check avoids an index read while the city list is empty, such as just after a
        // province change.
        if (wheel == cityView && newValue < cities.size()) {
            cityName = cities.get(newValue).getName();
            cityId = cities.get(newValue).getId();
            queryRegions(provinces.get(newValue).getId(), cities.get(newValue).getId());
        }
    }

    @Override
    public void onActionCompleted(RequestParams responseParams, String action) {
        // Only province and city replies are handled here. Any other action tag changes nothing.
        if ("doQueryProvinceDatas".equals(action)){
            JsonArray dataList = responseParams.getJsonArray("dataList");
            provinces.clear();
            // A null dataList leaves the province list cleared and the names untouched. An empty
            // list sets provinceName to an empty string.
            if (dataList != null){
                for(int i=0; i<dataList.length(); i++){
                    Province province = new Province(dataList.getJsonObject(i));
                    provinces.add(province);
                }
                if(provinces.size() > 0) {
                    // The first province becomes the selection and its cities are requested right
                    // away, so the city wheel fills without any scrolling.
                    provinceView.setCurrentItem(0);
                    provinceName = provinces.get(0).getName();
                    provinceId = provinces.get(0).getId();
                    queryRegions(provinces.get(0).getId(), "");
                }else{
                    provinceName = "";
                }
            }
            // A new adapter is set after every reply so the wheel redraws from the refilled list.
            provinceAdapter = new ProvinceWheelAdapter(activity, provinces);
            provinceAdapter.setTextSize(textSize);
            provinceView.setViewAdapter(provinceAdapter);
        }else if ("doQueryCityDatas".equals(action)){
            JsonArray dataList = responseParams.getJsonArray("dataList");
            cities.clear();
            if (dataList != null){
                for(int i=0; i<dataList.length(); i++){
                    City city = new City(dataList.getJsonObject(i));
                    cities.add(city);
                }
                if(cities.size() > 0) {
                    cityView.setCurrentItem(0);
                    cityName = cities.get(0).getName();
                    cityId = cities.get(0).getId();
                    queryRegions(provinces.get(0).getId(), cities.get(0).getId());
                }else{
                    cityName = "";
                }
            }
            cityAdapter = new CityWheelAdapter(activity, cities);
            cityAdapter.setTextSize(textSize);
            cityView.setViewAdapter(cityAdapter);
        }
    }

    @Override
    public void onActionFailed(RequestParams responseParams, String action) {

    }

    @Override
    public void onFinishReq() {
        // The loading dialog is shown and hidden only when the host activity is a BaseActivity2.
        // Other activities get no progress indication.
        if (activity instanceof BaseActivity2){
            ((BaseActivity2)activity).dismissLoadingDialog();
        }
    }

    @Override
    public void onStartReq() {
        if (activity instanceof BaseActivity2){
            ((BaseActivity2)activity).showLoadingDialog();
        }
    }

    public interface OnLocationSelectListener{
        public void onSelect(String value);
    }
}
