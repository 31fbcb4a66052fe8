/*
 * Entry screen for utility payments. It settles on an area, loads the payment item types offered
 * there, and opens the detail screen for an enabled one. `init` uses the area saved under
 * "SDMAreaName"/"SDMAreaId" unless it is returning from the city picker. With no saved id, it
 * fetches the city list and matches it against the area name, saving the match and then loading
 * item types; otherwise it loads item types directly. Results from both requests arrive in
 * `onActionCompleted`, keyed by action tag. A city picked in `PayCodeMerchantActivityAip` comes
 * back through `onActivityResult`, which sets `callBack` and runs `init` again.
 */
package com.evvinia.sdkwallet.activity.utilities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.PayCodeMerchantActivityAip;
import com.evvinia.sdkwallet.adapter.JiaofeiAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.ui.TitlebarView;
import com.evvinia.sdkwallet.util.StringUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.JiaofeiAvailableItem;
import com.evvinia.sdkwallet.vo.JiaofeiCityVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilityEntranceActivity extends BaseActivity2 implements View.OnClickListener,AdapterView.OnItemClickListener,ActionCallback {

	@SuppressWarnings("unused")
	private final String tag = UtilityEntranceActivity.class.getSimpleName();

	private TitlebarView titleBar;
	private LinearLayout cityLayout, noFieldsLayout,hasFieldsLayout;

	private TextView cityText, moreText;
	
	private GridView itemGrid;

	private JiaofeiAdapter adapter;
	
	/**
	 * Request code for the city picker. `onActivityResult` compares against this field through
	 * `this` because its parameter has the same name.
	 */
	private int requestCode = 1001;
	/**
	 * Once set true by a picker result, later `init` runs keep the returned area instead of
	 * reloading the saved one.
	 */
	private Boolean callBack = false;//判断是否有回调

	private List<JiaofeiAvailableItem> availableItems = new ArrayList<JiaofeiAvailableItem>();
	private List<JiaofeiCityVo> cities = new ArrayList<JiaofeiCityVo>();
	
	private String areaId;
	private String areaName;
	
	
	@Override
	public void init() {
		
		titleBar = getTitlebarView();
		titleBar.setTitle("生活缴费");
		itemGrid = (GridView) findViewById(R.id.gv_available_item);
		
		cityLayout = (LinearLayout) findViewById(R.id.ll_select_city);
		noFieldsLayout = (LinearLayout) findViewById(R.id.ll_jiaofei_no_fields);//没有服务的城市地区列表
		hasFieldsLayout = (LinearLayout) findViewById(R.id.ll_jiaofei_has_fields);//有服务的城市地区列表
		// The visibility is reset on every `init`, because `init` runs again after a city is
		// chosen and may follow the no-service layout.
		hasFieldsLayout.setVisibility(View.VISIBLE);
		noFieldsLayout.setVisibility(View.GONE);
		cityLayout.setOnClickListener(this);
		
		cityText = (TextView) findViewById(R.id.tv_select_city);
		moreText = (TextView) findViewById(R.id.tv_more_expect);
		//不是从选择城市返回时，使用保存的城市
		if(!callBack){
			areaName = StringUtils.getHashMapConfig(mActivity, "SDMAreaName");
			// With no saved name the area defaults to "上海", which the city list is later matched
			// against.
			areaName = StringUtils2.isEmpty(areaName)? "上海":areaName;
			areaId = StringUtils.getHashMapConfig(mActivity, "SDMAreaId");
			areaId = StringUtils2.isEmpty(areaName)? "310100":areaId;
		}
		cityText.setText(areaName+"[切换城市]");
		//没有保存的地区ID时先查询城市地区列表，否则直接查询缴费类型
		if(StringUtils2.isEmpty(StringUtils.getHashMapConfig(mActivity, "SDMAreaId"))){
			loadCities("");
		}else{
			loadAvailableItems();
		}
		
	}

	private void loadAvailableItems() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("areaId", areaId);//如果是城市列表回调，那么定位地区，用回调的ID
		//根据areaId查询 有服务的缴费列表
		ExternalAppRequests.getAvailableItemTypes(mActivity, params, new ActionResponseHandler(this, "getAvailableJiaofeiTypes"));
	}

	private void loadCities(String firstPinyin) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("sort", "asc");
		// The first-letter filter is sent only when non-empty; `init` passes "" so the full list
		// is requested.
		if (!StringUtils2.isEmpty(firstPinyin)) {
			params.put("firstPinyin", firstPinyin);
		}
		//查询 城市地区列表
		ExternalAppRequests.getAreasByFirstLetter(mActivity, params, new ActionResponseHandler(this, "getAvailableJiaofeiCitys"));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_entrance, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_select_city) {
			//进入选择城市的界面，选择城市后返回
			Intent intent = new Intent(mActivity,PayCodeMerchantActivityAip.class);
			intent.putExtra("isJiaofei", true);
			// The "isJiaofei" extra is passed to the picker, and the result returns under
			// `requestCode`.
			startActivityForResult(intent, requestCode);
		}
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
	public void onActionCompleted(RequestParams params, String action) {
		
		if ("getAvailableJiaofeiTypes".equals(action)) {
			JsonArray typesArray = params.getJsonArray("availableItemTypes");
			
			availableItems.clear();
			for(int i=0;i<typesArray.length();i++){
				JiaofeiAvailableItem itemObject = new JiaofeiAvailableItem(typesArray.getJsonObject(i));
				availableItems.add(itemObject);
			}
			// A new adapter is built for each response, and the click listener is attached only
			// once item types exist.
			adapter = new JiaofeiAdapter(mActivity, availableItems);
			itemGrid.setAdapter(adapter);
			itemGrid.setOnItemClickListener(this);
		} else if ("getAvailableJiaofeiCitys".equals(action)) {
			JsonArray citysArray = params.getJsonArray("cityList");
			for(int i=0;i<citysArray.length();i++){
				JiaofeiCityVo cityVo = new JiaofeiCityVo(citysArray.getJsonObject(i));
				cities.add(cityVo);
				// 列表中有匹配的城市地区时，保存该城市并查询缴费类型
				if(cityVo.getAreaName().contains(areaName) || areaName.contains(cityVo.getAreaName())){
					areaId = cityVo.getAreaId();
					areaName = cityVo.getAreaName();
					StringUtils.setHashMapConfig(mActivity, "SDMAreaName", cityVo.getAreaName());
					StringUtils.setHashMapConfig(mActivity, "SDMAreaId", cityVo.getAreaId());
					//匹配之后，再调用，类型
					loadAvailableItems();
					// Stops at the first match, so later cities in the response are not added and
					// cannot override it.
					return;
				}
			}
			//循环完了，还是没匹配到，做处理
			if(StringUtils2.isEmpty(StringUtils.getHashMapConfig(mActivity, "SDMAreaId"))){
				hasFieldsLayout.setVisibility(View.GONE);
				noFieldsLayout.setVisibility(View.VISIBLE);
			}
			
		}
		
		
	}

	@Override
	public void onActionFailed(RequestParams params, String action) {
		DialogHelper.showMessage(mActivity, params.getString("message"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only items with a true status open the detail screen. The area is saved first so the
		// next visit starts from it.
		boolean status = availableItems.get(position).getStatus();
		if(status){
			StringUtils.setHashMapConfig(mActivity, "SDMAreaName", areaName);
			StringUtils.setHashMapConfig(mActivity, "SDMAreaId", areaId);
			// Opens the detail screen with only the item type set; the other arguments are empty
			// strings or 0.
			UtilityEntranceDetailActivity.launch(mActivity, availableItems.get(position).getItemType(), "", "", 0L, "", 0L, "", "");
			finish();
		}else{
			view.setClickable(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A picker closed without data is ignored.
		if(data == null){
			return;
		}
		
		if (RESULT_OK == resultCode && this.requestCode == requestCode) {
			
			areaName = data.getStringExtra("mAreaName");
			areaId = data.getStringExtra("mAreaId");
			callBack = data.getBooleanExtra("isCallBack", false);
			// Re-initialises when either the returned name or id is non-empty; `callBack` from the
			// result decides whether `init` keeps these values.
			if(!StringUtils2.isEmpty(areaName) || !StringUtils2.isEmpty(areaId)){
			//重新加载类型列表
				init();
			}
			
		}
	}
}
