/*
 * Shows the user's payment accounts for a trade type and returns the one picked. On every resume
 * it sends an account query built from the trade type and sub-type in the launching intent; the
 * reply rebuilds the list as the cash account followed by bank cards of type "01", marks the entry
 * whose id matches the preselected id, then chains an authentication query whose result is kept in
 * authInfo and SessionCache. Replies arrive in onActionCompleted and are told apart by action
 * name. onItemClick uses the stored account data and authInfo to refuse a tap, open another
 * screen, or return the account.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddAccountActivity;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.adapter.SelectPayAccountAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class SelectPayAccountActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

    private ListView                    listView;
    private SelectPayAccountAdapter     adapter;

    private List<AccountsInfoVo>        accounts    = new ArrayList<AccountsInfoVo>();
    
    /**
     * Stays null until the authentication query answers; until then taps on aType 1 accounts are
     * ignored.
     */
    private DeviceInfo                  authInfo = null;
    /**
     * 已选账户Id
     */
    private Long selectedId = 0l;

    @Override
    public void init() {

        final Intent intent = this.getIntent();
        // Without an intent there is no trade type to query, so a toast is shown and the screen
        // closes before any view is set up.
        if (intent == null) {
            showShortToast("交易类型为空");
            finish();
            return;
        }
        getTitlebarView().setTitleResId(R.string.select_pay_account_title);
        getTitlebarView().getRightBtn().setVisibility(View.VISIBLE);
        getTitlebarView().getRightBtn().setBackgroundResource(R.drawable.btn_add_img);
        getTitlebarView().getRightBtn().setOnClickListener(this);

        // 显示账户列表
        listView = (ListView) findViewById(R.id.lv_select_pay_account);
        listView.setOnItemClickListener(this);
        // The adapter shares the accounts list, so rebuilding that list and calling
        // notifyDataSetChanged is how the view refreshes.
        adapter = new SelectPayAccountAdapter(mActivity, accounts);
        listView.setAdapter(adapter);
        // Falls back to 0 when the caller passed no selection; the id is compared with each
        // account's id later to mark it selected.
        selectedId = intent.getLongExtra("selected", 0l);
    }

    /**
     * 开始启动
     */
    public static void start(Activity activity, String tradeType, String subTradeType, Long selected) {
        // Both trade strings are read back in onResume for every query, and the caller gets the
        // result under request code 10004 with the chosen account in "accountInfo".
        Intent intent = new Intent(activity, SelectPayAccountActivity.class);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("subTradeType", subTradeType);
        intent.putExtra("selected", selected);
        activity.startActivityForResult(intent, 10004);
    }

    @Override
    protected void onResume() {
        // Querying on each resume reloads the list after returning from the add-account screen
        // opened by the title button.
        showLoadingDialog();
        queryTradeRule(getIntent().getStringExtra("tradeType"), getIntent().getStringExtra("subTradeType"));
        super.onResume();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_select_pay_account, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        // 新增银行卡
        toActivity(AddAccountActivity.class);
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    // 账户列表查询
    private void queryTradeRule(String tradeType, String subTradeType) {
        // The reply is routed back to onActionCompleted under the action name "getTradeRule".
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", tradeType);
        // 业务种类
        params.put("YWZL", subTradeType);
        params.put("DDLX", "3");
        params.put("SHBH", SessionCache.walletShNo);

        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getTradeRule"));
    }
    
    /**
     * 查询认证信息
     */
    private void queryAuthentication() {
        RequestParams params = new RequestParams();

        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("getTradeRule".equals(action)) {
            RequestParams ZHXX = response.getJsonObject("ZHXX");
            // Cleared first so that the reload on each resume does not duplicate entries.
            accounts.clear();

            RequestParams cashAccount = ZHXX.getJsonObject("CASH");
            AccountsInfoVo accountsInfoVo = new AccountsInfoVo(0, getResources().getString(R.string.aip_cash_hint));
            // The cash account's status is also stored in SessionCache.timeoutEnd, which
            // onItemClick compares with 3.
            accountsInfoVo.setCash(cashAccount);

            // 全局记录账户状态
            SessionCache.timeoutEnd = cashAccount.getLong("ZHZT");

            // 以下相应的账户显示选中状态
            if (selectedId.equals(accountsInfoVo.getId()))
            {
                // Long.equals compares by value, so the account whose id matches the id passed in
                // at launch is shown as selected.
                accountsInfoVo.setSelected(true);
            }
            accounts.add(accountsInfoVo);

            // 没有银行卡时BANKCARD可能为空
            JsonArray bankcard = ZHXX.getJsonArray("BANKCARD");
            // A missing or empty card array leaves only the cash entry in the list.
            if (bankcard != null && bankcard.length() > 0) {

                for (int i = 0; i < bankcard.length(); i++) {
                    RequestParams bankCard = bankcard.getJsonObject(i);
                    accountsInfoVo = new AccountsInfoVo(0, bankCard.getString("YHMC"));
                    accountsInfoVo.setBankcard(bankCard);
                    // Cards whose type is not "01" are dropped and never shown.
                    if (!"01".equals(accountsInfoVo.getCardType())) {
                        continue;
                    } else {
                        if (selectedId.equals(accountsInfoVo.getId()))
                        {
                            accountsInfoVo.setSelected(true);
                        }
                    }
                    accounts.add(accountsInfoVo);
                }
            }
            // After the view refreshes, the authentication query is chained, so it runs once per
            // account reload.
            adapter.notifyDataSetChanged();

            // 查询后台认证信息
            queryAuthentication();
        }
        else if ("authenticationQuery".equals(action))
        {
            authInfo = new DeviceInfo(response);
            // Cached in SessionCache as well as locally, so other screens can read the latest
            // result.
            SessionCache.deviceInfo = authInfo;
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // If either query fails the server message is shown, and the list keeps whatever it held
        // before.
        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // 余额账户未开通或认证等级不足时不能被选中
        if(1 == accounts.get(position).getaType())
        {
            // For aType 1 the checks run in order: an account not opened shows a message, missing
            // authentication data silently ignores the tap, and a sign path below 3 offers a
            // dialog leading to authentication; only an account passing all three goes on.
            if(!accounts.get(position).isExits())
            {
                DialogHelper.showMessage(mActivity, "您的账户尚未开通");
                return;
            }
            else if (authInfo == null) {
                return;
            }
            else  if (authInfo.getSignPath() < 3) {
                DialogHelper dialog = new DialogHelper(mActivity);
                dialog.showDoubleDialogWithTwoTitles("", "", "账户尚未达到实名认证要求，请完成高级安全认证后使用钱包余额", "取消", "去认证", new DialogHelper.DoubleButtonListener() {

                    @Override
                    public void onLeftBtnListener() {

                    }

                    @Override
                    public void onRightBtnListener() {
                        toActivity(MyAuthenticationRevisionActivity.class,true);
                    }
                });
                return;
            }
        }

        // Locked accounts are ignored without any message.
        if (accounts.get(position).isLock()) {
            return;
        }
        // 当选中余额账户且账户是暂停状态时 显示暂停模式
        if ((accounts.get(position).getaType() == 1) && SessionCache.timeoutEnd == 3l){
            // The pause screen opens on top, and this picker stays open with no result set.
            this.startActivity(new Intent(SelectPayAccountActivity.this, ChangeAccountPauseStateActivity.class));
        }
        else {
            Intent intent = new Intent();
            // The chosen account object goes back to the caller with RESULT_OK and the picker
            // closes.
            intent.putExtra("accountInfo", accounts.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
