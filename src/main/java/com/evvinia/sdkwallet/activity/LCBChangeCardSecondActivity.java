/*
 * Lets the user choose a new quick-pay card to replace the one bound to an LCB account.
 * startChangeCard passes SHBH, JGBH and the user's asset JSON; init parses that JSON into
 * LCBUserAssetVo and sets up the card list. onResume queries the card list while the static
 * needQuery flag is set. A listed card whose last four digits match the current card is marked
 * pending and cannot be chosen. Choosing another card stores its number and agreement, and the
 * next button sends a change request with the old and new card. On success,
 * LCBChangeCardStartActivity is launched and this screen closes.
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
import com.evvinia.sdkwallet.adapter.BankCardAdapter2;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;

import java.util.ArrayList;
import java.util.List;

public class LCBChangeCardSecondActivity extends BaseActivity2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, ActionCallback {

    private ListView cardListView;

    private LinearLayout bindNewCardLayout;

    private Button changeNextButton;

    private String orgCode;
    /**
     * Starts as "" and is replaced by the SHBH extra when extras are present.
     */
    private String merchantCode = "";

    /**
     * Both are set only by onItemClick for a card that is not pending, and the next button refuses
     * to proceed until both are non-empty.
     */
    private String newCardNo;
    private String newCardAgreement;

    /**
     * Static, so a single flag is shared by all instances and can be read and written from outside
     * this class; onResume clears it before querying, so each time it is set the list is fetched
     * once.
     */
    public static boolean needQuery = true;

    private LCBUserAssetVo userAsset;

    private String userAssetJson;

    /**
     * Backing list for cardAdapter; it is refilled in place with clear and add rather than
     * replaced, then the adapter is notified.
     */
    private List<PaymentLimitInfo> bankCards = new ArrayList<>();
    private BankCardAdapter2 cardAdapter;

    /**
     * XYLX is fixed to "02"; the reply returns to onActionCompleted under the tag
     * "doQueryQuickPayCardList".
     */
    private void queryQuickPayCards() {

        RequestParams params = new RequestParams();

        params.put("SHBH", merchantCode);
        params.put("XYLX", "02");
        params.put("YHBH", SessionCache.userId);

        WalletApi.invoke1006_0003_22(mActivity, params, new ActionResponseHandler(this, "doQueryQuickPayCardList"));
    }

    public static void startChangeCard(Activity activity, String merchantCode, String orgCode, String userAssetJson) {
        Intent intent = new Intent(activity, LCBChangeCardSecondActivity.class);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("JGBH", orgCode);
        intent.putExtra("LCBUserAsset", userAssetJson);

        activity.startActivity(intent);
    }

    /**
     * LKXY/LKKH come from the parsed asset, which is the current card, and XKXY/XKKH from the card
     * chosen in the list.
     */
    private void applyChangeCard() {

        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.userId);
        params.put("SHBH", merchantCode);
        params.put("JGBH", orgCode);
        params.put("LKXY", userAsset.getTLXY());
        params.put("LKKH", userAsset.getYHKH());
        params.put("XKXY", newCardAgreement);
        params.put("XKKH", newCardNo);

        WalletApi.invoke1007_0001_34(mActivity, params, new ActionResponseHandler(this, "doLCBApplyChangeCard"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("更换绑定银行卡");
        if (getIntent().getExtras() != null) {
            merchantCode = getIntent().getStringExtra("SHBH");
            orgCode = getIntent().getStringExtra("JGBH");
        }

        // Read outside the extras check, so the JSON is looked up even when no extras were passed.
        userAssetJson = getIntent().getStringExtra("LCBUserAsset");

        // Without asset JSON, init returns before any views are bound or the adapter is made. If
        // the JSON fails to parse, the screen is closed.
        if (StringUtils2.isEmpty(userAssetJson)) {
            return;
        }

        try {
            userAsset = new LCBUserAssetVo(new RequestParams(userAssetJson));
        } catch (JsonParseException e) {
            showShortToast("解析数据有误");
            finish();
            return;
        }

        cardListView = (ListView) findViewById(R.id.lv_added_cards);
        cardListView.setOnItemClickListener(this);

        bindNewCardLayout = (LinearLayout) findViewById(R.id.ll_bind_new_card);
        bindNewCardLayout.setOnClickListener(this);

        changeNextButton = (Button) findViewById(R.id.btn_change_next);
        changeNextButton.setOnClickListener(this);

        cardAdapter = new BankCardAdapter2(mActivity, bankCards);
        cardListView.setAdapter(cardAdapter);
        // Reset here so that the first onResume after creation always runs the card query.
        needQuery = true;
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_change_card_second, FLAG_TITLE_LINEARLAYOUT);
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
    public void onActionCompleted(RequestParams result, String tag) {
        if ("doQueryQuickPayCardList".equals(tag)) {
            JsonArray cards = result.optJsonArray("CARD");
            // A missing or empty CARD array returns early, leaving the list as it was.
            if (StringUtils2.isEmpty(cards)) {
                return;
            }

            bankCards.clear();
            for (int i = 0; i < cards.length(); i++) {
                PaymentLimitInfo info = new PaymentLimitInfo(cards.getObject(i));
                // mark the card that is currently bound (same last four digits)
                if (userAsset.getYHKH().length() >= 4 && info.getCardNo().length() >= 4) {
                    String lastFour = userAsset.getYHKH().substring(userAsset.getYHKH().length() - 4);
                    String lastFour2 = info.getCardNo().substring(info.getCardNo().length() - 4);
                    // Each card starts out not pending when both numbers have at least four
                    // characters. For example, current "...1234" and listed "...1234" marks the
                    // listed card pending; "...5678" stays selectable.
                    info.setPending(false);
                    if (lastFour.equals(lastFour2)) {
                        info.setPending(true);
                    }
                }

                bankCards.add(info);
            }

            cardAdapter.notifyDataSetChanged();
        } else if ("doLCBApplyChangeCard".equals(tag)) {
            // The same org code, merchant code and asset JSON are handed to the next step.
            LCBChangeCardStartActivity.launch(mActivity, orgCode, merchantCode, userAssetJson);
            finish();
        }
    }

    @Override
    public void onActionFailed(RequestParams result, String tag) {
        DialogHelper.showMessage(mActivity, result.optString("message"));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_change_next) {
            // Both values must have been set by choosing a selectable card in the list.
            if (StringUtils2.isEmpty(newCardNo) || StringUtils2.isEmpty(newCardAgreement)) {
                DialogHelper.showMessage(mActivity, "请选择一张可用的新卡");
                return;
            }

            applyChangeCard();
        } else if (id == R.id.ll_bind_new_card) {
            // Opens AddCardActivity with the login name, merchant code and org code, and names
            // this screen as the one to return to.
            Bundle params = new Bundle();
            params.putString("account", SessionCache.loginName);
            params.putString("CJF_SHBH", merchantCode);
            params.putString("JGID", orgCode);
            params.putString("merberCode", "LCB");
            params.putString("toBackActivity", "LCBChangeCardSecondActivity");
            toActivity(AddCardActivity.class, params, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clears the selected mark on every card first, so at most one card is marked after the
        // tap.
        for (PaymentLimitInfo info : bankCards) {
            info.setVerified(false);
        }


        PaymentLimitInfo info = bankCards.get(position);

        // The pending card is the one already bound, so tapping it sets nothing new.
        if (!info.isPending()) {
            info.setVerified(true);
            newCardNo = info.getCardNo();
            newCardAgreement = info.getAgreementName();
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per set of the flag; init sets it, so a plain return to this screen does not
        // repeat the query unless the flag is set again.
        if (needQuery) {
            needQuery = false;
            queryQuickPayCards();
        }
    }
}
