/*
 * Lets the user pick a replacement bank card for an LCB asset and submit a change-card request.
 * launch passes the merchant code, institution code and asset JSON as extras, and init reads them
 * back and parses the asset. onResume queries the bound cards when shouldQueryCards is set. The
 * card-list callback marks cards whose last four digits match the current card as pending.
 * onItemClick records the chosen card, and the next button sends the old and new card details. A
 * successful change opens LCBChangeCardStartActivityAip and finishes this screen, and any failure
 * shows the server message in a dialog.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.BankCardAdapter2;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定新卡
 */
public class LCBChangeCardSecondActivity2 extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * only needs notifyDataSetChanged to show the change.
     */
    private List<PaymentLimitInfo> cards = new ArrayList<PaymentLimitInfo>();
    private BankCardAdapter2 adapter;
    private String merchantCode = "";
    private String userAssetJson;
    private String institutionCode;
    private LCBUserAssetVo userAsset;
    private ListView cardListView;
    private LinearLayout bindNewCardLayout;
    private Button nextButton;
    /**
     * newCardNo and newCardAgreement are set only when a non-pending card is tapped; both must be
     * non-empty before onClick lets applyChangeCard run.
     */
    private String newCardNo;
    private String newCardAgreement;

    /**
     * Static, so the flag is shared across instances and outlives this activity. init sets it true
     * after a successful parse and false on a parse failure, and onResume clears it before
     * querying.
     */
    public static boolean shouldQueryCards = true; // 是否自动查询绑定卡列表，首次enter自动查询

    /**
     * 查询绑定卡列表
     */
    private void queryQuickPayCards() {
        RequestParams params = new RequestParams();
        params.put("SHBH", merchantCode);
        params.put("XYLX", "02");
        params.put("YHBH", SessionCache.userId);
        // The reply comes back to onActionCompleted under the action "doQueryQuickPayCardList".
        WalletApi.invoke1006_0003_22(mActivity, params, new ActionResponseHandler(this, "doQueryQuickPayCardList"));
    }

    /**
     * 类似启动器
     */
    public static void launch(Activity activity, String merchantCode, String institutionCode, String userAssetJson) {
        // These extra keys must match the ones init reads back.
        Intent intent = new Intent(activity, LCBChangeCardSecondActivity2.class);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("JGBH", institutionCode);
        intent.putExtra("LCBUserAsset", userAssetJson);
        activity.startActivity(intent);
    }

    /**
     * 申请换卡
     */
    private void applyChangeCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", merchantCode);
        params.put("JGBH", institutionCode);
        // The old card's agreement and number come from the parsed asset; the new card's come from
        // the list selection.
        params.put("LKXY", userAsset.getTLXY());
        params.put("LKKH", userAsset.getYHKH());
        params.put("XKXY", newCardAgreement);
        params.put("XKKH", newCardNo);
        // On success onActionCompleted receives "doLCBApplyChangeCard".
        WalletApi.invoke1007_0001_34(mActivity, params, new ActionResponseHandler(this, "doLCBApplyChangeCard"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("更换绑定银行卡");
        if (getIntent().getExtras() != null) {
            // Without extras, merchantCode keeps its initial "" and institutionCode stays null.
            merchantCode = getIntent().getStringExtra("SHBH");
            institutionCode = getIntent().getStringExtra("JGBH");
        }
        userAssetJson = getIntent().getStringExtra("LCBUserAsset");
        // With no asset JSON, init returns before finding any views or attaching listeners.
        if (StringUtils2.isEmpty(userAssetJson))
            return;
        try {
            // On a parse failure userAsset stays null, so setup stops here without wiring the
            // list or querying cards. Later reads of userAsset.getYHKH() in the card-list
            // callback or applyChangeCard depend on it being set.
            userAsset = new LCBUserAssetVo(new RequestParams(userAssetJson));
        } catch (JsonParseException e) {
            showShortToast("解析数据有误");
            shouldQueryCards = false;
            return;
        }

        cardListView = (ListView) findViewById(R.id.lv_added_cards);
        cardListView.setOnItemClickListener(this);

        bindNewCardLayout = (LinearLayout) findViewById(R.id.ll_bind_new_card);
        bindNewCardLayout.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.btn_change_next);
        nextButton.setOnClickListener(this);

        adapter = new BankCardAdapter2(mActivity, cards);
        cardListView.setAdapter(adapter);
        shouldQueryCards = true;

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_change_card_second, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("doQueryQuickPayCardList".equals(action)) {
            JsonArray list = response.getJsonArray("CARD");
            // An empty or missing CARD array returns early and leaves the previously shown list as
            // it was.
            if (StringUtils2.isEmpty(list)) {
                return;
            }
            cards.clear();
            for (int i = 0; i < list.length(); i++) {
                PaymentLimitInfo vo = new PaymentLimitInfo(list.getObject(i));
                // 尾号与当前绑定卡相同的卡标记为待处理，不可选
                if (userAsset.getYHKH().length() >= 4 && vo.getCardNo().length() >= 4) {
                    // Example: the current card ends in 1234. A listed card ending in 1234 becomes
                    // pending, and one ending in 5678 gets pending false. A card number shorter
                    // than four digits skips this block and keeps whatever state its constructor
                    // set.
                    String userCard = userAsset.getYHKH().substring(userAsset.getYHKH().length() - 4);
                    String bindCard = vo.getCardNo().substring(vo.getCardNo().length() - 4);
                    vo.setPending(false);
                    if (userCard.equals(bindCard)) {
                        vo.setPending(true);
                    }
                }
                cards.add(vo);
            }
            adapter.notifyDataSetChanged();
        } else if ("doLCBApplyChangeCard".equals(action)) {
            // Passes the institution code before the merchant code, along with the original asset
            // JSON.
            LCBChangeCardStartActivityAip.launch(mActivity, institutionCode, merchantCode, userAssetJson);
            finish();
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // The dialog text is the "message" field of the failed response.
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 绑定新卡
        if (id == R.id.ll_bind_new_card) {
            // Opens AddCardActivity with the login name, merchant code, institution code, the
            // "LCB" member code and the name of the screen to return to.
            Bundle bundle3 = new Bundle();
            bundle3.putString("account", SessionCache.loginName);
            bundle3.putString("CJF_SHBH", merchantCode);
            bundle3.putString("JGID", institutionCode);
            bundle3.putString("merberCode", "LCB");
            bundle3.putString("toBackActivity", "LCBChangeCardSecondActivity");
            toActivity(AddCardActivity.class, bundle3, false);
        // 换卡下一步
        } else if (id == R.id.btn_change_next) {
            // Blocks the request until a selectable card has been tapped.
            if (StringUtils2.isEmpty(newCardNo) || StringUtils2.isEmpty(newCardAgreement)) {
                DialogHelper.showMessage(mActivity, "请选择一张可用的新卡");
            } else {
                applyChangeCard();
            }
        }
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every card's verified flag is cleared first, so at most one card shows as chosen.
        // Tapping a pending card keeps the earlier newCardNo and newCardAgreement and does not
        // refresh the adapter.
        for (PaymentLimitInfo paymentInfo : cards)
            paymentInfo.setVerified(false);
        PaymentLimitInfo newCard = cards.get(position);
        // 待成功的卡不可选
        if (!newCard.isPending()) {
            newCard.setVerified(true);
            newCardNo = newCard.getCardNo();
            newCardAgreement = newCard.getAgreementName();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldQueryCards) {
            // The flag is cleared before the query, so a later resume does not query again unless
            // init sets it first.
            shouldQueryCards = false;
            queryQuickPayCards();
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }
}
