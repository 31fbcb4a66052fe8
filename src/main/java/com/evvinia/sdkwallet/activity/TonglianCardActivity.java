/*
 * Lists the user's bound cards of one type and lets the user view a card's transactions, unbind a
 * card or add one. On each onResume, queryTonglianCards asks for the card list; its reply rebuilds
 * cardList and, when there are cards, sends a second request with the comma-joined account numbers
 * to fetch balances, which are merged back by matching account number. The adapter is built on
 * cardList, and the code edits that list in place and then calls notifyDataSetChanged. A stored
 * boolean "aipCardNumMaxim" is recomputed after each load and unbind and blocks the Add button
 * once five or more cards are bound.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.EvviniaCardListAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class TonglianCardActivity extends BaseActivity2 implements OnClickListener, OnItemClickListener, ActionCallback {

    private ListView cardListView;
    private EvviniaCardListAdapter cardAdapter;
    /**
     * Handed to the adapter in init; the code only clears, adds to and removes from this list and
     * never replaces it, so the adapter keeps showing the current contents.
     */
    private List<AccountsInfoVo> cardList = new ArrayList<>();



    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.tongliancard_title);

        /* 设置标题右边按钮，及点击事件 */
        Button rightBtn = getTitlebarView().getRightBtn();
        // The cast requires the title bar's right button to sit in a RelativeLayout; if it does
        // not, this line throws.
        LayoutParams layoutParams = (LayoutParams) rightBtn.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        rightBtn.setLayoutParams(layoutParams);
        rightBtn.setText("添加");
        rightBtn.setTextColor(getResources().getColor(R.color.ime_text_color0));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        cardListView = (ListView) findViewById(R.id.lv_evvinia_card);
        cardAdapter = new EvviniaCardListAdapter(mActivity, cardList);
        // Buttons inside a row report to itemListener, and a tap on the row itself goes to
        // onItemClick.
        cardAdapter.setOnCardClickListener(itemListener);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);
    }

    // 解绑卡
    private void unbindCard() {
        // Depends on selectedPosition, which the delete confirmation sets just before calling
        // this. BKLX 11 is the same card type that onClick passes when adding a card.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("KAHA", cardList.get(selectedPosition).getAccountNo());
        params.putInt("BKLX", 11);
        WalletApi.invoke1006_0006_31(mActivity, params, new ActionResponseHandler(
                TonglianCardActivity.this, "unbindT1Card"));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TonglianCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * accountNo is a comma-separated list of every listed account, and one reply carries balances
     * for all of them.
     */
    private void queryEvviniaCards(String accountNo) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        params.put("TLKH", accountNo);
        WalletApi.invoke1006_0006_01(mActivity, params, new ActionResponseHandler(TonglianCardActivity.this, "queryEvviniaCard"));
    }

    private void queryTonglianCards() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1006_0006_23(mActivity, params, new ActionResponseHandler(TonglianCardActivity.this, "getTonglianCardNum"));
    }

    @Override
    public void onActionCompleted(RequestParams params, String flag) {

        // Unbinding marks SessionCache.dirty. If the removed card was the only one, the screen
        // closes instead of showing an empty list; otherwise the row at selectedPosition is
        // removed and the five-card flag is recomputed.
        if ("unbindT1Card".equals(flag)) {
            showShortToast("解绑成功");
            SessionCache.dirty = true;
            if (cardList == null || cardList.size() == 1) {
                finish();
                return;
            } else {
                cardList.remove(selectedPosition);
                cardAdapter.notifyDataSetChanged();
                // 小于5张可以继续绑卡
                if (cardList.size() >= 5) {
                    DensityUtil3.saveBoolean(mActivity, "aipCardNumMaxim", true);
                } else {
                    DensityUtil3.saveBoolean(mActivity, "aipCardNumMaxim", false);
                }
            }

        } else if ("getTonglianCardNum".equals(flag)) {
            JsonArray aipcardList = params.getObject("ZHXX").getJsonArray("ALLINPAYCARD");
            // When the returned array is null or empty, the list is not cleared and no balance
            // query is sent, but the five-card flag is still recomputed from whatever the list
            // holds.
            if (aipcardList != null && aipcardList.size() > 0) {
                cardList.clear();
                // Example: accounts A and B build "A,B,", and the substring drops the trailing
                // comma, giving "A,B".
                String accountNos = "";
                for (int index = 0; index < aipcardList.size(); index++) {
                    AccountsInfoVo vo = new AccountsInfoVo(0, "示例卡");
                    vo.setAllinpaycard(aipcardList.getObject(index));
                    cardList.add(vo);
                    accountNos += vo.getAccountNo() + ",";
                }

                if (!StringUtils2.isEmpty(accountNos)) {
                    queryEvviniaCards(accountNos.substring(0, accountNos.length() - 1));
                }
            }

            // 小于5张可以继续绑卡
            if (cardList.size() >= 5) {
                DensityUtil3.saveBoolean(mActivity, "aipCardNumMaxim", true);
            } else {
                DensityUtil3.saveBoolean(mActivity, "aipCardNumMaxim", false);
            }
        } else if ("queryEvviniaCard".equals(flag)) {
            // Each returned entry updates every listed card whose account number equals its TLKH.
            // An empty result sets the amount of all cards to -2L, the same value used when this
            // query fails.
            JsonArray arrList = params.getJsonArray("WBKLB");
            if (!StringUtils2.isEmpty(arrList)) {
                for (int i = 0; i < arrList.size(); i++) {
                    RequestParams dataSet = arrList.getObject(i);
                    String accountNo = dataSet.getString("TLKH");
                    if (!StringUtils2.isEmpty(accountNo)) {
                        for (AccountsInfoVo vo1 : cardList) {
                            if (accountNo.equals(vo1.getAccountNo())) {
                                vo1.setAllinpaycardAmount(dataSet);
                            }
                        }
                    }
                }
            } else {
                for (AccountsInfoVo vo : cardList) {
                    vo.setAmount(-2L);
                }
            }
            cardAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActionFailed(RequestParams params, String flag) {
        if ("queryEvviniaCard".equals(flag)) {
            for (AccountsInfoVo vo : cardList) {
                vo.setAmount(-2L);
            }
            cardAdapter.notifyDataSetChanged();
        } else {
            DialogHelper.showMessage(mActivity, params.getString("message"));
        }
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
    public void onClick(View v) {
        if (DensityUtil3.loadBoolean(mActivity, "aipCardNumMaxim")) {
            DialogHelper.showMessage(mActivity, "最多支持5张示例卡同时绑定，已超出限制，请先解绑。");
        } else {
            Bundle bundle = new Bundle();
            // Card type "11" matches the BKLX sent by unbindCard.
            bundle.putString(AddShitongCardActivity.bindCardTypeKey, "11");// 绑卡类型
            toActivity(AddShitongCardActivity.class, bundle, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cardList.get(position).isSelected()) {
            cardList.get(position).setSelected(false);
        } else {
            cardList.get(position).setSelected(true);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Index of the card being unbound. It is written in the delete confirmation and read both by
     * the request and by its success reply, which removes that row.
     */
    private int selectedPosition = 0;

    /**
     * "View" opens the transaction page with the card number; "Delete" asks for confirmation
     * before unbinding the card at that position.
     */
    EvviniaCardListAdapter.OnCardButtonClickListener itemListener = new EvviniaCardListAdapter.OnCardButtonClickListener() {

        @Override
        public void onButtonClick(View view, final int position) {
            int viewId = view.getId();
            if (viewId == R.id.btn_trans_detail) {// 查看
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", cardList.get(position).getAccountNo());
                toActivity(TonglianCardTransActivity.class, bundle, false);
            } else if (viewId == R.id.btn_delete_card) {
                new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "删除示例卡将无法使用该卡进行交易，是否确认删除", "取消", "确定", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onRightBtnListener() {
                        selectedPosition = position;
                        unbindCard();
                    }

                    @Override
                    public void onLeftBtnListener() {

                    }
                });
            }

        }
    };

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_tongliancard, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryTonglianCards();
    }
}
