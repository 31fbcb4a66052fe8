/*
 * Chooses the next step for opening a wallet balance from a DeviceInfo, checking in a fixed order
 * so earlier cases win. A device status of 1 only shows a message. Otherwise, subAccount opens an
 * activity, and a getSignPath() of 3 or more sends the open-account request. A certified user gets
 * a prompt to authenticate, and everyone else a prompt to add cards. The handler is also that
 * request's callback: onStartReq and onFinishReq show and hide the activity's loading dialog,
 * success goes to the listener and failure shows the response's message.
 */
package com.evvinia.sdkwallet.util;

import android.content.Intent;

import com.evvinia.sdkwallet.activity.IdentifyCenterForOpenBalanceActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 开通钱包余额前按认证查询结果分流：人脸审核中只提示；名下已有支付账户的进入身份中心；
 * 绑定银行卡不少于3张的直接开户；已实名的去认证；其余去添加银行卡
 */
public class AuthFlowHandler implements ActionCallback {

    /**
     * Receives the outcomes that need the caller: onSuccess after the open-account request
     * succeeds, onAddCard when the user accepts the add-card prompt.
     */
    public interface AuthFlowListener {
        void onSuccess();

        void onAddCard();
    }

    private final BaseActivity2 activity;
    private final boolean subAccount;
    private final AuthFlowListener listener;

    public AuthFlowHandler(BaseActivity2 activity, boolean subAccount, AuthFlowListener listener) {
        this.activity = activity;
        this.subAccount = subAccount;
        this.listener = listener;
    }

    public void handle(DeviceInfo info) {
        if (1 == info.getDeviceStatus()) {
            DialogHelper.showMessage(activity, "人脸信息正在审核中，请稍后再试");
        } else if (subAccount) {
            activity.startActivity(new Intent(activity, IdentifyCenterForOpenBalanceActivity.class));
        } else if (info.getSignPath() >= 3) {
            RequestParams params = new RequestParams();
            params.put("YHBH", SessionCache.accountUserId);
            params.put("TYKH", SessionCache.csrId);
            params.put("ZHLX", "001");
            // The tag "createAccount" comes back in the callbacks but is never checked, since this
            // handler sends only this one request.
            WalletApi.invoke1006_0003_01(activity, params, new ActionResponseHandler(this, "createAccount"));
        } else if (info.isCertifiedFlag()) {
            new DialogHelper(activity).showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您进行安全认证，是否现在认证？",
                    "取消", "去认证", new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {
                        }

                        @Override
                        public void onRightBtnListener() {
                            MyAuthenticationRevisionActivity.start(activity);
                        }
                    });
        } else {
            new DialogHelper(activity).showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？",
                    "取消", "去添加", new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {
                        }

                        @Override
                        public void onRightBtnListener() {
                            listener.onAddCard();
                        }
                    });
        }
    }

    @Override
    public void onActionCompleted(RequestParams data, String tag) {
        listener.onSuccess();
    }

    @Override
    public void onActionFailed(RequestParams data, String tag) {
        // The failure text is whatever the response carries under "message".
        DialogHelper.showMessage(activity, data.getString("message"));
    }

    @Override
    public void onStartReq() {
        activity.showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        activity.dismissLoadingDialog();
    }
}
