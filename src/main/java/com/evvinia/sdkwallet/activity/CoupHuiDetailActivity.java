/*
 * Loads a promotion by id and fills in its name, detail and usage time when the reply arrives; the
 * store name comes straight from the intent. The use button either opens the pay-code page at once
 * or first sends the user to PayPasswordActivity. In the second case the static pendingPayCode
 * flag carries the outcome back, and onResume opens the pay code when it finds the flag set.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeYsfActivity;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.vo.CoupMerchantStoreVo;
import com.evvinia.sdkwallet.vo.CoupPromotionVo;

/**
 * 优惠活动详情：查询活动并显示门店，"立即使用"打开带该活动的付款码（首次使用先验证支付密码）
 */
public class CoupHuiDetailActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    /** 支付密码验证通过后置true，回到本页时打开付款码 */
    public static boolean pendingPayCode = false;

    private String promotionId;
    private CoupMerchantStoreVo store;

    public static void start(Activity activity, String promotionId, CoupMerchantStoreVo store) {
        Intent intent = new Intent(activity, CoupHuiDetailActivity.class);
        intent.putExtra("promotion_id", promotionId);
        intent.putExtra("store", store);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_coup_hui_detail, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("优惠详情");
        promotionId = getIntent().getStringExtra("promotion_id");
        store = (CoupMerchantStoreVo) getIntent().getSerializableExtra("store");
        ((TextView) findViewById(R.id.tv_coup_store_name)).setText(store == null ? "" : store.getStore_name());
        findViewById(R.id.btn_coup_use).setOnClickListener(this);
        RequestParams params = new RequestParams();
        params.put("promotion_id", promotionId);
        WalletApi.getPromotion(mActivity, params, new ActionResponseHandler(this, "getPromotion"));
    }

    @Override
    public void onClick(View v) {
        // Password verification comes first while the relevant preference is unset or true. When
        // SessionCache.loginPasswordSet is true that is the shared paycodeFirstAndFree key;
        // otherwise it is a key suffixed with the login name, so each login keeps its own flag.
        // FreeAmountActivity writes true to the shared key.
        if ((SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndFree", true))
                || (!SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndNofree" + SessionCache.loginName, true))) {
            Bundle bundle = new Bundle();
            bundle.putString("toGoActivity", CoupHuiDetailActivity.class.getName());
            toActivity(PayPasswordActivity.class, bundle, false);
        } else {
            openPayCode();
        }
    }

    private void openPayCode() {
        // AppConfig.unionPayStyle picks which pay-code page opens; both receive the promotion id,
        // plus the store name or an empty name when no store was passed.
        Intent intent = new Intent(this, AppConfig.unionPayStyle ? PayCodeYsfActivity.class : PayCodeActivity.class);
        intent.putExtra("promotion_id", promotionId);
        intent.putExtra("store_name", store == null ? "" : store.getStore_name());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPayCode) {
            // Cleared before opening, so coming back from the pay-code page does not open it
            // again; because the flag is static, whichever instance resumes first consumes it.
            pendingPayCode = false;
            openPayCode();
        }
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Only getPromotion is sent from this page, so the action name is not checked.
        CoupPromotionVo promotion = new CoupPromotionVo(response);
        ((TextView) findViewById(R.id.tv_coup_name)).setText(promotion.getPromotion_name());
        ((TextView) findViewById(R.id.tv_coup_detail)).setText(promotion.getPromotion_detail());
        ((TextView) findViewById(R.id.tv_coup_use_time)).setText(promotion.getUse_time());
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
