/*
 * Opens balance financing for the session user. Tapping the single text view sends the request,
 * and any successful reply closes the screen. No loading dialog is shown, because onStartReq and
 * onFinishReq are empty.
 */
package com.evvinia.sdkwallet.activity;

import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;

/**
 * 开通余额理财
 *
 */
public class OpenBalanceFinanceActivity extends BaseActivity2 implements ActionCallback {

    private TextView balanceView;

    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("钱包余额");
        // Set as soon as the screen opens, whether or not the later request succeeds.
        SessionCache.dirty = true;
        balanceView = (TextView) findViewById(R.id.tv_open_balance_finance);
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOpenBalance();
            }
        });
    }

    private void requestOpenBalance() {
        RequestParams p = new RequestParams();
        p.put("userId", SessionCache.accountUserId);
        // The reply comes back to this activity tagged "openBalanceFinance".
        WalletApi.openBalanceFinancing(OpenBalanceFinanceActivity.this,
                p, new ActionResponseHandler(OpenBalanceFinanceActivity.this, "openBalanceFinance"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_activity_for_open_balance_finance, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Finishes on any successful reply; this screen sends only the one request.
        finish();
    }

    @Override
    public void onActionFailed(RequestParams error, String action) {
        // Errors while reading or showing the message are swallowed, so a failure reply without a
        // usable message shows nothing.
        try {
            DialogHelper.showMessage(mActivity, error.getString("message"));
        } catch (Exception ex) {
        }
    }
}
