/*
 * Starts the pay-password reset by choosing a route from SessionCache.authenticated. An
 * authenticated session looks up the card for the password; otherwise an SMS code is sent to the
 * login name. Each response is packed into a Bundle and handed to the view to open the matching
 * reset screen, any failure goes to showError, and loading is toggled around each request.
 */
package com.evvinia.sdkwallet.activity.newpay.reset;

import android.content.Context;
import android.os.Bundle;

import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;

public class ResetPayPwdPresenter implements ResetPayPwdContract.ResetPresenterContract ,ActionCallback {

    private Context context;
    private ResetPayPwdContract.ResetPayPwdView view;

    public ResetPayPwdPresenter(Context context, ResetPayPwdContract.ResetPayPwdView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);

    }


    private void requestPwdBankCard() {
        RequestParams requestSth = new RequestParams();
        requestSth.put("userId", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_40(context, requestSth, new ActionResponseHandler(this, "getPwdBankCard"));
    }

    private void sendSmsCode() {
        RequestParams requestSth = new RequestParams();
        requestSth.put("SJHM", SessionCache.loginName);
        requestSth.put("DXLX", "qb24");
        requestSth.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_05(context, requestSth, new ActionResponseHandler(this, "sendSM"));
    }

    @Override
    public void perform() {
        // Each perform call sends only one of the two requests.
        if (SessionCache.authenticated) {
            requestPwdBankCard();

        }else {
            sendSmsCode();
        }

    }

    @Override
    public void onActionCompleted(RequestParams respParams, String aid) {
        if ("getPwdBankCard".equals(aid)) {//获取银行卡信息
            String phone = respParams.getString("MOBILE_NO");
            Bundle b = new Bundle();
            b.putString("bankcard", respParams.getString("cardNo"));
            b.putString("bankname", respParams.getString("bankName"));
            b.putString("banktype", respParams.getString("accountType"));
            // The card fields use these camelCase response keys, while the phone comes from
            // MOBILE_NO and falls back to the login name when empty.
            b.putString("bankcode", respParams.getString("orgCode"));
            b.putString("name", SessionCache.idcardName);
            b.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
            view.openSafetyVerification(b);
        }else if ("sendSM".equals(aid)) {//发送短信验证码
            Bundle b = new Bundle();
            // FSLS from the SMS response is passed on unchanged to the SMS reset screen.
            b.putString("FSLS", respParams.getString("FSLS"));
            view.openSecuritySms(b);
        }


    }

    @Override
    public void onActionFailed(RequestParams respParams, String aid) {
        // Both actions share this handler, so either failure ends in the same closing dialog.
        view.showError(respParams.getString("message"));
    }

    @Override
    public void onFinishReq() {
        view.showLoading(false);
    }

    @Override
    public void onStartReq() {
        view.showLoading(true);
    }
}
