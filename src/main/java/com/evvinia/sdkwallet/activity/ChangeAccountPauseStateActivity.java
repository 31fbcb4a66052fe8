/*
 * Shows a single button that asks the server to re-enable the user's wallet account. The request
 * reports back through ActionCallback, which shows a loading dialog around it, closes the page on
 * success and shows the server's message on failure.
 */
package com.evvinia.sdkwallet.activity;

import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 钱包余额账户暂停使用（账户状态3）时的页面：用户确认后恢复账户，成功后返回
 */
public class ChangeAccountPauseStateActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_change_account_pause_state, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("账户状态");
        findViewById(R.id.btn_enable_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click sends the request, because only the enable button registers this listener; the
        // user is identified by SessionCache.accountUserId.
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.accountUserId);
        WalletApi.enableAccount(mActivity, params, new ActionResponseHandler(this, "enableAccount"));
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // SessionCache is static, so this value is already set when the screen below resumes after
        // finish.
        SessionCache.timeoutEnd = 1;
        showShortToast("钱包余额已恢复使用");
        finish();
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }
}
