/*
 * Hosts the change-phone flow as fragments that are swapped in one container. The fragments push
 * user input into this activity through its setters: two phone entries, id and bank card data,
 * code type and number, the SMS verify code, and the bind type. submitBinding then sends
 * everything in one request. Authenticated sessions start at PhoneModeFragment; others start at
 * NewPhoneFragment with bindType 0. The payment password comes from the launching intent's
 * "password" extra and is encrypted only at submit time. A successful reply shows
 * ModifyPhoneSuccessFragment.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.ModifyPhoneSuccessFragment;
import com.evvinia.sdkwallet.changephone.NewPhoneFragment;
import com.evvinia.sdkwallet.changephone.PhoneModeFragment;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;

public class NewPhoneActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    /**
     * Sent as YZFS; stays 0 unless a fragment calls setBindType.
     */
    private int bindType = 0;
    private String primaryPhone;
    private String primaryCode;
    private String primaryName;
    private String secondaryPhone;
    private String secondaryCode;
    private String secondaryName;
    private String codeType;
    private String codeNumber;
    private String verifyCode;
    private String idNumber;
    private String bankCardNo;
    /**
     * Public so fragments can set it. While true, both the system back key and the title bar's
     * left button do nothing.
     */
    public boolean busy = false;
    /**
     * Stays empty when the activity is launched without extras.
     */
    private String password = "";

    public void init() {
        getTitlebarView().setTitleResId(R.string.new_phone_title);
        getTitlebarView().getLeftBtn().setOnClickListener(this);
        if (SessionCache.authenticated) {
            showFragment(new PhoneModeFragment(), false);
        } else {
            showFragment(new NewPhoneFragment(), false);
            bindType = 0;
        }

        Bundle b = getIntent().getExtras();
        if (b != null) {
            password = b.getString("password");
        }
    }

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public void setVerifyCode(String smCode) {
        this.verifyCode = smCode;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getBankCardNumber() {
        return bankCardNo;
    }

    /**
     * Mode 1 fills the primary fields sent as XDXMA/XFSLS/XSJHM. Any other mode, such as 2, fills
     * the secondary fields sent as DXMA/FSLS/SJHM.
     */
    public void setPhoneInfo(int mode, String phone, String contryCode, String contryName) {
        if (1 == mode) {
            this.primaryPhone = phone;
            this.primaryCode = contryCode;
            this.primaryName = contryName;
        } else {
            this.secondaryPhone = phone;
            this.secondaryCode = contryCode;
            this.secondaryName = contryName;
        }
    }

    public void setIdInfo(String idNo, String bankCardno, String code_type, String code_num) {
        this.idNumber = idNo;
        this.bankCardNo = bankCardno;
        this.codeType = code_type;
        this.codeNumber = code_num;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    /**
     * With isCancel true the swap is animated and added to the back stack under the fragment's
     * simple class name, so back returns to the previous fragment. With isCancel false nothing is
     * pushed, so back pops an earlier entry or leaves the activity.
     */
    public void showFragment(Fragment f, boolean isCancel) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isCancel) {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            ft.addToBackStack(f.getClass().getSimpleName());
        }
        ft.replace(R.id.fl_modify_phone, f);
        ft.commit();
    }

    public void submitBinding() {
        // This local shadows the password field and receives the encrypted form; the field holds
        // the plain input.
        String password = "";
        String cardNo = "0000000000000000";
        String ksn = "";

        RequestParams p = new RequestParams();
        p.put("YHBH", SessionCache.accountUserId);
        p.putValue("YZFS", bindType);
        try {
            // encrypt returns the key serial at index 0 and the encrypted PIN at index 1. If it
            // throws, the trace is printed, both values stay empty, and the request is still sent.
            String str[] = PinBlockCrypto.encrypt(this.password, cardNo);
            ksn = str[0];
            password = str[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ZFMM is built as "_CKB2_", the encrypted PIN, "_", and the card number string.
        p.put("ZFMM", "_CKB2_" + password + "_" + cardNo);
        p.put("XDXMA", primaryName);
        p.put("XFSLS", primaryCode);
        p.put("XSJHM", primaryPhone);
        p.put("DXMA", secondaryName);
        p.put("FSLS", secondaryCode);
        p.put("SJHM", secondaryPhone);
        p.put("BDFS", codeType);
        p.put("BDLS", codeNumber);
        p.put("RZLS", verifyCode);
        p.put("SFZH", idNumber);
        p.put("YHKH", bankCardNo);
        // The key serial travels next to the params; the reply comes back tagged "doBindingPhone".
        WalletApi.invokeWithKey1006_0004_71(this, ksn, p, new ActionResponseHandler(this, "doBindingPhone"));
    }

    @Override
    public void onBackPressed() {
        // Blocks back navigation while a fragment has marked the flow busy.
        if (busy)
            return;
        super.onBackPressed();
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
        if ("doBindingPhone".equals(action)) {
            showFragment(new ModifyPhoneSuccessFragment(), false);
        }
    }

    @Override
    public void onActionFailed(RequestParams error, String action) {
        DialogHelper.showMessage(this, error.getString("message"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_new_phone, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        // The only view this listener is attached to is the title bar's left button, so every
        // click behaves as back.
        onBackPressed();
    }
}
