/*
 * Collects the ID name and ID number for a level purchase and passes them to PayActivity. On start
 * it reads sort and level_id from the intent and asks the server for the upgrade agreement
 * document, keeping its URL in pdfPath. The agreement link opens that URL in
 * UserAgreementActivity. The confirm button forwards the entered data and level_id once the name,
 * number and agreement checkbox pass validation.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.login.activity.UserAgreementActivity;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class FillInfoActivity extends BaseActivity {

    /**
     * Taken from the sort extra, defaulting to 2 when the extra is missing. Only 2 versus anything
     * else matters: getPdf sends "2" for 2 and "1" otherwise.
     */
    private int sort;
    private String level_id;
    /**
     * Stays null until getPdf succeeds with a non-empty reData; the agreement click checks this
     * before opening anything.
     */
    private String pdfPath;


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @Override
    protected int getLayout() {
        return R.layout.activity_fill_info;
    }

    @Override
    protected void initData() {
        sort = getIntent().getIntExtra("sort", 2);
        level_id = getIntent().getStringExtra("level_id");
        getPdf();
    }

    private void getPdf() {
        HttpClient.getUpLevelPdf(sort == 2 ? "2" : "1", new ProgressSubscriber<String>(this, getDialog()) {
            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws if reData is absent; the catch then leaves pdfPath unset.
                    String reData = jsonObject.getString("reData");
                    if (TextUtils.isEmpty(reData)) {
                        return;
                    }
                    pdfPath = Configure.UPGRADE_LEVEL_URL + FrescoUtil.getImageUrl(reData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("填写信息");
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.btn_sure, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // getIdNo and getIdName are called again here, so the forwarded values are the
                // trimmed field texts at click time, the same ones validate just checked.
                if (validate()) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "等级购买");
                    intent.putExtra("idNo", getIdNo());
                    intent.putExtra("idName", getIdName());
                    intent.putExtra("level_id", level_id);
                    startActivity(PayActivity.class, intent);
                }
                break;
            case R.id.tv_agreement:
                if (TextUtils.isEmpty(pdfPath)) {
                    showToasty("后台未上传等级升级协议");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("title", "用户等级升级协议");
                intent.putExtra("url", pdfPath);
                startActivity(UserAgreementActivity.class, intent);
                break;
        }
    }

    /**
     * Checks the name, then the ID number, then the checkbox, and returns false with a toast on
     * the first failure. The two text checks also move focus to the empty field. Only emptiness is
     * checked, not the format of the ID number.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(getIdName())) {
            showToasty("请输入身份证姓名");
            etName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(getIdNo())) {
            showToasty("请输入身份证号");
            etIdCard.requestFocus();
            return false;
        }
        if (!checkBox.isChecked()) {
            showToasty("请勾选用户等级升级协议");
            return false;
        }
        return true;
    }


    private String getIdNo() {
        return etIdCard.getText().toString().trim();
    }

    private String getIdName() {
        return etName.getText().toString().trim();
    }


}
