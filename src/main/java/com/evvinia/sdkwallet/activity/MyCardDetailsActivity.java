/*
 * Shows the bank cards handed over in the launching Intent and lets the user view card limits,
 * unbind a card, or go on to add a card. start puts the list in the Intent under "accInfos", and
 * init reads it back, drops the 使用新卡充值 entry and binds the list to a BankCardAdapter whose row
 * buttons call cardActionListener. Unbinding and reloading both go through WalletApi with an
 * ActionResponseHandler tagged by an action string, and onActionCompleted branches on that tag. A
 * finished unbind removes the row and triggers loadAccountInfo, whose reply rebuilds the rows in
 * accountInfos. The static needRefresh flag makes onResume reload, and the static bankCardTip text
 * is shown once after a reload and then cleared.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: MyCardDetailsActivity
 * @Description: 我的卡 详情Activity
 * 
 */
public class MyCardDetailsActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    /** 刷新卡列表后弹窗提示的内容，展示后置空 */
    public static String bankCardTip = "";
    /** 需要刷新列表为true，其他为false */
    public static boolean needRefresh = false;
    /** 卡列表展示控件 */
    private ListView cardListView;
    /** 删除的位置 */
    private int deletePosition = 0;
    /** 卡列表 */
    private List<AccountsInfoVo> accountInfos;
    /** 卡列表适配器 */
    private BankCardAdapter cardAdapter;
    /** 卡操作回调接口 */
    BankCardAdapter.CardActionListener cardActionListener = new BankCardAdapter.CardActionListener() {

        // Called by the adapter for a button inside a row, with that row's position; the view id
        // picks the action, and any other id does nothing.
        @Override
        public void onCardAction(View view, final int position) {
            int viewId = view.getId();
            if (viewId == R.id.btn_limit_info) {
                // The limit button opens the supported-cards screen with the wallet number from
                // SessionCache and true, whichever card's button was tapped.
                SupportBankCardsActivity.start(mActivity, SessionCache.walletShNo, true);
            } else if (viewId == R.id.btn_delete_card) {
                // Deleting asks first: the left button keeps the card and does nothing, and only
                // the right button starts the unbind.
                new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", getString(R.string.my_card_del_tip), "保留", "继续删除", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onRightBtnListener() {
                        // The position is saved before the request because onActionCompleted
                        // removes accountInfos at deletePosition once the unbind succeeds. Id and
                        // contract number come from the same entry, e.g. position 1 sends the
                        // second card's getId() and getContractNo().
                        deletePosition = position;
                        unbindCard(accountInfos.get(position).getId(), accountInfos.get(position).getContractNo());
                    }

                    @Override
                    public void onLeftBtnListener() {
                    }
                });
            }
        }
    };

    /*
     * 获取账户信息
     */
    private void loadAccountInfo() {
        // Sends only the account user id from SessionCache; the reply comes back to
        // onActionCompleted under the action "getAccountInfo", where the card rows are rebuilt
        // from it.
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_11(mActivity, requestParams, new ActionResponseHandler(this, "getAccountInfo"));
    }

    /**
     * 解绑卡
     * 
     * @param yhkh
     *            银行卡id
     * @param tlxy
     *            协议号
     */
    private void unbindCard(long yhkh, String tlxy) {
        // Sends the user id, the card id as a long, the contract number and the fixed value "02"
        // for both XYLX and SQLX; the reply arrives in onActionCompleted or onActionFailed tagged
        // "unbindBankCard".
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        requestParams.putLong("YHKH", yhkh);
        requestParams.put("XYLX", "02");
        requestParams.put("SQLX", "02");
        requestParams.put("TLXY", tlxy);
        WalletApi.invoke1006_0003_20(mActivity, requestParams, new ActionResponseHandler(this, "unbindBankCard"));
    }

    /**
     * 入口
     * 
     * @param activity
     *            发起跳转的页面
     * @param accInfos
     *            卡列表
     */
    public static void start(Activity activity, List<AccountsInfoVo> accInfos) {
        // The list travels as a Serializable extra under "accInfos", the key init reads back; the
        // cast throws at runtime if the passed list type does not implement Serializable.
        Intent intent = new Intent(activity, MyCardDetailsActivity.class);
        intent.putExtra("accInfos", (Serializable) accInfos);
        activity.startActivity(intent);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.my_card_details_title);
        // 加入标题栏添加按钮
        Button rightBtn = getTitlebarView().getRightBtn();
        // The cast assumes the title bar's right button sits in a RelativeLayout; its width then
        // follows its text and its height fills the bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rightBtn.setText("添加");
        rightBtn.setTextColor(getResources().getColor(R.color.ime_text_color0));
        rightBtn.setVisibility(View.VISIBLE);
        // Only this button has the activity as its click listener, so onClick does not check the
        // view id.
        rightBtn.setOnClickListener(this);
        if (getIntent() == null) {
            showShortToast("卡列表信息为空");
            finish();
        } else {
            cardListView = (ListView) findViewById(R.id.lv_bank_card);
            accountInfos = (List<AccountsInfoVo>) getIntent().getSerializableExtra("accInfos");
            // Removes the entry whose label is 使用新卡充值 from the incoming list and sets needRefresh,
            // so onResume, which runs after init, reloads the cards from the server.
            for (int i = 0; i < accountInfos.size(); i++) {
                if (accountInfos.get(i).getLable().equals("使用新卡充值")) {
                    accountInfos.remove(i);
                    MyCardDetailsActivity.needRefresh = true;
                }
            }
            cardAdapter = new BankCardAdapter(this, accountInfos);
            // Taps on a row's buttons reach cardActionListener, while taps on the whole row reach
            // onItemClick.
            cardAdapter.setListener(cardActionListener);
            cardListView.setAdapter(cardAdapter);
            cardListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onActionCompleted(RequestParams requestParams, String action) {
        if ("unbindBankCard".equals(action)) {
            // A successful unbind sets SessionCache.dirty and shows a toast before the rows are
            // touched.
            SessionCache.dirty = true;
            showShortToast("删除成功");
            // 删除卡显示列表中对应项
            if (accountInfos == null) {
                finish();
                return;
            }
            // With one card left the screen closes instead of showing an empty list. Otherwise the
            // row at deletePosition is dropped at once and loadAccountInfo fetches the current
            // list, e.g. with three cards and position 2 deleted, two rows show until the reload
            // replaces them.
            if (accountInfos.size() == 1) {
                finish();
            } else {
                accountInfos.remove(deletePosition);
                cardAdapter.notifyDataSetChanged();
                loadAccountInfo();
            }
        } else if ("getAccountInfo".equals(action)) {
            // The whole reply is kept in SessionCache.accountData; without a ZHXX object the
            // method returns, leaving the rows and bankCardTip unchanged.
            SessionCache.accountData = requestParams;
            RequestParams zhxx;
            zhxx = requestParams.getObject("ZHXX");
            if (StringUtils2.isEmpty(zhxx)) {
                return;
            }

            // 银行卡信息
            JsonArray bankcard;
            bankcard = zhxx.getArray("BANKCARD");
            // Rows are replaced only when BANKCARD has at least one entry, so a missing or empty
            // array keeps the current rows. Each entry becomes an AccountsInfoVo(0, "银行卡") holding
            // the raw card object.
            if (bankcard != null && bankcard.size() > 0) {
                accountInfos.clear();
                for (int i = 0; i < bankcard.size(); i++) {
                    RequestParams bank;
                    bank = bankcard.getObject(i);
                    AccountsInfoVo accountsInfoVo = new AccountsInfoVo(0, "银行卡");
                    accountsInfoVo.setBankcard(bank);
                    accountInfos.add(accountsInfoVo);
                }
                cardAdapter.notifyDataSetChanged();
            }
            // The tip is wrapped in fixed text and shown after a reload that reached this point,
            // then reset to empty so later reloads do not show it again.
            if (!StringUtils2.isEmpty(MyCardDetailsActivity.bankCardTip)) {
                DialogHelper.showMessage(mActivity, "亲，该银行卡享受免费转账服务\n" + MyCardDetailsActivity.bankCardTip + "为您成长助力加油~~~");
                MyCardDetailsActivity.bankCardTip = "";// 刷新完界面就可以置为空
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams requestParams, String action) {
        // Failures of both the unbind and the reload end here and show the server's "message"
        // text; the rows are left as they were.
        DialogHelper.showMessage(mActivity, requestParams.getString("message"));
    }

    @Override
    public void onClick(View v) {
        // Opens AddCardActivity with toBackActivity set to this class's simple name and
        // isFaceCheck set to true.
        Bundle params = new Bundle();
        // 记录银行卡列表跳转来的添加银行卡，关闭后返回银行卡列表
        params.putString("toBackActivity", MyCardDetailsActivity.class.getSimpleName());
        params.putBoolean("isFaceCheck", true);
        toActivity(AddCardActivity.class, params, false);
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap flips that card's selected flag, then the adapter redraws the rows.
        if (accountInfos.get(position).isSelected()) {
            accountInfos.get(position).setSelected(false);
        } else {
            accountInfos.get(position).setSelected(true);
        }
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // needRefresh is static, so a value set before this screen resumes, including the one init
        // sets, leads to exactly one reload here.
        super.onResume();
        // 需要刷新时重新获取账户信息
        if (MyCardDetailsActivity.needRefresh) {
            // 及时将刷新置为false，避免重复刷新
            MyCardDetailsActivity.needRefresh = false;
            loadAccountInfo();
        }
    }

    @Override
    public void onStartReq() {
        // Each request shows the loading dialog, and onFinishReq dismisses it.
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_card_details, FLAG_TITLE_LINEARLAYOUT);
    }
}
