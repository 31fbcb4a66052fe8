/*
 * Routing screen that fetches every limit for the cached account user and passes the result on.
 * onCreate sends the request straight away. The ActionCallback methods show and hide the loading
 * dialog around the request and then receive either success or failure. On success the whole
 * response, turned into a string, goes to CheckAllLimitsActivity as the extra allLevelInfo and
 * this screen finishes. On failure the returned message is shown, and the screen closes once OK is
 * tapped.
 */
package com.evvinia.sdkwallet.activity.face;

import android.content.Intent;
import android.os.Bundle;

import com.evvinia.sdkwallet.activity.CheckAllLimitsActivity;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;

/**
 * 进入所有限额信息查询中转界面
 *
 */
public class CheckAllLimitsRouteActivity extends BaseFaceActivity implements ActionCallback {

    /**
     * 查询所有限额信息
     */
    private void queryAllLimits() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);

        WalletApi.invoke1006_0004_44(this, params, new ActionResponseHandler(this, "getAllRiskLimits"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String action) {
        Intent intent = new Intent(this, CheckAllLimitsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("allLevelInfo", params.toString());
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here keeps the routing screen out of the back stack, so back from the limits
        // page does not land on it.
        finish();
    }

    @Override
    public void onActionFailed(RequestParams params, String action) {
        new DialogHelper(this).showOkDialog(params.optString("message"), "确定", new DialogHelper.OkListener() {
            @Override
            public void onOkListener() {
                CheckAllLimitsRouteActivity.this.finish();
            }
        });
    }


    @Override
    public void onStartReq() {
        showLoading();
    }

    @Override
    public void onFinishReq() {
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryAllLimits();
    }
}
