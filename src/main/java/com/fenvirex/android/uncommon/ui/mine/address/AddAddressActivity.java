/*
 * Screen for creating or editing a delivery address. initData reads an optional AddressModel from
 * the "bean" extra. If one is present, the form is prefilled and its id is sent with the save, so
 * the server updates that entry; otherwise a new address is submitted. Region ids come from that
 * model or from the province picker. updateAddress validates the form in a fixed order, builds the
 * request parameters and closes the screen once the server reports success.
 */
package com.fenvirex.android.uncommon.ui.mine.address;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.ALog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.model.AddressModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.address.bean.AddAddressBean;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.DialogUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.List;

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.img_addZ)
    SimpleDraweeView imgAddZ;
    @BindView(R.id.img_addF)
    SimpleDraweeView imgAddF;
    @BindView(R.id.toggle)
    CheckBox checkBox;

    /**
     * Address being edited, or null when adding. It decides the title, the prefill and whether an
     * id is sent on save.
     */
    private AddressModel bean;
    /**
     * Region ids held as strings. They stay null until fillData or the picker sets them, and the
     * save check refuses to submit while any of them is empty.
     */
    private String province_id, city_id, area_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        bean = (AddressModel) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            getTopBar().title("地址编辑");
            fillData();
        } else {
            getTopBar().title("添加收货人");
        }


        // Camera and storage permissions are requested each time the screen loads its data.
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Copies the edited address into the form, including the region ids, so saving without
     * reopening the picker keeps the old region. The area line joins the three names with no
     * separator; for example, names A, B and C show as "ABC". Only an is_default of exactly 1
     * ticks the box, and any other value leaves it clear.
     */
    private void fillData() {
        province_id = bean.getProvince_id();
        city_id = bean.getCity_id();
        area_id = bean.getArea_id();
        etName.setText(bean.getName());
        etPhone.setText(bean.getPhone());
        tvArea.setText(bean.getProvince_name() + bean.getCity_name() + bean.getArea_name());
        etAddress.setText(bean.getAddressInfo());
        etIdCard.setText(bean.getId_card());
        FrescoUtil.loadImage(imgAddZ, bean.getFront_img());
        FrescoUtil.loadImage(imgAddF, bean.getBack_img());
        if (1 == bean.getIs_default()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }


    @Override
    protected void initListener() {

    }


    /**
     * One handler serves four clickable views, dispatched by id. The two image views call
     * selectPic with true and false respectively.
     */
    @OnClick({R.id.img_addZ, R.id.img_addF, R.id.rl_toArea, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_addZ:
                selectPic(true);
                break;
            case R.id.img_addF:
                selectPic(false);
                break;
            case R.id.rl_toArea:
                showAreaDialog();
                break;
            case R.id.btn_save:
                updateAddress();
                break;
        }
    }

    /**
     * Hides the keyboard before the picker opens. On success the shown text and all three ids are
     * replaced together, so they stay consistent. On failure only a toast with the returned text
     * appears, and the previous selection is kept.
     */
    private void showAreaDialog() {
        AppUtils.hideSoftInput(etPhone);
        DialogUtils.showProvincePicker(this,
                new DialogUtils.OnSelectAddressListener() {
                    @Override
                    public void onSelectSuccess(String address, int provinceId, int cityId, int areaId) {
                        tvArea.setText(address);
                        // The picker hands over the chosen regions' ids, which are stored and sent.
                        province_id = String.valueOf(provinceId);
                        city_id = String.valueOf(cityId);
                        area_id = String.valueOf(areaId);
                    }

                    @Override
                    public void onSelectFailure(String address) {
                        showToasty(address);
                    }
                });

    }

    /**
     * Forwards to the base activity's picture selector with three fixed flags; selected items
     * arrive in onSelect.
     */
    private void selectPic(boolean isImg1) {
        selectPicture(false, true, true, new OnPicturesSelectListener() {
            @Override
            public void onSelect(List<LocalMedia> list) {
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, focusing the field concerned where there
     * is one: name, phone, region, detailed address, then ID number. A failed ID check returns
     * without showing a toast from this method.
     */
    private void updateAddress() {
        if (TextUtils.isEmpty(getName())) {
            showToasty("请输入姓名");
            etName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(getPhoneNo())) {
            showToasty("请输入手机号");
            etPhone.requestFocus();
            return;
        }
        // A phone number passes only if it has 11 characters and starts with 1. For example,
        // 13800000000 passes, while 2380000000 fails on length (10) and 23800000000 fails on the
        // leading digit.
        if (getPhoneNo().length() != 11 || !getPhoneNo().startsWith("1")) {
            showToasty("请输入正确手机号");
            etPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(city_id) || TextUtils.isEmpty(area_id)) {
            showToasty("请选择区域");
            return;
        }
        if (TextUtils.isEmpty(getAddress())) {
            showToasty("请输入详细地址");
            etAddress.requestFocus();
            return;
        }
        if (!AppUtils.isLegalId(getIdCardNo())) {
            return;
        }

        // Every value is sent as a string, and is_default is "1" or "0" from the checkbox. The id
        // is added only in edit mode, which is what separates an update from a new address in this
        // request.
        HttpParams params = new HttpParams();
        params.put("user_id", String.valueOf(AppData.getUserId()));
        params.put("token", AppData.getToken());
        params.put("name", getName());
        params.put("phone", getPhoneNo());
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("area_id", area_id);
        params.put("address", getAddress());
        params.put("id_card", getIdCardNo());
        params.put("is_default", getIsDefault());
        if (bean != null) {
            params.put("id", String.valueOf(bean.getId()));
        }

        // The progress subscriber shows the base activity's dialog during the call. On success the
        // screen closes. On error the base handling runs first and the message is logged, leaving
        // the form open for another try.
        HttpClient.addAddress(params, new ProgressSubscriber<AddAddressBean>(this, getDialog()) {
            @Override
            public void onNext(AddAddressBean obj) {
                showToasty("保存成功");
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("编辑、新增接口异常：", e.getMessage());
            }
        });
    }

    /**
     * 收货人姓名
     */
    private String getName() {
        // Trimmed, so a name made only of spaces fails the empty check in updateAddress; the other
        // getters trim the same way.
        return etName.getText().toString().trim();
    }

    /**
     * 收货人手机号码
     */
    private String getPhoneNo() {
        return etPhone.getText().toString().trim();
    }

    /**
     * 收货详细地址
     */
    private String getAddress() {
        return etAddress.getText().toString().trim();
    }

    /**
     * 身份证号
     */
    private String getIdCardNo() {
        return etIdCard.getText().toString().trim();
    }

    /**
     * 是否为默认地址 0不是  1是
     */
    private String getIsDefault() {
        //判断switch
        if (checkBox.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }
}
