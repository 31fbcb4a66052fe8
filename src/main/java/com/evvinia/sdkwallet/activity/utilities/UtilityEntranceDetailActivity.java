/*
 * Collects the inputs for a utility bill query (city, paying company, bill key, extra fields built
 * from the company's page extensions, and a tag) and then opens UtilityQueryBillsActivity. init
 * binds the views, reads launch extras and saved area preferences, and starts the tag request.
 * When a company name and bill key were preset, it also requests the company list so the matching
 * company can be rebound. Network replies come back through onActionCompleted, keyed by action
 * name. Choices from child screens come back through onActivityResult. Picking a company or a city
 * rebuilds the whole layout with setContentView followed by init, and the extra fields reach
 * field1Value..field4Value through setFieldValue and each view's tag.
 */
package com.evvinia.sdkwallet.activity.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.PayCodeMerchantActivityAip;
import com.evvinia.sdkwallet.adapter.JiaofeiTagAdapter;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.TitleBarIds;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.TitlebarView;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.JiaofeiAvailableItem;
import com.evvinia.sdkwallet.vo.JiaofeiCityVo;
import com.evvinia.sdkwallet.vo.JiaofeiCompanyVo;
import com.evvinia.sdkwallet.vo.JiaofeiCustTypeVo;
import com.evvinia.sdkwallet.vo.JiaofeiTagVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 生活缴费--查询进入页面
 * 
 */
public class UtilityEntranceDetailActivity extends BaseActivity2 implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ActionCallback {
	private static final String TAG = UtilityEntranceDetailActivity.class.getSimpleName();
	private LinearLayout cityLayout, hasFieldsLayout, noFieldsLayout,
			fieldsLayout;
	private TextView cityView, unitNameView, billkeyLabelView,
			monthView, typeValueView, remarkView;
	private EditText fieldEdit, billkeyEdit;
	private ImageView typeIcon, barcodeIcon;
	private TextView noFieldsHint;
	private RelativeLayout unitLayout, tagFieldsLayout;
	private Button nextButton;
	private TextView errorView;
	/**
	 * queryType starts as "1" and becomes "3" for barcode companies; oldBillkey keeps the preset
	 * bill key so bindCompany can refill the edit after the layout is rebuilt; initialAreaId and
	 * initialCompanyId come from the launch extras.
	 */
	private String queryType, companyId, selectedCompanyId, selectedCompanyName,
			billkey = "", billkeyValue, cachedName, alertMsg, companyName = "",
			oldBillkey = "", initialAreaId = "", initialCompanyId = "", itemIdText = "";
	private String cityName = "", areaId = "";
	/**
	 * isCallBack and isNewCompany both stop init from rereading the launch extras; isCallBack also
	 * makes init check item availability, and itemAvailable stays true unless the availability
	 * reply says otherwise.
	 */
	private Boolean isNewCompany = false, isCallBack = false,
			itemAvailable = true, pendingFlag = false;
	/**
	 * itemType picks the title and icon (1, 2 and 3 have icons); a tagId of 0 means no tag was
	 * preselected, so the first tag is selected when tags arrive.
	 */
	private Long itemType = (long) 1, tagId = 0L, itemId = 0L;
	/**
	 * field1Value..field4Value are filled only by setFieldValue, according to the tag of the view
	 * that supplied the value.
	 */
	private String newTagName = "我家", deleteTagName = "", selectedTagName = "我家",
			field1Value = "", field2Value = "", field3Value = "",
			field4Value = "";
	private Long deleteTagId = 0L, selectedTagId = 0L;
	/**
	 * After the tag reply, the last entry is the add placeholder with id -1; the click handlers
	 * treat the last position as that placeholder.
	 */
	private List<JiaofeiTagVo> tagList = new ArrayList<JiaofeiTagVo>();
	private JiaofeiTagAdapter tagAdapter;
	private GridView tagGrid;
	/**
	 * True when the screen was launched with both a company name and a bill key; it locks the unit
	 * row and makes bindCompany refill the bill key.
	 */
	private boolean hasPreset = false;
	/**
	 * fieldType, fieldRegex and fieldAlertMsg come from the pageExtValue of a type "1" extension;
	 * fieldType "1" marks an amount in yuan that is converted to fen before it is stored.
	 */
	private String regexStr, fieldType = "", fieldRegex = "", fieldAlertMsg = "";
	private InputMethodManager inputMethodManager;

	/**
	 * Each request code selects one branch in onActivityResult.
	 */
	private int REQUEST_SELECT_COMPANY = 1001;
	private int REQUEST_SELECT_MONTH = 1002;
	private int REQUEST_SELECT_CUST_TYPE = 1003;
	private int REQUEST_SELECT_CITY = 1004;
	private int REQUEST_SCAN = 1005;

