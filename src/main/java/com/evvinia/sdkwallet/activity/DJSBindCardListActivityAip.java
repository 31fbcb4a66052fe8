/*
 * Queries the quick-pay cards for the merchant code passed as SHBH and lists them. Tapping one
 * returns it as the item extra with RESULT_OK, while backing out leaves Android's default
 * RESULT_CANCELED.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter2;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户用的银行卡：列出该商户（"SHBH"）可用的快捷支付卡，点一张把它作为 "item" 交回。
 */
public class DJSBindCardListActivityAip extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback {

    /**
     * The adapter is built on this same list object, so refilling it in place and notifying the
     * adapter updates the screen; replacing the list would not.
     */
    private List<PaymentLimitInfo> cards = new ArrayList<PaymentLimitInfo>();
    private BankCardAdapter2 adapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_djs_bind_card_list, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("选择银行卡");
        ListView listView = (ListView) findViewById(R.id.lv_bind_cards);
        adapter = new BankCardAdapter2(mActivity, cards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        RequestParams params = new RequestParams();
        params.put("SHBH", getIntent().getStringExtra("SHBH"));
        // XYLX is always 02 here, and the user comes from SessionCache.userId rather than
        // accountUserId.
        params.put("XYLX", "02");
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1006_0003_22(mActivity, params, new ActionResponseHandler(this, "doQueryQuickPayCardList"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("item", cards.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // Cleared first so a repeated reply replaces the list instead of appending to it; a
        // missing CARD array leaves it empty.
        cards.clear();
        JsonArray list = response.getJsonArray("CARD");
        for (int i = 0; list != null && i < list.length(); i++) {
            cards.add(new PaymentLimitInfo(list.getObject(i)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }
}
