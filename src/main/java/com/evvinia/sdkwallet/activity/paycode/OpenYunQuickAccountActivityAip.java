/*
 * Hosts the quick-pay account opening flow and holds its shared state. The fragments write the
 * name, ID number, card, phone, card list and chosen card into these public fields, and
 * BindCardFragment calls submit once the form is complete. submit builds the open-account request
 * according to bindType. On success, quick pay is marked enabled on both pay-code screens and this
 * activity is replaced by YunQuickPaySettingActivityAip. On failure, the server's message is shown
 * in a dialog.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeYsfActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;

import java.util.ArrayList;
import java.util.List;

public class OpenYunQuickAccountActivityAip extends BaseActivity2 implements ActionCallback {

    // 姓名
    public String userName;
    // 手机号
    public String phone;
    // 身份证号
    public String idNo;
    // 这四项信息是在绑卡之后请求开户用的入参
    // 选择的卡
    public PaymentLimitInfo selectedCard;
    // 银行卡卡号
    public String cardNo;

    // 签约类型（使用协议还是用户自己编辑）
    // 使用协议签约 1  自行填写银行卡开户 2
    public int bindType;

    // 可选的卡列表
    public List<PaymentLimitInfo> cardList = new ArrayList<>();


    public void submit() {
        requestOpenAccount();
    }

    /**
     * The animate flag also decides the back stack. The entry fragment is added without it, while
     * later steps are pushed under their class simple name, so back pops them one at a time.
     */
    public void switchFragment(Fragment fragment, boolean isAniamer) {
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        if (isAniamer) {
            ftr.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
            ftr.addToBackStack(fragment.getClass().getSimpleName());
        }
        ftr.replace(R.id.open_yun_quick_container, fragment);
        ftr.commit();
    }

    /**
     * 进行开户啦
     */
    public void requestOpenAccount() {
        // bindType picks the payload. Value 1 sends the picked card's agreement name with XYLX
        // '02'. Value 2 sends the typed card, phone, name and ID number. Any other value,
        // including the default 0, sends only the common fields. bindType becomes 1 only when
        // selectedCard is non-null, which the getAgreementName call relies on.
        RequestParams params = new RequestParams();
        params.put("SJHM", SessionCache.loginName);
        params.put("YHBH", SessionCache.accountUserId);
        params.putInt("FLAG", bindType);
        if (1 == bindType) {
            params.put("TLXY", selectedCard.getAgreementName());  //通联协议
            params.put("XYLX", "02");//传'02'
        } else if (2 == bindType) {
            params.put("YHKH", cardNo);//首次绑定后的银行卡号
            params.put("YHSJ", phone);//首次绑定后的银行预留手机号
            params.put("XM", userName);//真实姓名
            params.put("ZJHM", idNo);//证件号码
        }

        WalletApi.invoke1013_0001_06(this, params,
                new ActionResponseHandler(this, "openQuickAccount"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_activity_open_yun_quick_pay, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        // The first screen is not put on the back stack.
        switchFragment(new OpenYunEntryFragment(), false);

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
    public void onActionCompleted(RequestParams params, String actionTag) {
        if ("openQuickAccount".equals(actionTag)) {
            PayCodeActivity.yunQuickPayEnabled = true;
            PayCodeYsfActivity.yunQuickEnabled = true;
            Intent intent = new Intent(OpenYunQuickAccountActivityAip.this, YunQuickPaySettingActivityAip.class);
            // DZZH from the reply is passed on under the key 'idNo', which the settings screen
            // masks and displays.
            String dzzh = params.getString("DZZH");
            intent.putExtra("idNo", dzzh);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String actionTag) {
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }
}