	/**
	 * The reply is handled under getJiaofeiCompanysListForCurrent, which rebinds the company whose
	 * id equals initialCompanyId.
	 */
	private void loadCompanies() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("itemType", itemType);
		params.put("areaId", areaId);
		ExternalAppRequests.getCompanysList(mActivity, params,
				new ActionResponseHandler(this,
						"getJiaofeiCompanysListForCurrent"));
	}


	/**
	 * The bundle keys must match the ones init reads back; init only reads them on a fresh entry,
	 * not after a city callback or a company rebind.
	 */
	public static final void launch(Activity activity, Long itemType, String companyName,
	                                String billkey, long tagId, String queryType, long itemId,
	                                String areaId, String companyId) {
		Intent intent = new Intent(activity, UtilityEntranceDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("companyName", companyName);
		mBundle.putString("billkey", billkey);
		mBundle.putLong("itemType", itemType);
		mBundle.putLong("tagId", tagId);
		mBundle.putString("queryType", queryType);
		mBundle.putLong("itemId",itemId);
		mBundle.putString("areaId",areaId);
		mBundle.putString("companyId",companyId);
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}

	/**
	 * The layout is rebuilt and init runs before any view is filled, so every view field points
	 * into the new layout. When isNewCompany is true, init skips the launch extras and clears
	 * companyName and billkey, so its preset branch does not request the company list again, while
	 * cityName, areaId and itemType keep their current values.
	 */
	private void bindCompany(Intent data, boolean hasPreset) {
		isNewCompany = false;
		isCallBack = false;
		if (data.getBooleanExtra("isNewCompany", false)) {
			isNewCompany = true;
		}
		setContentView(R.layout.activity_utility_entrance_detail, FLAG_TITLE_LINEARLAYOUT);
		init();
		// These are cleared so that extension views and values from a previously bound company do
		// not carry over into the next-step checks.
		fieldEdit = null;
		monthView = null;
		typeValueView = null;
		field1Value = field2Value = field3Value = field4Value = "";
		fieldType = fieldRegex = fieldAlertMsg = "";
		JiaofeiCompanyVo selectCompany = (JiaofeiCompanyVo) data.getSerializableExtra("selectCompany");
		selectedCompanyId = selectCompany.getCompanyId();
		selectedCompanyName = selectCompany.getCompanyName();
		companyId = selectCompany.getCompanyId();

		if(!StringUtils2.isEmpty(selectCompany.getRemark())){
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(selectCompany.getRemark().toString());
		}
		// This holds the bill key type label for now; onClick overwrites billkeyValue with the
		// typed bill key before it is used.
		billkeyValue = AppConfig.billKeyTypeNames.get(selectCompany.getBillKeyType());
		unitNameView.setText(selectCompany.getCompanyName());
		unitNameView.setTextColor(Color.parseColor("#666666"));
		billkeyLabelView.setText(AppConfig.billKeyTypeNames.get(selectCompany.getBillKeyType()));
		// With a preset, the unit cannot be changed and the saved bill key is restored. Otherwise
		// the company's alertMsg becomes the hint, and onClick treats text that starts with
		// alertMsg as unfilled.
		if (hasPreset) {
			unitLayout.setClickable(false);
			billkeyEdit.setText(oldBillkey);
		} else
			billkeyEdit.setHint(selectCompany.getAlertMsg());
		regexStr = selectCompany.getRegexStr();
		alertMsg = selectCompany.getAlertMsg();
		tagFieldsLayout.setVisibility(View.VISIBLE);
		// the first one -- barcode
		if (selectCompany.getBillKeyType() == 1) {
			barcodeIcon.setVisibility(View.VISIBLE);
			barcodeIcon.setOnClickListener(this);
			queryType = "3";
			tagFieldsLayout.setVisibility(View.GONE);
		}
		try {
			if(StringUtils2.isEmpty(selectCompany.getPageExts())){
				return;
			}
			JsonArray pageExtsJA = new JsonArray(selectCompany.getPageExts());
			LayoutInflater inflater = this.getLayoutInflater();
			// The same value is used as the height of every extension row added below.
			int screenWidth = DensityUtil2.px2dip(mActivity,DensityUtil2.dip2px(mActivity, 48 * 3));
			for (int i = 0; i < pageExtsJA.length(); i++) {
				// Type "2" adds a customer-type picker row, "1" a free-text row, "3" a month
				// picker row, and "4" sends pageExtValue into the bill key's field slot. Each of
				// the first three overwrites its single view field, so when a type repeats only
				// the last row of that type is checked in onClick.
				if (pageExtsJA.getObject(i).getString("pageExtType").equals("2")) {
					// show cust_type_list
					View rootView = inflater.inflate(
							R.layout.activity_utility_extend_view, null);
					rootView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
					fieldsLayout.addView(rootView);
					TextView fieldName = (TextView) rootView
							.findViewById(R.id.tv_field_label_01);
					final TextView fieldValue = (TextView) rootView
							.findViewById(R.id.tv_field_value_01);
					final String labelName = pageExtsJA.getObject(i).getString("labelName");
					fieldName.setText(labelName);
					fieldValue.setText("请选择" + pageExtsJA.getObject(i).getString("labelName"));
					typeValueView = (TextView) rootView
							.findViewById(R.id.tv_field_value_01);
					// The tag carries pageExtName, which setFieldValue matches against
					// field1..field4 to choose the slot for the selected type value.
					typeValueView.setTag(pageExtsJA.getObject(i).getString("pageExtName"));
					final String pageExtValue = pageExtsJA.getObject(i).getString("pageExtValue");
					rootView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// typeValueView is read when the click happens, so the picker receives
							// the text currently shown in the last type "2" row.
							UtilityCustTypeListActivity.start(mActivity,itemType,pageExtValue,
									typeValueView.getText().toString(),labelName,REQUEST_SELECT_CUST_TYPE);
						}
					});
				} else if (pageExtsJA.getObject(i).getString("pageExtType").equals("1")) {
					View rootView = inflater.inflate(
							R.layout.activity_utility_extend_edit, null);
					rootView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
					fieldsLayout.addView(rootView);
					TextView labelTv = (TextView) rootView
							.findViewById(R.id.tv_field_label);
					fieldEdit = (EditText) rootView
							.findViewById(R.id.etv_feild_value);
					labelTv.setText(pageExtsJA.getObject(i).getString("labelName"));
					fieldEdit.setHint("请输入" + pageExtsJA.getObject(i).getString("labelName"));
					fieldEdit.setTag(pageExtsJA.getObject(i).getString("pageExtName"));
					// pageExtValue is parsed into RequestParams holding type, regexStr and
					// alertMsg; when it is empty, fieldType, fieldRegex and fieldAlertMsg stay
					// empty from the reset above.
					String extValue = pageExtsJA.getObject(i).getString("pageExtValue");
					if (!StringUtils2.isEmpty(extValue)) {
						RequestParams rp = null;
						try {
							rp = new RequestParams(extValue);
						} catch (Exception e) {
							showShortToast("数据格式有误");
						}
						fieldType = rp.getString("type");

						// Type "1" shows the yuan unit beside the field; onClick then converts the
						// entered amount to fen.
						if (fieldType.equals("1")) {
							TextView yuanIcon = (TextView) rootView
									.findViewById(R.id.tv_field_label_yuan);
							yuanIcon.setVisibility(View.VISIBLE);
						}
						fieldRegex = rp.getString("regexStr");
						fieldAlertMsg = rp.getString("alertMsg");
					}
				} else if (pageExtsJA.getObject(i).getString("pageExtType").equals("3")) {
					// show list_item
					View rootView = inflater.inflate(
							R.layout.activity_utility_extend_view, null);
					rootView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
					fieldsLayout.addView(rootView);
					TextView fieldName = (TextView) rootView
							.findViewById(R.id.tv_field_label_01);
					TextView fieldValue = (TextView) rootView
							.findViewById(R.id.tv_field_value_01);
					fieldName.setText(pageExtsJA.getObject(i).getString("labelName"));
					fieldValue.setText("请选择" + pageExtsJA.getObject(i).getString("labelName"));
					monthView = (TextView) rootView
							.findViewById(R.id.tv_field_value_01);
					monthView.setTag(pageExtsJA.getObject(i).getString("pageExtName"));
					rootView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// start select month list
							UtilityBillListActivity.start(mActivity,itemType,
									monthView.getText().toString(),REQUEST_SELECT_MONTH,1);
						}
					});
				} else if (pageExtsJA.getObject(i).getString("pageExtType").equals("4")) {
					// The bill key edit is tagged so the extension's fixed pageExtValue goes into
					// its field slot right away; the typed bill key itself travels separately as
					// billkeyValue.
					billkeyEdit.setTag(pageExtsJA.getObject(i).getString("pageExtName"));
					String pageExtValue = pageExtsJA.getObject(i).getString("pageExtValue");
					setFieldValue(billkeyEdit, pageExtValue);
				}
			}
		} catch (JsonParseException e) {
			// Rows added before the parse error stay on screen.
			showShortToast(e.getMessage());
		}
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_entrance_detail, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		cityLayout = (LinearLayout) findViewById(R.id.ll_select_city);
		cityLayout.setOnClickListener(this);
		fieldsLayout = (LinearLayout) findViewById(R.id.ll_jiaofei_fields);
		hasFieldsLayout = (LinearLayout) findViewById(R.id.ll_jiaofei_has_fields);
		noFieldsLayout = (LinearLayout) findViewById(R.id.ll_jiaofei_no_fields);
		noFieldsHint = (TextView) findViewById(R.id.tv_jiaofei_no_fields_hint);
		cityLayout.setVisibility(View.VISIBLE);
		hasFieldsLayout.setVisibility(View.VISIBLE);
		noFieldsLayout.setVisibility(View.GONE);
		typeIcon = (ImageView) findViewById(R.id.iv_jiaofei_type);
		barcodeIcon = (ImageView) findViewById(R.id.iv_scan_barcode);
		cityView = (TextView) findViewById(R.id.tv_jiaofei_city);
		unitNameView = (TextView) findViewById(R.id.tv_jiaofei_unit_name);
		billkeyLabelView = (TextView) findViewById(R.id.tv_jiaofei_billkey);
		errorView = (TextView) findViewById(R.id.tv_error_info);
		remarkView = (TextView) findViewById(R.id.tv_company_remark);
		billkeyEdit = (EditText) findViewById(R.id.etv_billkey_hint);
		tagFieldsLayout = (RelativeLayout) findViewById(R.id.rl_tag_fields);
		tagGrid = (GridView) findViewById(R.id.gv_jiaofei_labels);
		tagGrid.setOnItemClickListener(this);
		tagGrid.setOnItemLongClickListener(this);
		unitLayout = (RelativeLayout) findViewById(R.id.rl_select_jiaofei_unit);
		unitLayout.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_next_step);
		nextButton.setOnClickListener(this);
		companyName = "";
		billkey = "";
		tagId = 0L;
		queryType = "1";
		itemId = 0l;
		// Only a fresh entry reads the extras. After a city callback or a company rebind, the
		// current itemType, cityName and areaId are kept.
		if (getIntent() != null && getIntent().getExtras() != null
				&& !isCallBack && !isNewCompany) {
			// Fallback city name and area id are used when no area has been saved yet.
			cityName = DensityUtil3.loadString(mActivity, "SDMAreaName");
			if (StringUtils2.isEmpty(cityName)) {
				cityName = "上海";
			}
			areaId = DensityUtil3.loadString(mActivity, "SDMAreaId");
			if (StringUtils2.isEmpty(areaId)) {
				areaId = "310100";
			}
			itemType = getIntent().getExtras().getLong("itemType");
			companyName = getIntent().getExtras().getString("companyName");
			billkey = getIntent().getExtras().getString("billkey");
			tagId = getIntent().getExtras().getLong("tagId");
			queryType = getIntent().getExtras().getString("queryType");
			// A missing queryType falls back to "1", the same default set above.
			if(StringUtils2.isEmpty(queryType)){
				queryType ="1";
			}
			itemId = getIntent().getExtras().getLong("itemId");
			initialAreaId = getIntent().getExtras().getString("areaId");
			initialCompanyId = getIntent().getExtras().getString("companyId");
		}
		((TitlebarView) findViewById(TitleBarIds.TITLE_BAR_ID)).setTitle(AppConfig.itemTypeNames
				.get(itemType));
		if (itemType == 1) {
			typeIcon.setImageResource(R.drawable.sdm_icon_water);
		} else if (itemType == 2) {
			typeIcon.setImageResource(R.drawable.sdm_icon_electricity);
		} else if (itemType == 3) {
			typeIcon.setImageResource(R.drawable.sdm_icon_gas);
		}

		tagAdapter = new JiaofeiTagAdapter(mActivity, tagList);
		tagGrid.setAdapter(tagAdapter);
		nextButton.setText("下一步");
		cityView.setText(cityName);

		// With no saved area id, the city list is loaded and matched against cityName; a match
		// saves the area and then checks item availability.
		if (StringUtils2.isEmpty(DensityUtil3.loadString(mActivity, "SDMAreaId")))
			loadCities("");
		// Set by a city selection result, so availability is checked for the newly chosen area.
		if (isCallBack)
			loadAvailableTypes();
		// A preset needs both a company name and a bill key. The unit is locked, the launch areaId
		// replaces the saved one when present, and the company list is requested so the preset
		// company can be rebound through bindCompany.
		if (!StringUtils2.isEmpty(companyName) && !StringUtils2.isEmpty(billkey)) {
			unitNameView.setText(companyName);
			unitLayout.setClickable(false);
			if(!StringUtils2.isEmpty(initialAreaId)){
				areaId = initialAreaId;
			}
			billkeyEdit.setText(billkey);
			cityLayout.setVisibility(View.INVISIBLE);
			nextButton.setText("下一步");
			hasPreset = true;
			oldBillkey = billkey;
			DensityUtil3.saveString(mActivity, "oldBillkey", oldBillkey);
			// item id
			itemIdText = itemId + "";

			loadCompanies();

		}
		// Tags are requested on every init, so each rebuild refreshes the grid from the server.
		loadTags();
	}

	/**
	 * An empty key leaves out firstPinyin, so the whole city list is requested in ascending order.
	 */
	private void loadCities(String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("sort", "asc");
		if (!StringUtils2.isEmpty(key))
			params.put("firstPinyin", key);
		ExternalAppRequests.getAreasByFirstLetter(mActivity, params,
				new ActionResponseHandler(this, "getAvailableJiaofeiCitys"));
	}

	/**
	 * The whole string has to match, not just a part of it: for the pattern \d{6}, the string
	 * 123456 matches and 1234567 does not. The pattern is compiled on every call, and an invalid
	 * pattern throws PatternSyntaxException.
	 */
	private static boolean matchesRegex(String regexStr, String comparedStr) {
		Pattern p = Pattern.compile(regexStr);
		Matcher m = p.matcher(comparedStr);
		return m.matches();
	}

	/**
	 * Each request below hands the handler this activity and an action name, and onActionCompleted
	 * branches on that name.
	 */
	private void loadAvailableTypes() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("areaId", areaId);
		ExternalAppRequests.getAvailableItemTypes(mActivity, params,
				new ActionResponseHandler(this, "getAvailableJiaofeiTypes"));
	}

	private void loadTags() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		ExternalAppRequests.getTagsById(mActivity, params,
				new ActionResponseHandler(this, "queryAvailableTags"));
	}

	/**
	 * Called when the server returned no tags (using the default name) and from the add dialog;
	 * the reply inserts the tag before the placeholder.
	 */
	private void addTag() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("tagName", newTagName);
		ExternalAppRequests.addTag(mActivity, params,
				new ActionResponseHandler(this, "addJiaofeiTag"));
	}

	/**
	 * The tag is removed from tagList only when the deleteJiaofeiTag reply arrives.
	 */
	private void deleteTag() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("tagId", deleteTagId);
		ExternalAppRequests.deleteTag(mActivity, params,
				new ActionResponseHandler(this, "deleteJiaofeiTag"));
	}

	/**
	 * Slots are chosen by substring, tested in order field1 to field4, so a tag containing field1
	 * always goes to field1Value; a view without a tag changes nothing.
	 */
	protected void setFieldValue(View fieldView, String fieldValueString) {
		if (StringUtils2.isEmpty(fieldView.getTag()))
			return;
		String tag = fieldView.getTag().toString();
		if (tag.contains("field1"))
			field1Value = fieldValueString;
		else if (tag.contains("field2"))
			field2Value = fieldValueString;
		else if (tag.contains("field3"))
			field3Value = fieldValueString;
		else if (tag.contains("field4"))
			field4Value = fieldValueString;
	}

	@Override
	public void onStartReq() {
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	/**
	 * Only the three tag actions reach notifyDataSetChanged at the end; the company, type and city
	 * branches return early.
	 */
	@Override
	public void onActionCompleted(RequestParams response, String action) {
		// The list is rebuilt from the reply, and the tag whose id equals the launch tagId is
		// marked selected. An empty reply creates the default tag instead, and the add reply
		// appends it.
		if ("queryAvailableTags".equals(action)) {
			JsonArray ja = response.getArray("historys");
			tagList.clear();
			for (int i = 0; i < ja.length(); i++) {
				JiaofeiTagVo item = new JiaofeiTagVo(ja.getObject(i));
				tagList.add(item);
				if (item.getTagId().equals(tagId)) {
					item.setIsSelected(true);
				}
			}
			if (tagList.size() == 0) {
				addTag();
				return;
			}
			int count = 0;
			// The -1 placeholder is appended only once, so repeated replies don't stack add
			// buttons.
			for (JiaofeiTagVo tagVo : tagList) {
				if (tagVo.getTagId().equals(-1l)) {
					count++;
				}
			}
			if (count == 0) {
				tagList.add(new JiaofeiTagVo(-1l, "添加"));
			}
			// With no preselected tag, the first tag becomes the selection and loses its delete
			// flag.
			if (tagId.equals(0l)) {
				selectedTagId = tagList.get(0).getTagId();
				tagList.get(0).setIsSelected(true);
				tagList.get(0).setDelFlag(false);
			}
		} else if ("addJiaofeiTag".equals(action)) {
			// This local tagId shadows the field. The last entry, the placeholder, is removed
			// before the new tag and a fresh placeholder are appended, so [A, add] becomes [A, B,
			// add]; when the list is empty there is nothing to remove.
			Long tagId = response.getLong("tagId");
			JiaofeiTagVo newTag = new JiaofeiTagVo(tagId, newTagName);
			if (tagList.size() > 0) {
				tagList.remove(tagList.size() - 1);
			}
			tagList.add(newTag);
			tagList.add(new JiaofeiTagVo(-1l, "添加"));
			for (JiaofeiTagVo tagVo : tagList) {
				if (tagVo.getTagId().equals(tagId)) {
					tagVo.setIsSelected(true);
					selectedTagId = tagId;
				} else
					tagVo.setIsSelected(false);
			}
		} else if ("deleteJiaofeiTag".equals(action)) {
			// The break is needed: removing while the for-each loop continues would throw
			// ConcurrentModificationException.
			for (JiaofeiTagVo tagVo : tagList) {
				if (tagVo.getTagId().equals(deleteTagId)) {
					tagList.remove(tagVo);
					break;
				}
			}
		} else if ("getJiaofeiCompanysListForCurrent".equals(action)) {
			// Every company whose id equals initialCompanyId is rebound, and isNewCompany is set
			// so the rebuild's init does not request the list again.
			JsonArray companys = response.getArray("companys");
			for (int i = 0; i < companys.length(); i++) {
				JiaofeiCompanyVo company = new JiaofeiCompanyVo(companys.getObject(i));
				if (company.getCompanyId().equals(initialCompanyId)) {
					Intent data = new Intent();
					data.putExtra("selectCompany", company);
					data.putExtra("isNewCompany", true);
					bindCompany(data, hasPreset);
				}
			}
			return;
		} else if ("getAvailableJiaofeiTypes".equals(action)) {
			// itemAvailable takes the status of the entry whose itemType matches; with no match it
			// keeps its earlier value.
			JsonArray typesJA = response.getArray("availableItemTypes");
			List<JiaofeiAvailableItem> availableList = new ArrayList<JiaofeiAvailableItem>();
			for (int i = 0; i < typesJA.length(); i++) {
				JiaofeiAvailableItem item = new JiaofeiAvailableItem(
						typesJA.getObject(i));
				availableList.add(item);
				if (item.getItemType().equals(itemType)) {
					itemAvailable = item.getStatus();
				}
			}

			// The next button's label turns into the city-switch text, which onClick checks to
			// open the city picker instead of validating.
			if (!itemAvailable) {
				nextButton.setText("切换城市");
				hasFieldsLayout.setVisibility(View.GONE);
				noFieldsLayout.setVisibility(View.VISIBLE);
			}
			return;

		} else if ("getAvailableJiaofeiCitys".equals(action)) {
			// Names match if either contains the other, so a saved short name matches a longer
			// listed name. The first match is saved to preferences and leads to the availability
			// request.
			JsonArray cities = response.getArray("cityList");
			List<JiaofeiCityVo> cityList = new ArrayList<JiaofeiCityVo>();
			for (int i = 0; i < cities.length(); i++) {
				JiaofeiCityVo cityVo = new JiaofeiCityVo(cities.getObject(i));
				cityList.add(cityVo);
				if (cityVo.getAreaName().contains(cityName)
						|| cityName.contains(cityVo.getAreaName())) {
					areaId = cityVo.getAreaId();
					cityName = cityVo.getAreaName();
					DensityUtil3.saveString(mActivity, "SDMAreaName",
							cityVo.getAreaName());
					DensityUtil3.saveString(mActivity, "SDMAreaId", cityVo.getAreaId());
					loadAvailableTypes();
					return;
				}
			}
			// No match and no saved area leaves the screen in city-switch mode.
			if (StringUtils2.isEmpty(DensityUtil3.loadString(mActivity, "SDMAreaId"))) {
				nextButton.setText("切换城市");
				hasFieldsLayout.setVisibility(View.GONE);
				noFieldsLayout.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			// only tag changes refresh the tag grid
			return;
		}
		tagAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActionFailed(RequestParams response, String action) {
		// Every failed action shows the server's message, whatever the request was.
		DialogHelper.showMessage(mActivity, response.getString("message"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data changes nothing, even for request codes that don't need extras.
		if(data == null){
			return;
		}
		if (RESULT_OK == resultCode && REQUEST_SELECT_COMPANY == requestCode) {
			bindCompany(data, hasPreset);
		} else if (RESULT_OK == resultCode && REQUEST_SELECT_MONTH == requestCode) {
			String value = data.getStringExtra("selectMonth");
			monthView.setText(value);
			// Keeps the first four characters, then the month digits from the sixth character on,
			// padded to two digits. The selected month string must be at least six characters long.
			String month = value.substring(5).replaceAll("\\D", "");
			value = value.substring(0, 4) + (month.length() < 2 ? "0" : "") + month;
			setFieldValue(monthView, value);
		} else if (RESULT_OK == resultCode
				&& REQUEST_SELECT_CUST_TYPE == requestCode) {
			JiaofeiCustTypeVo custType = (JiaofeiCustTypeVo) data
					.getSerializableExtra("selectType");
			// The type's display name is shown, while its value goes into the field slot named by
			// the view's tag.
			typeValueView.setText(custType.getTypeName());
			setFieldValue(typeValueView, custType.getTypeValue());
		} else if (RESULT_OK == resultCode && REQUEST_SELECT_CITY == requestCode) {
			// When the result carries isCallBack, init skips the extras and keeps the chosen
			// cityName and areaId. Without it, init reloads the saved area preferences over them.
			// When both values are empty, no rebuild happens.
			isCallBack = false;
			isNewCompany = false;
			cityName = data.getExtras().getString("mAreaName");
			areaId = data.getExtras().getString("mAreaId");
			isCallBack = data.getExtras().getBoolean("isCallBack", false);
			if(StringUtils2.isEmpty(cityName)&&StringUtils2.isEmpty(areaId)){
				return;
			}
			setContentView(R.layout.activity_utility_entrance_detail, FLAG_TITLE_LINEARLAYOUT);
			init();
		}else if (RESULT_OK == resultCode && REQUEST_SCAN == requestCode) {
			String value = data.getStringExtra("scanResult");
			// The scanned text replaces the bill key text.
			billkeyEdit.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_next_step) {
			// In city-switch mode the button opens the city picker instead of starting a query.
			if (nextButton.getText().toString().equals("切换城市")) {
				Intent intent = new Intent(mActivity,PayCodeMerchantActivityAip.class);
				intent.putExtra("isJiaofei", true);
				startActivityForResult(intent, REQUEST_SELECT_CITY);
				return;
			}

			billkeyValue = billkeyEdit.getText().toString();
			// check
			if (unitNameView.getText().toString().startsWith("请选择") || StringUtils2.isEmpty(unitNameView.getText().toString())) {
				DialogHelper.showMessage(mActivity,"请选择缴费单位");
				return;
			}
			// Text that still begins with the company's alertMsg counts as unfilled, the same as
			// an empty edit.
			if ((!StringUtils2.isEmpty(alertMsg) && billkeyEdit.getText().toString().startsWith(alertMsg)) || StringUtils2.isEmpty(billkeyEdit.getText().toString())) {
				DialogHelper.showMessage(mActivity,"请填写" + billkeyLabelView.getText().toString());
				return;
			}
            // The regex is tested on the trimmed text, and errorView shows alertMsg until the text
            // matches.
            if (!StringUtils2.isEmpty(regexStr)) {
                boolean b = matchesRegex(regexStr, billkeyEdit.getText().toString().trim());
                if (!b) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(alertMsg);
                    return;
                } else {
                    errorView.setVisibility(View.GONE);
                }
            }
			// The picker rows show a prompt until a value is chosen, so text starting with any of
			// the three prompts counts as unfilled.
			if (!StringUtils2.isEmpty(monthView)) {
				if (monthView.getText().toString().startsWith("请填写")
						|| monthView.getText().toString().startsWith("请选择")
						|| monthView.getText().toString()
								.startsWith("请输入")) {
					DialogHelper.showMessage(mActivity,monthView.getText()
							.toString().trim());
					return;
				}
				if (StringUtils2.isEmpty(monthView.getText().toString())) {
					DialogHelper.showMessage(mActivity,"请填写完整缴费信息");
					return;
				}
			}
			if (!StringUtils2.isEmpty(typeValueView)) {
				if (typeValueView.getText().toString().startsWith("请填写")
						|| typeValueView.getText().toString().startsWith("请选择")
						|| typeValueView.getText().toString()
								.startsWith("请输入")) {
					DialogHelper.showMessage(mActivity,typeValueView.getText()
							.toString().trim());
					return;
				}
				if (StringUtils2.isEmpty(typeValueView.getText().toString())) {
					DialogHelper.showMessage(mActivity,"请填写完整缴费信息");
					return;
				}
			}
			if (!StringUtils2.isEmpty(fieldEdit)) {
				if (StringUtils2.isEmpty(fieldEdit.getText().toString())) {
					if(!StringUtils2.isEmpty(fieldEdit.getHint()))
					{
						DialogHelper.showMessage(mActivity,fieldEdit.getHint().toString().trim());
						return;
					}else{
						DialogHelper.showMessage(mActivity,"请填写完整缴费信息");
						return;
					}
				}
				// The extra field is checked only when both a regex and an alert message were
				// configured. Without them its value is stored through setFieldValue unchecked.
				if (!StringUtils2.isEmpty(fieldRegex)
						&& !StringUtils2.isEmpty(fieldAlertMsg)) {
					String compareStr = fieldEdit.getText().toString();
					boolean b = matchesRegex(fieldRegex, compareStr);
					// A match stores the value, converted to fen when fieldType is "1", and hides
					// errorView; a miss shows fieldAlertMsg and the check further down stops the
					// query.
					if (b && !StringUtils2.isEmpty(compareStr)) {
						if (fieldType.equals("1")) {
							fieldEdit.setText(compareStr);
							errorView.setVisibility(View.GONE);
							compareStr = AmountFormat.yuanToFen(compareStr);
							setFieldValue(fieldEdit, compareStr);
						} else {
							fieldEdit.setText(compareStr);
							setFieldValue(fieldEdit, compareStr);
							errorView.setVisibility(View.GONE);
						}
					} else {
						errorView.setVisibility(View.VISIBLE);
						errorView.setText(fieldAlertMsg);
					}
				} else {
					String compareStr = fieldEdit.getText().toString();
					setFieldValue(fieldEdit, fieldType.equals("1")
							? AmountFormat.yuanToFen(compareStr) : compareStr);
				}
			}
			// errorView stays visible after a failed regex check on either the bill key or the
			// extra field, and that blocks the query.
			if (errorView.getVisibility() == View.VISIBLE) {
				return;
			}
			// The query screen receives the typed bill key, the bound company, the selected tag
			// and the four field slots, and this screen finishes.
			UtilityQueryBillsActivity.start(mActivity,billkeyValue, selectedCompanyId,
					selectedTagId, selectedTagName, queryType, itemType, field1Value,
					field2Value, field3Value, field4Value, selectedCompanyName,
					hasPreset, itemIdText);

			finish();
		} else if (id == R.id.iv_scan_barcode) {
			Toast.makeText(getApplicationContext(), "fixme", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.ll_select_city) {
			// The isJiaofei extra is passed to the picker, and its result arrives under
			// REQUEST_SELECT_CITY.
			Intent intent = new Intent(mActivity,PayCodeMerchantActivityAip.class);
			intent.putExtra("isJiaofei", true);
			startActivityForResult(intent, REQUEST_SELECT_CITY);
		} else if (id == R.id.rl_select_jiaofei_unit) {
			// The company picker gets the current area, item type and bound company id, and its
			// choice comes back to bindCompany.
			UtilityCompanyListActivity.start(mActivity, areaId, itemType, companyId, REQUEST_SELECT_COMPANY);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		if (position == tagList.size() - 1) {
			// show add tag dialog
			final Dialog dialog = new Dialog(mActivity,R.style.custom_dialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(
					R.layout.activity_utility_addtag_dialog, null);
			dialog.setContentView(contentView);
			dialog.setCanceledOnTouchOutside(true);

			final EditText inputEdit = (EditText) contentView
					.findViewById(R.id.et_input);
			TextView hintText = (TextView) contentView
					.findViewById(R.id.tv_hint);
			final Button confirmButton = (Button) contentView
					.findViewById(R.id.btn_confirm);
			View divider = (View) contentView.findViewById(R.id.v_divider);

			inputEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Names longer than five characters after trimming make the confirm button
					// unclickable.
					if (inputEdit.getText().toString().trim().length() > 5) {
						confirmButton.setClickable(false);
					} else {
						confirmButton.setClickable(true);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			confirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The count includes the placeholder, so a size of 9 means eight real tags.
					if (tagList.size() >= 9) {
						DialogHelper.showMessage(mActivity,"最多只能添加八个标签");
					} else if (!StringUtils2.isEmpty(inputEdit.getText().toString()
							.trim())) {
						newTagName = inputEdit.getText().toString().trim();
						addTag();
					} else {
						DialogHelper.showMessage(mActivity,"输入内容不能为空");
					}
					// The dialog closes and the keyboard is toggled whatever the outcome of the
					// checks above.
					dialog.dismiss();
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});

			dialog.show();
		} else {
			// Every visible tag cell is reset to the unselected style and its delete icon is
			// hidden before the clicked one is highlighted.
			for (int i = 0; i < tagList.size(); i++) {
				tagList.get(i).setIsSelected(false);
				TextView textView = (TextView) parent.getChildAt(i).findViewById(
						R.id.tv_tag_name);
				ImageView ivDeleteIcon = (ImageView) parent.getChildAt(i)
						.findViewById(R.id.iv_delete_icon);
				textView.setBackgroundResource(R.drawable.textview_border);
				textView.setTextColor(Color.parseColor("#FF969696"));
				ivDeleteIcon.setVisibility(View.GONE);
			}
			tagList.get(position).setIsSelected(true);
			TextView textView = (TextView) parent.getChildAt(position).findViewById(
					R.id.tv_tag_name);
			textView.setBackgroundResource(R.drawable.textview_border_selected);
			textView.setTextColor(Color.parseColor("#0380d8"));
			// The selected id and name are the ones sent to the query screen.
			selectedTagId = tagList.get(position).getTagId();
			selectedTagName = tagList.get(position).getTagName();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Nothing happens on the placeholder or when only one entry exists.
		if (position != tagList.size() - 1 && tagList.size() > 1) {
			// The loop runs from 1 to size minus 2, so the first tag and the placeholder never
			// show a delete icon.
			for (int i = 1; i < tagList.size() - 1; i++) {
				tagList.get(position).setIsSelected(false);
				TextView textView = (TextView) parent.getChildAt(i).findViewById(
						R.id.tv_tag_name);
				final ImageView ivDeleteIcon = (ImageView) parent.getChildAt(i)
						.findViewById(R.id.iv_delete_icon);
				textView.setBackgroundResource(R.drawable.textview_border);
				textView.setTextColor(Color.parseColor("#FF969696"));
				ivDeleteIcon.setVisibility(View.VISIBLE);
				final int index = i;
				ivDeleteIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// index is captured per item, so each delete icon deletes its own tag.
						deleteTagId = tagList.get(index).getTagId();
						deleteTagName = tagList.get(index).getTagName();

						new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "",
								 "删除标签将一并抹去该标签下的所有缴费信息，是否继续？", "取消",
								"确定", new DialogHelper.DoubleButtonListener() {
									@Override
									public void onLeftBtnListener() {
										ivDeleteIcon.setVisibility(View.GONE);
									}

									@Override
									public void onRightBtnListener() {
										// Confirming sends the delete request, and the list is
										// updated when deleteJiaofeiTag returns.
										deleteTag();
									}
								});
					}
				});
			}
		}
		return true;
	}
}
