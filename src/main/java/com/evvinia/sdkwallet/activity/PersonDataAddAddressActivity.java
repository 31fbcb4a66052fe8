/*
 * Form screen that creates a shipping address or edits an existing one, depending on whether a
 * ReceiveAddress arrives in the "mAddrVo" extra. The region is chosen in a bottom popup with three
 * linked wheels. queryRegions fetches provinces, each reply selects its first row and fetches the
 * next level down, and a wheel selection restarts that chain from the level that changed. The
 * selected names and ids live in fields shared by the wheel listener, the reply handler and the
 * save button. On save the form is validated, copied into editingAddr or newAddr and sent through
 * WalletApi, and a successful add or update closes the screen.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.locationchoose.WheelChangeListener;
import com.evvinia.sdkwallet.locationchoose.WheelView;
import com.evvinia.sdkwallet.locationchoose.adapter.AreaWheelAdapter;
import com.evvinia.sdkwallet.locationchoose.adapter.CityWheelAdapter;
import com.evvinia.sdkwallet.locationchoose.adapter.ProvinceWheelAdapter;
import com.evvinia.sdkwallet.locationchoose.model.Area;
import com.evvinia.sdkwallet.locationchoose.model.City;
import com.evvinia.sdkwallet.locationchoose.model.Province;
import com.evvinia.sdkwallet.model.ReceiveAddress;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.InputTextWatcher;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

//新增地址
public class PersonDataAddAddressActivity extends BaseActivity2 implements View.OnClickListener,
        WheelChangeListener, View.OnFocusChangeListener, ActionCallback{
    /**
     * 联动弹出窗口中的省，市，区列表
     */
    private ProvinceWheelAdapter provinceAdapter;                    //省列表
    private CityWheelAdapter cityAdapter;                            //市列表
    private AreaWheelAdapter areaAdapter;                            //区县列表

    /**
     * Rows currently behind the three wheels. onItemSelected reads them by wheel position, and
     * each region reply clears and refills the matching list before its adapter is rebuilt.
     */
    private List<Province> provinceList = new ArrayList<Province>();        //省数据，这里不使用Map
    private List<City> cityList = new ArrayList<City>();                    //City实体列表
    private List<Area> areaList = new ArrayList<Area>();                    //Area实体列表

    /**
     * 弹出框
     */
    private View popupView;
    private PopupWindow popupWindow;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Only one of these two is sent. editingAddr, taken from the intent, is used when isEditing is
     * true. newAddr, created empty in init, is used otherwise.
     */
    private ReceiveAddress editingAddr; //正在编辑的地址
    private ReceiveAddress newAddr; //新增的地址
    /**
     * Current wheel selection, written by onItemSelected and by the first-row defaults in
     * onActionCompleted, and copied into the address on save.
     */
    private String provinceName; //选择的省
    private String cityName; //选择的市
    private String areaName; //选择的区县
    /**
     * These stay empty until a region reply arrives; while they are empty, queryRegions asks for
     * provinces.
     */
    private String provinceId = ""; //默认选择的省id
    private String cityId = ""; //默认选择的市id
    private String areaId = ""; // 默认选择的区县id

    private EditText sendToEdit; //收件人
    private EditText contactPhoneEdit; //联系方式
    private EditText regionEdit;//所在地区
    private EditText detailAddrEdit; //详细地址
    private ImageView defaultIcon; //设为默认
    private RelativeLayout defaultTagRow; //默认标签整行
    private Button saveButton; //保存按钮
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView districtView;
    private boolean isEditing = false;
    /**
     * Set only by the confirm button. In edit mode it decides whether the wheel values replace the
     * address's stored region.
     */
    private boolean regionConfirmed = false; //是否在选择框中确认过地区
    /**
     * Text size given to each wheel adapter whenever it is rebuilt.
     */
    private final int itemTextSize = 14;

    /**
     * Opens the form. A null addr stores a null extra, which init reads as adding a new address; a
     * non-null addr opens the form in edit mode.
     */
    public static void start(Activity activity, ReceiveAddress addr) {
        Intent intent = new Intent(activity, PersonDataAddAddressActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("mAddrVo", addr);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * 查询省市县信息
     *
     * @param provinceId
     * @param cityId
     */
    private void queryRegions(String provinceId, String cityId) {
        // Both ids are always sent, even when empty, and all three levels use the same endpoint.
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);

        String action;

        // The action name, chosen by which ids are empty, tells onActionCompleted how to read the
        // reply. For example, ("", "") asks for provinces, ("P1", "") asks for the cities of P1,
        // and ("P1", "C1") asks for the areas of C1.
        if (StringUtils2.isEmpty(provinceId)) {
            //获取省
            action = "doQueryProvinceDatas";
        } else if (StringUtils2.isEmpty(cityId)) {
            //获取市
            action = "doQueryCityDatas";
        } else {
            //获取区县
            action = "doQueryAreaDatas";
        }

        WalletApi.queryCityList(mActivity, params, new ActionResponseHandler(this, action));
    }

    //新增收货地址
    private void submitNewAddress() {

        // Builds the add request from newAddr, which onClick fills just before calling this;
        // isDefault goes out as "1" or "0".
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.userId);
        params.put("isDefault", (newAddr.isDefaultFlag() ? "1" : "0"));
        params.put("provinceName", newAddr.getProvinceName());
        params.put("provinceId", newAddr.getProvinceId());
        params.put("cityId", newAddr.getCityId());
        params.put("cityName", newAddr.getCityName());
        params.put("areaId", newAddr.getAreaId());
        params.put("areaName", newAddr.getAreaName());
        params.put("address", newAddr.getDetailAddress());
        params.put("name", newAddr.getReceiverName());
        params.put("telephone", newAddr.getTelephone());
        WalletApi.addAddress(mActivity, params, new ActionResponseHandler(this, "doAddMyShippingAddrs"));
    }

    //更改地址
    private void submitModifiedAddress() {
        // Same fields as submitNewAddress, plus the existing address id, all read from
        // editingAddr.
        RequestParams params = new RequestParams();
        params.put("id", editingAddr.getAddressId());
        params.put("userId", SessionCache.userId);
        params.put("isDefault", (editingAddr.isDefaultFlag() ? "1" : "0"));
        params.put("provinceName", editingAddr.getProvinceName());
        params.put("provinceId", editingAddr.getProvinceId());
        params.put("cityId", editingAddr.getCityId());
        params.put("cityName", editingAddr.getCityName());
        params.put("areaId", editingAddr.getAreaId());
        params.put("areaName", editingAddr.getAreaName());
        params.put("address", editingAddr.getDetailAddress());
        params.put("name", editingAddr.getReceiverName());
        params.put("telephone", editingAddr.getTelephone());

        WalletApi.updateAddress(mActivity, params, new ActionResponseHandler(this, "doModifyShippingAddrs"));
    }

    @Override
    public void onWheelUpdated(WheelView wheel) {
    }

    @Override
    public void onItemSelected(WheelView wheel, int newValue) {
        // Picking a province drops the old city and area rows and asks for that province's cities.
        // That reply selects its first city and asks for its areas, so the lower wheels refill in
        // turn.
        if (wheel == this.provinceView) {
            provinceName = provinceList.get(newValue).getName();
            provinceId = provinceList.get(newValue).getId();

            cityList.clear();
            areaList.clear();
            this.queryRegions(provinceList.get(newValue).getId(), "");
        }

        if (wheel == this.cityView) {
            cityName = cityList.get(newValue).getName();
            cityId = cityList.get(newValue).getId();
            areaList.clear();
            // The area query is sent with the id of the currently selected province.
            this.queryRegions(provinceId, cityList.get(newValue).getId());
        }

        // An area pick only stores its name and id; it is the bottom of the chain and sends no
        // query.
        if (wheel == this.districtView) {
            areaName = areaList.get(newValue).getName();
            areaId = areaList.get(newValue).getId();
        }
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("添加地址");
        // popupView is used only as the parent view passed to showAtLocation; the picker's own
        // content is inflated in showLocationPicker.
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_account_add_address, null);
        sendToEdit = (EditText) findViewById(R.id.etv_send_to);
        contactPhoneEdit = (EditText) findViewById(R.id.etv_contact_phone);
        contactPhoneEdit.addTextChangedListener(new InputTextWatcher(contactPhoneEdit));
        regionEdit = (EditText) findViewById(R.id.etv_account_region);
        // TYPE_NULL stops the keyboard from editing the region field; its text is only set from
        // the picker.
        regionEdit.setInputType(InputType.TYPE_NULL);
        regionEdit.setOnClickListener(this);
        regionEdit.setOnFocusChangeListener(this);
        detailAddrEdit = (EditText) findViewById(R.id.etv_detailed_addr);
        defaultIcon = (ImageView) findViewById(R.id.iv_set_default);
        defaultIcon.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        // newAddr starts empty and only collects the default flag while the form is open; its
        // other fields are filled on save.
        newAddr = new ReceiveAddress(new RequestParams());
        defaultTagRow = (RelativeLayout) findViewById(R.id.rl_default_tag);
        //查看是不是编辑地址
        if (getIntent().getSerializableExtra("mAddrVo") != null) {
            editingAddr = (ReceiveAddress) getIntent().getSerializableExtra("mAddrVo");
            isEditing = true;
            sendToEdit.setText(editingAddr.getReceiverName());
            contactPhoneEdit.setText(editingAddr.getTelephone());
            // The three names are joined with no separator here, unlike the dash-joined text the
            // confirm button writes.
            regionEdit.setText(editingAddr.getProvinceName() + editingAddr.getCityName() + editingAddr.getAreaName());
            detailAddrEdit.setText(editingAddr.getDetailAddress());
            // When the address is already the default, the whole default row is hidden; otherwise
            // the icon resource is set from the current flag.
            defaultTagRow.setVisibility(editingAddr.isDefaultFlag() ? View.GONE : View.VISIBLE);
            defaultIcon.setImageResource(editingAddr.isDefaultFlag() ? R.drawable.safe_icon_off : R.drawable.safe_icon_on);
        }
        // Builds the popup and sends the first province query at once, so the wheels can fill
        // before the user opens the picker.
        showLocationPicker();

    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // A successful add or update closes the form, and PersonDataMyAddrListActivity then
        // queries the list again in its onResume.
        if ("doAddMyShippingAddrs".equals(action) || "doModifyShippingAddrs".equals(action)) {
            finish();
        } else if ("doQueryProvinceDatas".equals(action)) { //获取所有省
            // Each region reply rebuilds its list and adapter. A non-empty list selects its first
            // row and stores it as the current choice; for provinces and cities, that choice also
            // sends the query for the next level down.
            JsonArray jsonArray = response.getJsonArray("dataList");

            provinceList.clear();
            // If dataList is missing, the list stays empty but the stored name and id keep their
            // earlier values. An empty array resets only the name.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Province Province = new Province(jsonArray.getObject(i));
                    provinceList.add(Province);
                }
                if (provinceList.size() > 0) {
                    this.provinceView.setCurrentItem(0);
                    provinceName = provinceList.get(0).getName();
                    provinceId = provinceList.get(0).getId();
                    this.queryRegions(provinceList.get(0).getId(), "");
                } else {
                    provinceName = "";
                }
            }

            // The adapter is replaced even when the list is empty, so the wheel shows no rows
            // after an empty or missing reply.
            provinceAdapter = new ProvinceWheelAdapter(this, provinceList);
            provinceAdapter.setTextSize(this.itemTextSize);
            this.provinceView.setViewAdapter(provinceAdapter);
        } else if ("doQueryCityDatas".equals(action)) {
            JsonArray jsonArray = response.getJsonArray("dataList");

            cityList.clear();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    City city = new City(jsonArray.getObject(i));
                    cityList.add(city);
                }
                if (cityList.size() > 0) {
                    this.cityView.setCurrentItem(0);
                    cityName = cityList.get(0).getName();
                    cityId = cityList.get(0).getId();
                    // The follow-up area query uses the id of the currently selected province.
                    this.queryRegions(provinceId, cityList.get(0).getId());
                } else {
                    cityName = "";
                }
            }
            cityAdapter = new CityWheelAdapter(this, cityList);
            cityAdapter.setTextSize(this.itemTextSize);
            this.cityView.setViewAdapter(cityAdapter);
        } else if ("doQueryAreaDatas".equals(action)) {
            JsonArray jsonArray = response.getJsonArray("dataList");

            areaList.clear();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Area area = new Area(jsonArray.getObject(i));
                    areaList.add(area);
                }
                if (areaList.size() > 0) {
                    this.districtView.setCurrentItem(0);
                    areaName = areaList.get(0).getName();
                    areaId = areaList.get(0).getId();
                } else {
                    areaName = "";
                }
            }

            areaAdapter = new AreaWheelAdapter(this, areaList);
            areaAdapter.setTextSize(this.itemTextSize);
            this.districtView.setViewAdapter(areaAdapter);
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // A failure of any action, region queries included, only shows the server message; the
        // wheels keep what they showed before.
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_set_default) {
            // Each tap flips the default flag on whichever address is being built and swaps the
            // icon resource to match; the flag is sent as isDefault on save.
            if (isEditing) {
                if (!editingAddr.isDefaultFlag()) {
                    editingAddr.setDefaultFlag(true);
                    defaultIcon.setImageResource(R.drawable.safe_icon_off);
                } else {
                    editingAddr.setDefaultFlag(false);
                    defaultIcon.setImageResource(R.drawable.safe_icon_on);
                }
            } else {
                if (!newAddr.isDefaultFlag()) {
                    newAddr.setDefaultFlag(true);
                    defaultIcon.setImageResource(R.drawable.safe_icon_off);
                } else {
                    newAddr.setDefaultFlag(false);
                    defaultIcon.setImageResource(R.drawable.safe_icon_on);
                }
            }

        } else if (id == R.id.btn_save) {
            // All four fields must be non-empty before any length check. The region field only
            // gets text from the picker's confirm button or from an edited address.
            if (!StringUtils2.isEmpty(sendToEdit.getText().toString()) &&
                    !StringUtils2.isEmpty(contactPhoneEdit.getText().toString()) &&
                    !StringUtils2.isEmpty(detailAddrEdit.getText().toString()) &&
                    !StringUtils2.isEmpty(regionEdit.getText().toString())) {
                // Length is measured on the untrimmed text, but the trimmed text is stored, so
                // surrounding spaces count toward the 5 to 50 range. For example, 4 characters are
                // rejected and 50 are accepted.
                if (detailAddrEdit.getText().toString().length() < 5) {
                    DialogHelper.showMessage(mActivity, "街道门牌号不少于5个字");
                    return;
                } else if (detailAddrEdit.getText().toString().length() > 50) {
                    DialogHelper.showMessage(mActivity, "详细地址不多于50个字");
                    return;
                } else {

                    if (isEditing) {
                        editingAddr.setReceiverName(sendToEdit.getText().toString().trim());
                        editingAddr.setTelephone(DensityUtil3.getTrimmedText(contactPhoneEdit));
                        // Region values are replaced only once a region was confirmed in the
                        // picker; they then come from the last wheel selection, not from the text
                        // field, so they can differ from what the field shows if the picker was
                        // later closed with cancel.
                        if (regionConfirmed) {
                            editingAddr.setProvinceName(provinceName);
                            editingAddr.setProvinceId(provinceId);
                            editingAddr.setCityName(cityName);
                            editingAddr.setCityId(cityId);
                            editingAddr.setAreaName(areaName);
                            editingAddr.setAreaId(areaId);
                        }
                        editingAddr.setDetailAddress(detailAddrEdit.getText().toString().trim());

                        this.submitModifiedAddress();
                    } else {
                        // In add mode the region always comes from the wheel fields. Since the
                        // region field can only get text from the confirm button here, passing
                        // validation means a region was confirmed at least once.
                        newAddr.setReceiverName(sendToEdit.getText().toString().trim());
                        newAddr.setTelephone(DensityUtil3.getTrimmedText(contactPhoneEdit));
                        newAddr.setProvinceName(provinceName);
                        newAddr.setProvinceId(provinceId);
                        newAddr.setCityName(cityName);
                        newAddr.setCityId(cityId);
                        newAddr.setAreaName(areaName);
                        newAddr.setAreaId(areaId);
                        newAddr.setDetailAddress(detailAddrEdit.getText().toString().trim());

                        this.submitNewAddress();
                    }
                }
            } else {
                DialogHelper.showMessage(mActivity, "请填写完整信息");
            }
        } else if (id == R.id.etv_account_region) {
            // Hides the keyboard of the focused view, if one is active, before the popup opens at
            // the bottom of the window.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.btn_myinfo_cancel) {
            // Cancel only closes the popup and leaves the shared selection fields as the wheels
            // last set them.
            popupWindow.dismiss();
        } else if (id == R.id.btn_myinfo_sure) {
            // Writes the names joined by dashes, for example "P-C-A", and marks the region as
            // chosen, so an edit save takes the wheel values.
            regionEdit.setText(provinceName + "-" + cityName + "-" + areaName);
            regionConfirmed = true;
            popupWindow.dismiss();
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Opening the picker here as well as in onClick covers taps that only move focus to the
        // region field.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_account_add_address, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * 构造地址选择联动弹出框
     */
    public void showLocationPicker() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popup_locationchoose, null);
        // The popup is focusable and closes on outside touches; it is built once per screen and
        // reused for every show.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_locationchoose_bottom);

        provinceView = (WheelView) contentView.findViewById(R.id.provinceView);
        cityView = (WheelView) contentView.findViewById(R.id.cityView);
        districtView = (WheelView) contentView.findViewById(R.id.districtView);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Each wheel shows seven rows at a time.
        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        districtView.setVisibleItems(7);

        // 添加联动
        provinceView.addWheelListener(this);
        cityView.addWheelListener(this);
        districtView.addWheelListener(this);

        //初始化，只查省的数据
        this.queryRegions("", "");

    }


}
