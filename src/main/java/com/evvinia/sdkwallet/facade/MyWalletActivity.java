/*
 * Drives the wallet home screen: the wallet balance banner, the total-asset figure, the bound bank
 * card count, and the entry points for recharge, withdraw, wallet opening, password retrieval and
 * certification. init wires the views, redraws cached values from PrefUtil and SessionCache, fills
 * mListItems with placeholder rows and requests account info. Every WalletApi response comes back
 * through onActionCompleted and is routed by its tag string. That code fills mBankListItems and
 * the asset rows, then getAllAmount sums the balances and showView switches between the open and
 * not-open banner layouts. Withdrawing chains three steps, trade rule, then server time, then the
 * cash-out page, while the SessionCache.dirty flag makes onResume reload the account.
 */
package com.evvinia.sdkwallet.facade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivity;
import com.evvinia.sdkwallet.activity.BudgetDetailActivity;
import com.evvinia.sdkwallet.activity.CashOutActivityNew;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.DLJEActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.MyCardDetailsActivity;
import com.evvinia.sdkwallet.activity.PayCodeSettingActivity;
import com.evvinia.sdkwallet.activity.RechargeActivityNew;
import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.activity.WalletBalanceAgreementActivity;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.StatusBarUtil;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshScrollView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing ActionCallback lets each ActionResponseHandler created here report back to this
 * activity, carrying the tag given at request time.
 */
public class MyWalletActivity extends BaseActivity2 implements
        View.OnClickListener, ActionCallback {

    private Context mContext;
    private ImageView iv_total_loading;
    private TextView tv_total_asset;
    private ImageView img_back_close_page;
    private CheckBox iv_eye;
    private TextView tv_open_des;
    private TextView tv_open_amount_des;
    private TextView tv_open_dlje;
    private Button btn_recharge;
    private Button btn_withdraw;
    private Button btn_open;
    private TextView tv_dlje;
    private TextView btn_view_detail;

    private CheckBox cb_year_limit_hint;
    private RelativeLayout rll_tips;

    private LinearLayout rll_banner_amount;

    /**
     * These three codes are the type passed to handleSkip and also the requestCode used when the
     * pause-state page is started, so onActivityResult can replay the same action.
     */
    public final int RECHARGE_RESULT_CODE = 1;
    public final int WITHDRAW_RESULT_CODE = 2;
    public final int AMOUNT_RESULT_CODE = 3;

    private TextView tv_open_amount;
    private LinearLayout ll_amount_info;
    private TextView tv_year_limit_info;
    private TextView tv_year_limit_hint;
    private ImageView iv_triangle;

    /**
     * Rows of the asset summary. vType 1 holds the total, 2 holds section titles, 3 holds a
     * left/right pair, 4 holds a single investment row and 5 is the trailing placeholder. A left
     * or right value may be an AccountsInfoVo, a PersonalAssetsVo or a List of AccountsInfoVo, and
     * getAmount, getAccountData and getListData branch on that runtime type.
     */
    private List<TotalAssetsItemVo> mListItems = Collections
            .synchronizedList(new ArrayList<TotalAssetsItemVo>());
    private Map<Integer, Integer> maps = new HashMap<>();

    /**
     * Bound bank cards, rebuilt on every account-info response; whether it is empty decides
     * between the add-card flow and the card details page.
     */
    private List<AccountsInfoVo> mBankListItems = Collections
            .synchronizedList(new ArrayList<AccountsInfoVo>());

    private RelativeLayout cloud_bill_tv;
    private TextView txt_bank_card_count;
    private RelativeLayout rel_bank_card_count;

    private TlPullToRefreshScrollView prsv_pull_account_info;

    private TextView tv_name_verify;

    private RelativeLayout rl_account_real_name;
    private RelativeLayout rl_setting;
    private RelativeLayout rl_call_phone;
    private RelativeLayout rlShareFriend;

    private RelativeLayout rl_user_feed_back;
    private RelativeLayout rl_retrieve_pwd;

    private long mWalletBalance;
    private long mTlScore;
    private long mTotalAssets;
    /**
     * Mirrors the PrefUtil key "IS_WALLET_OPNE" (spelled exactly as the key), so a restart draws
     * the last known layout before the network answers.
     */
    private boolean isWalletOpen = false;

    long accountState;
    /**
     * Pending amount in cents taken from the wallet row in getAssetsInfo; showDljeView shows the
     * pending-claim texts only when it is above zero.
     */
    private long dlje;
    long accountAmount;
    long availableYearLimit;

    private View layout_left;
    private View layout_right;
    private LinearLayout lly_handle_amount;

    /**
     * Wallet-balance row (aType 1) captured after account info arrives and passed as the
     * "cashItem" extra; it is null until the first successful response.
     */
    private AccountsInfoVo outCashItem;

    @Override
    public void init() {

        getTitlebarView().setVisibility(View.GONE);

        // The application context is kept only for resolving colours, so no activity reference is
        // held through it.
        mContext = getApplicationContext();
        ll_amount_info = (LinearLayout) findViewById(R.id.ll_amount_info);
        layout_left = findViewById(R.id.layout_left);
        layout_right = findViewById(R.id.layout_right);

        img_back_close_page = (ImageView) findViewById(R.id.img_back_close_page);
        img_back_close_page.setOnClickListener(this);
        StatusBarUtil.setColor(this,
                this.getResources().getColor(R.color.white), false);

        tv_open_des = (TextView) findViewById(R.id.tv_open_des);
        tv_open_amount = (TextView) findViewById(R.id.tv_open_amount);
        tv_open_amount_des = (TextView) findViewById(R.id.tv_open_amount_des);

        // SessionCache.lastAction holds the last formatted wallet amount from getAssetsInfo, so
        // the label shows a value before the new request returns.
        if (!StringUtils2.isEmpty(SessionCache.lastAction)) {
            tv_open_amount.setText(SessionCache.lastAction);
        }
        tv_open_amount.setOnClickListener(this);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(this);

        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);

        btn_open = (Button) findViewById(R.id.btn_open);
        btn_open.setOnClickListener(this);

        btn_view_detail = (TextView) findViewById(R.id.btn_view_detail);
        btn_view_detail.setOnClickListener(this);

        rll_tips = (RelativeLayout) findViewById(R.id.rll_tips);
        tv_year_limit_info = (TextView) findViewById(R.id.tv_year_limit_info);
        cb_year_limit_hint = (CheckBox) findViewById(R.id.cb_year_limit_hint);
        tv_year_limit_hint = (TextView) findViewById(R.id.tv_year_limit_hint);
        iv_triangle = (ImageView) findViewById(R.id.iv_triangle);
        tv_open_dlje = (TextView) findViewById(R.id.tv_open_dlje);

        tv_dlje = (TextView) findViewById(R.id.tv_dlje);
        tv_dlje.setOnClickListener(this);
        cb_year_limit_hint.setOnClickListener(this);
        lly_handle_amount = (LinearLayout) findViewById(R.id.lly_handle_amount);
        rll_banner_amount = (LinearLayout) findViewById(R.id.rll_banner_amount);

        tv_total_asset = (TextView) findViewById(R.id.tv_total_asset);
        iv_eye = (CheckBox) findViewById(R.id.iv_eye);
        iv_total_loading = (ImageView) findViewById(R.id.iv_total_loading);

        // No onClick branch matches the SETT0013 id, so a click on this row falls to the
        // FunctionNavigator branch.
        cloud_bill_tv = (RelativeLayout) findViewById(R.id.SETT0013);
        cloud_bill_tv.setOnClickListener(this);

        txt_bank_card_count = (TextView) findViewById(R.id.txt_bank_card_count);
        // SessionCache.retryCount holds the card count saved by getBankInfo; 0 leaves the layout's
        // default text in place.
        if (SessionCache.retryCount != 0) {
            txt_bank_card_count.setText(SessionCache.retryCount + "张");
        }
        rel_bank_card_count = (RelativeLayout) findViewById(R.id.rel_bank_card_count);
        rel_bank_card_count.setOnClickListener(this);

        tv_name_verify = (TextView) findViewById(R.id.tv_name_verify);
        rl_account_real_name = (RelativeLayout) findViewById(R.id.rl_account_real_name);
        rl_account_real_name.setOnClickListener(this);

        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);

        rl_retrieve_pwd = (RelativeLayout) findViewById(R.id.rl_retrieve_pwd);
        rl_retrieve_pwd.setOnClickListener(this);

        // The contact row is found and wired only when the flag is set; otherwise rl_call_phone
        // stays null and its click branch cannot run.
        if (AppConfig.contactServiceOpen) {
            rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
            rl_call_phone.setOnClickListener(this);
            rl_call_phone.setVisibility(View.VISIBLE);
        }

        prsv_pull_account_info = (TlPullToRefreshScrollView) findViewById(R.id.prsv_pull_account_info);
        // Only pull-down is enabled, so onPullUpToRefresh below is never triggered.
        prsv_pull_account_info.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 支持下拉
        prsv_pull_account_info
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // A refresh redraws the certification label and requests account info
                        // again; onRefreshComplete is then called from the getAccountInfo branch
                        // and from onFinishReq.
                        accountCertification();
                        doGetAccountInfo();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                    }
                });
        // The stored open state is restored before showView so the cached WALLET_AMOUNT can be
        // drawn at once.
        isWalletOpen = PrefUtil.get("IS_WALLET_OPNE", false);

        showView();

        accountCertification();
        // Runs last because it needs the views bound above and starts the network request.
        initTotalAssets();
    }

    /**
     * Account info is keyed by SessionCache.userId, while other requests in this class use
     * SessionCache.accountUserId.
     */
    private void doGetAccountInfo() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1006_0004_11(this, params, new ActionResponseHandler(this,
                "getAccountInfo"));
    }

    /**
     * Placeholder rows must exist before the response arrives, because getAssetsInfo finds the
     * wallet, bonus and FLT rows through getAccountData. Clearing dirty here keeps onResume from
     * sending a second request for the same load.
     */
    private void initTotalAssets() {
        initDefultData();
        SessionCache.dirty = false;
        showLoadingDialog();
        doGetAccountInfo();
    }


    /**
     * 实名认证等级
     */
    private void accountCertification() {
        // Level 2 or 3 shows basic certification and level 4 shows advanced; any other level above
        // 1 keeps the current text, and 1 or below shows the prompt to certify.
        tv_name_verify.setTextColor(ContextCompat.getColor(mContext, R.color.tip_color));
        if (SessionCache.safetyLevel == 2 || SessionCache.safetyLevel == 3) {
            tv_name_verify.setText("初级认证");
        } else if (SessionCache.safetyLevel == 4) {
            tv_name_verify.setText("高级认证");
        } else if (SessionCache.safetyLevel > 1) {
            // 其他等级不更新文字
        } else {
            tv_name_verify.setText("去认证");
        }
    }

    /**
     * Draws the cached WALLET_AMOUNT only when the wallet is open, then lets showDljeView pick
     * which banner views are visible.
     */
    private void showView() {
        if (isWalletOpen) {
            tv_open_amount
                    .setText(AmountFormat
                            .centsToYuan(""
                                    + PrefUtil.get("WALLET_AMOUNT",
                                    0L)));
        }
        showDljeView(isWalletOpen);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_tl_my_wallet,
                3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending OkHttp requests tagged with this activity, so responses do not reach
        // a destroyed screen.
        OkHttp3Utils.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_recharge) {// 充值
            // Recharge and withdraw both go through handleSkip, so the paused-account check in it
            // applies to each of them.
            handleSkip(RECHARGE_RESULT_CODE);

        } else if (id == R.id.btn_withdraw) {// 提现
            handleSkip(WITHDRAW_RESULT_CODE);

        } else if (id == R.id.img_back_close_page) {// 退出
            finish();

        } else if (id == R.id.tv_open_amount || id == R.id.btn_view_detail) {
            // 账户金额
            Bundle data = new Bundle();
            // BudgetDetailActivity receives type "1" as a string extra.
            data.putString("type", "1");
            toActivity(BudgetDetailActivity.class, data, false);

        } else if (id == R.id.rll_banner_amount || id == R.id.btn_open) {
            // 点击账户金额
            handleSkip(AMOUNT_RESULT_CODE);

        } else if (id == R.id.rl_call_phone) {
            // Menu of contact numbers: item 0 and item 1 each open the dialer with a number filled
            // in, and ACTION_DIAL does not place the call itself.
            ListDialog.showMenuDialog(this,
                            null,
                            getResources().getStringArray(
                                    R.array.contant_MM_item), null,
                            new ListDialog.ListItemClickListener() {

                                @Override
                                public void onClick(int item) {
                                    switch (item) {
                                        case 0:
                                            startActivity(new Intent(
                                                    "android.intent.action.DIAL", Uri
                                                    .parse("tel:" + "5550100")));
                                            break;
                                        case 1:
                                            startActivity(new Intent(
                                                    "android.intent.action.DIAL", Uri
                                                    .parse("tel:" + "5550101")));
                                            break;
                                        default:
                                            break;
                                    }
                                }

                            });

        } else if (id == R.id.rel_bank_card_count) {

            try {
                AccountsInfoVo bAccount = null;
                // A null or empty card list starts the add-card flow; any card opens the details
                // page with the whole list.
                if (mBankListItems != null && !mBankListItems.isEmpty()) {
                    bAccount = mBankListItems.get(0);
                }
                if (bAccount == null) {
                    // This static flag is set before AddCardActivity starts, so it is already in
                    // place when that activity runs.
                    FaceVerificationActivity.pendingQuery = true;
                    AddCardActivity.launch(this);
                } else {
                    MyCardDetailsActivity.start(this, mBankListItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.rl_setting) {// 支付设置
            toActivity(PayCodeSettingActivity.class);
        } else if (id == R.id.rl_retrieve_pwd) {// 找回密码

            // Authenticated users reset through the bank-card check (tag getPwdBankCard); others
            // go through the SMS code path (tag sendSM).
            if (SessionCache.authenticated) {
                doResetpassbank();
            } else {
                doSendsms();
            }

        } else if (id == R.id.rl_account_real_name) {// 实名认证
            toActivity(MyAuthenticationRevisionActivity.class);
        } else if (id == R.id.cb_year_limit_hint) {
            // SessionCache.lastSyncTime holds the available yearly limit in cents, written by
            // getAssetsInfo.
            String amount = AmountFormat
                    .centsToYuan("" + SessionCache.lastSyncTime);
            String message = "根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + amount
                    + "元；银行卡、星付积分等付款方式不受该额度限制。";
            DialogHelper dialog = new DialogHelper(this);
            // The checkbox is unchecked straight away so it behaves like a button that only opens
            // the dialog.
            cb_year_limit_hint.setChecked(false);
            dialog.showOnlyButtonDialog("", "", message, "我知道了", null);
        } else if (id == R.id.tv_dlje) {

            // Opens the same DLJEActivity page as the AMOUNT_RESULT_CODE case of handleSkip, but
            // skips the paused-account check.
            Intent intent = new Intent(this, DLJEActivity.class);
            intent.putExtra("cashItem", outCashItem);
            startActivity(intent);

        } else {
            // Any view id not handled above, such as the SETT0013 row, is handed to
            // FunctionNavigator.
            new FunctionNavigator(this).navigateById(v.getId());
        }
    }

    /**
     * The response fills a Bundle in the getPwdBankCard branch of onActionCompleted.
     */
    private void doResetpassbank() {
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_40(mActivity, params, new ActionResponseHandler(this,
                "getPwdBankCard"));
    }

    /**
     * The phone number comes from SessionCache.loginName and the user number from accountUserId;
     * the response's FSLS value is passed on to the SMS reset page.
     */
    private void doSendsms() {
        RequestParams params = new RequestParams();
        params.put("SJHM", SessionCache.loginName);
        params.put("DXLX", "qb24");
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this,
                "sendSM"));
    }

    // 初始化数据
    private void initDefultData() {
        // Builds the fixed row layout that later code depends on. The first row is the total
        // (vType 1) and the last is the vType 5 placeholder that getAssetsInfo replaces. Every
        // amount starts at -1 as a not-loaded marker: getAmount skips negative values and
        // onItemClick ignores -1.
        boolean totalAssetsIsShow = PrefUtil.get("totalAssetsIsShow", true);

        // Cleared first so a rebuild never stacks a second set of rows.
        mListItems.clear();
        // 可用余额
        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 1));

        mListItems.add(new TotalAssetsItemVo(false, 2, "星付账户"));

        AccountsInfoVo avAccountsInfoVo = new AccountsInfoVo(0, "钱包余额");
        // aType 1 marks the wallet row; getAccountData(1) finds it, and getAmount subtracts the
        // frozen amount for it.
        avAccountsInfoVo.setaType(1);
        avAccountsInfoVo.setAmount(-1L);

        AccountsInfoVo tlScoreAccountItem = new AccountsInfoVo(0, "星付积分");
        // getAccountData(2) finds this row when the BONUS object arrives.
        tlScoreAccountItem.setaType(2);
        tlScoreAccountItem.setAmount(-1L);
        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3,
                avAccountsInfoVo, tlScoreAccountItem));


        AccountsInfoVo flticketcard = new AccountsInfoVo(0, "福利积分");
        // getAccountData(12) finds this row when the FLT object arrives.
        flticketcard.setaType(12);
        flticketcard.setAmount(-1L);

        AccountsInfoVo cardVo = new AccountsInfoVo(0, "星付卡");
        // A single AccountsInfoVo, not a List, so getListData(3) and addAIPAmount never match it;
        // card balances go to the list row built in getAssetsInfo.
        cardVo.setaType(3);
        cardVo.setAmount(-1L);
        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3,
                flticketcard, cardVo));


        AccountsInfoVo lotPaymentAccount = new AccountsInfoVo(0, "礼金账户");
        lotPaymentAccount.setaType(13);
        lotPaymentAccount.setAmount(-1L);

        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3,
                lotPaymentAccount, null));

        PersonalAssetsVo financialAccountsInfoVo = new PersonalAssetsVo(
                2, "理财宝", "F");
        // Investment rows use the same -1 marker through KYYE, which getAmount reads for
        // PersonalAssetsVo.
        financialAccountsInfoVo.setKYYE(-1L);

        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 4,
                financialAccountsInfoVo, null));

        PersonalAssetsVo fundAccountsInfoVo = new PersonalAssetsVo(
                2, "定期理财", "C");
        fundAccountsInfoVo.setKYYE(-1L);

        PersonalAssetsVo gdAccountsInfoVo = new PersonalAssetsVo(
                2, "银行理财", "B");
        gdAccountsInfoVo.setKYYE(-1L);
        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3,
                fundAccountsInfoVo, gdAccountsInfoVo));

        PersonalAssetsVo subscribeAccountsInfoVo = new PersonalAssetsVo(
                2, "预约理财", "I");
        subscribeAccountsInfoVo.setKYYE(-1L);
        PersonalAssetsVo lczxAccountsInfoVo = new PersonalAssetsVo(
                2, "基金超市", "M");
        lczxAccountsInfoVo.setKYYE(-1L);
        mListItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3,
                subscribeAccountsInfoVo, lczxAccountsInfoVo));

        mListItems.add(new TotalAssetsItemVo(true, 2, "其他账户"));

        // Trailing placeholder; getAssetsInfo swaps this last position for the card-list row when
        // cards exist.
        mListItems.add(new TotalAssetsItemVo(false, 5));

    }

    /**
     * Returns the first row with the given vType, or null. getAllAmount asks for vType 1, which
     * initDefultData always adds first.
     */
    private TotalAssetsItemVo getTotalAssetsData(int vType) {
        for (TotalAssetsItemVo totalAssetsData : mListItems) {
            if (vType == totalAssetsData.vType) {
                return totalAssetsData;
            }
        }
        return null;
    }

    /**
     * Returns the cents one row value adds to the total; null, unknown types and negative markers
     * give 0. A list's kind is judged by its first element only. Example: a wallet entry with
     * amount 10000 and freeze 2500 adds 7500, while an investment entry whose KYYE is -1 adds 0.
     */
    private long getAmount(Object obj) {
        if (obj == null) {
            return 0;
        }

        long amount = 0;
        if (obj instanceof List) {
            List<AccountsInfoVo> list = (List) obj;
            if (list == null || list.isEmpty()) {
                return 0;
            }
            AccountsInfoVo object = list.get(0);

            // List kinds 4, 9 and 10 add nothing to the total, even if their entries hold amounts.
            if (object.getaType() == 4) {
                return 0;
            }

            else if (object.getaType() == 9) {
                return 0;
            } else if (object.getaType() == 10) {

                return 0;
            }
            else if (object.getaType() == 3) {
                // Negative entries (-1 not loaded, -2 query failed) are skipped. Example: card
                // amounts 500, -2 and 300 add 800.
                for (AccountsInfoVo avAccountsInfoVo : list) {
                    if (avAccountsInfoVo.getAmount() < 0) {
                        continue;
                    }

                    amount += avAccountsInfoVo.getAmount();
                }
            }
            else if (object.getaType() == 7) {
                for (AccountsInfoVo avAccountsInfoVo : list) {
                    if (avAccountsInfoVo.getAmount() < 0) {
                        continue;
                    }

                    amount += avAccountsInfoVo.getAmount();
                }
            }
            else if (object.getaType() == 8) {
                for (AccountsInfoVo avAccountsInfoVo : list) {
                    if (avAccountsInfoVo.getAmount() < 0) {
                        continue;
                    }

                    amount += avAccountsInfoVo.getAmount();
                }
            }
            // 其他
            else {
                // Any other list kind logs and adds 0 instead of guessing.
                Logger.log(TAG, "未知列表账户类型 金额计算");
                return 0;
            }

            return amount;
        } else if (obj instanceof AccountsInfoVo) {
            AccountsInfoVo accountsInfoVo = (AccountsInfoVo) obj;

            // A negative marker returns the initial 0.
            if (accountsInfoVo.getAmount() < 0) {
                return amount;
            }

            // 钱包余额需扣除冻结金额
            if (accountsInfoVo.getaType() == 1) {
                // Only aType 1 subtracts the frozen amount; every other single account adds its
                // raw amount.
                amount = accountsInfoVo.getAmount()
                        - accountsInfoVo.getFreezeAmount();

            } else {
                amount = accountsInfoVo.getAmount();
            }

            return amount;
        }
        else if (obj instanceof PersonalAssetsVo) {
            PersonalAssetsVo personalAssetsVo = (PersonalAssetsVo) obj;
            // 可用余额
            if (personalAssetsVo.getKYYE() < 0) {
                return amount;
            }

            amount = personalAssetsVo.getKYYE();

            return amount;

        } else {
            // Values of any other type, like a String, log and add 0.
            Logger.log(TAG, "未知账户类型金额计算");
            return amount;
        }
    }

    /**
     * Sums the left and right of every row through getAmount and writes the result into the vType
     * 1 row. Rows without values add 0 because getAmount maps null to 0.
     */
    private void getAllAmount() {
        Long amount = 0L;
        for (TotalAssetsItemVo totalAssetsItemVo : mListItems) {
            amount += getAmount(totalAssetsItemVo.left);
            amount += getAmount(totalAssetsItemVo.right);
        }

        // A negative sum, for example a wallet amount of 100 with 300 frozen, returns early and
        // leaves the last shown total on screen.
        if (amount < 0) {
            return;
        }

        TotalAssetsItemVo totalAssetsData = getTotalAssetsData(1);
        totalAssetsData.totalAssets = amount;
        // isShow comes from the "totalAssetsIsShow" preference read in initDefultData; when it is
        // false the figure is masked.
        tv_total_asset.setText(totalAssetsData.isShow ? AmountFormat.centsToYuan(amount + "") : "****");
    }

    @Override
    public void onActionCompleted(final RequestParams result, String tag) {
        // Withdraw check, step one. The result is saved in SessionCache.settingData, then
        // ZHXX.BANKCARD is searched for an entry with KLX "01" and KYZT other than "0". If ZHXX or
        // the card list is missing the not-bound toast shows; if cards exist but none match, the
        // no-usable-card toast shows; only a match moves on to getServerTime.
        if ("getTradeRule".equals(tag)) {
            SessionCache.settingData = result;
            dismissLoadingDialog();
            RequestParams accountInfo = result.getObject("ZHXX");
            boolean settingBankExist = true;
            if (StringUtils2.isEmpty(accountInfo)) {
                settingBankExist = false;
            } else {
                JsonArray bankCards = accountInfo.getArray("BANKCARD");
                if (StringUtils2.isEmpty(bankCards) || bankCards.length() <= 0) {
                    settingBankExist = false;
                } else {
                    AccountsInfoVo settingBank = null;
                    for (int i = 0; i < bankCards.length(); ++i) {
                        RequestParams jsonObject = bankCards.getObject(i);
                        if (!StringUtils2.isEmpty(jsonObject)
                                && "01".equals(jsonObject.getString("KLX"))
                                && !"0".equals(jsonObject.getString("KYZT"))) {
                            // Only the first matching card is kept; this method uses it just to
                            // know one exists.
                            if (settingBank == null) {
                                settingBank = new AccountsInfoVo(0, "储蓄卡");
                                settingBank.setBankcard(jsonObject);
                            }
                        }
                    }
                    if (settingBank == null) {
                        showShortToast("您没有可用储蓄卡，不能提现。");
                        return;
                    }
                }
            }
            if (!settingBankExist) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            getServerTime();

        } else if ("getServerTime".equals(tag)) {
            dismissLoadingDialog();
            // Withdraw check, step two. HTSJ is parsed in DATETIME_FORMAT and cut down to HH:mm,
            // so only the time of day is compared with 7:00 and 23:30. Both ends are allowed:
            // 07:00 is not before 7:00 and 23:30 is not after 23:30, while 23:45 shows the
            // opening-hours dialog.
            String HTSJ = result.getString("HTSJ");
            String time = DateUtils.formatDate("HH:mm",
                    DateUtils.parseDate(DateUtils.DATETIME_FORMAT, HTSJ));
            Date curTime = DateUtils.parseDate("HH:mm", time);
            Date date = DateUtils.parseDate("HH:mm", "7:00");
            Date date2 = DateUtils.parseDate("HH:mm", "23:30");
            if (curTime.before(date) || curTime.after(date2)) {
                DialogHelper dialogHelper = new DialogHelper(mActivity);
                dialogHelper.showOnlyButtonDialog("", "",
                        "试运营阶段提现开放时间\n7:00-23:30", "知道了",
                        new DialogHelper.OkListener() {
                            @Override
                            public void onOkListener() {
                            }
                        });
            } else {
                toActivity(CashOutActivityNew.class, false);
            }

        } else if ("getAccountInfo".equals(tag)) {
            // Both the loading dialog and the pull-refresh spinner end here, because this response
            // may come from the first load or from a pull.
            dismissLoadingDialog();
            prsv_pull_account_info.onRefreshComplete();

            // Bank cards are handled before assets; getAssetsInfo reads ZHXX again on its own.
            getBankInfo(result);
            getAssetsInfo(result);

        } else if ("queryEvviniaCard".equals(tag)) {
            // WBKLB holds per-card balances. When it is missing, every card in the list row gets
            // -2, which getAmount skips and onItemClick does not treat as not loaded.
            JsonArray array = result.getArray("WBKLB");
            if (!StringUtils2.isEmpty(array)) {
                addAIPAmount(array);
                // The total is recomputed only when balances arrived; on the -2 path the previous
                // total stays.
                getAllAmount();
            } else {

                List<AccountsInfoVo> listData = getListData(3);
                if (listData != null) {
                    for (AccountsInfoVo accountsInfoVo : listData) {
                        accountsInfoVo.setAmount(-2L);
                    }
                }
            }

            showView();
        } else if ("createAccount".equals(tag)) {
            dismissLoadingDialog();
            // Marks the wallet row as existing, recomputes the total, and opens
            // BalanceAccountActivity with the available amount, which is amount minus freeze.
            AccountsInfoVo accountData = getAccountData(1);
            if (accountData != null) {
                accountData.setExits(true);
                getAllAmount();
                BalanceAccountActivity.launch(mActivity,
                        accountData.getAccountState(),
                        accountData.getAmount() - accountData.getFreezeAmount(), accountData.getAvailableYearLimit());
            }
        } else if ("getPwdBankCard".equals(tag)) {
            // The phone passed on falls back to SessionCache.loginName when MOBILE_NO is empty.
            String phone = result.getString("MOBILE_NO");
            Bundle bundle = new Bundle();
            bundle.putString("bankcard", result.getString("cardNo")); // 储蓄卡号
            bundle.putString("bankname", result.getString("bankName")); // 储蓄卡行
            bundle.putString("banktype", result.getString("accountType")); // 储蓄卡类型
            bundle.putString("bankcode", result.getString("orgCode"));
            bundle.putString("name", SessionCache.idcardName); // 持卡人姓名
            bundle.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName
                    : phone);
            toActivity(ResettingBySafetyVerificationActivity.class, bundle, false);
        } else if ("sendSM".equals(tag)) {
            Bundle bundle = new Bundle();
            bundle.putString("FSLS", result.getString("FSLS"));
            toActivity(ResettingBySecuritySmsActivity.class, bundle, false);

        }
    }

    /**
     * Rebuilds mBankListItems from ZHXX.BANKCARD and caches the count in SessionCache.retryCount.
     * SessionCache.accountsList is given this same list object, so the clear() at the start of the
     * next call also empties what it refers to.
     */
    private void getBankInfo(RequestParams result) {
        mBankListItems.clear();
        RequestParams accountInfo = result.getObject("ZHXX");
        // 银行卡数量
        JsonArray banks = accountInfo.getArray("BANKCARD");
        // With a null or empty card array nothing is added, and the check below shows the
        // not-bound text.
        if (banks != null && banks.length() > 0) {
            int size = banks.length();
            txt_bank_card_count.setTextColor(ContextCompat.getColor(mContext, R.color.tip_color));
            SessionCache.retryCount = size;
            txt_bank_card_count.setText(size + "张");
            for (int i = 0; i < banks.length(); i++) {
                RequestParams jsonObject = banks.getObject(i);
                AccountsInfoVo bankAccount = new AccountsInfoVo(0, "银行卡");
                bankAccount.setBankcard(jsonObject);
                mBankListItems.add(bankAccount);
            }
            SessionCache.accountsList = mBankListItems;

        }

        if (mBankListItems.size() == 0) {
            txt_bank_card_count.setText("未绑卡");
        }

    }

    /**
     * Copies ZHXX.CASH into the wallet row and stores ZHZT in SessionCache.timeoutEnd, which
     * handleSkip compares with 3. It also takes the pending amount, the yearly limit and the open
     * state from that row. When the account exists, amount minus freeze (for example 50000 - 0 =
     * 50000 cents) is shown and saved under WALLET_AMOUNT and in SessionCache.lastAction.
     */
    private void getAssetsInfo(RequestParams jsonObject) {
        RequestParams accountInfo = jsonObject.getObject("ZHXX");
        RequestParams cash = accountInfo.getObject("CASH");

        AccountsInfoVo accountData = getAccountData(1);
        SessionCache.timeoutEnd = cash.getLong("ZHZT");

        if (accountData != null) {
            accountData.setCash(cash);

            outCashItem = accountData;
            dlje = accountData.getDlje();
            SessionCache.lastSyncTime = accountData.getAvailableYearLimit();
        }

        // The whole response is kept in SessionCache.accountData.
        SessionCache.accountData = jsonObject;

        SessionCache.lastSyncTime = accountData.getAvailableYearLimit();
        if (accountData.isExits()) {
            Long amount1 = accountData.getAmount()
                    - accountData.getFreezeAmount();
            tv_open_amount.setText(AmountFormat
                    .centsToYuan("" + amount1));
            PrefUtil.put("WALLET_AMOUNT", amount1);
            SessionCache.lastAction = AmountFormat.centsToYuan("" + amount1);
            isWalletOpen = true;
        } else {
            isWalletOpen = false;
        }
        // The open state is persisted so init and showView can restore it on the next launch.
        PrefUtil.put("IS_WALLET_OPNE", isWalletOpen);

        // The BONUS object goes to the aType 2 row and the FLT object to the aType 12 row; each is
        // set only if its row is found.
        RequestParams xywbDetail = accountInfo.getObject("BONUS");
        AccountsInfoVo lijinAccountsInfoVo = getAccountData(2);
        if (lijinAccountsInfoVo != null) {
            lijinAccountsInfoVo.setBonus(xywbDetail);
        }

        xywbDetail = accountInfo.getObject("FLT");
        AccountsInfoVo fltAccountsInfoVo = getAccountData(12);
        if (fltAccountsInfoVo != null) {
            fltAccountsInfoVo.setFLTBonus(xywbDetail);
        }

        boolean totalAssetsIsShow = PrefUtil.get("totalAssetsIsShow", true);

        TotalAssetsItemVo ttTotalAssetsItemVo = new TotalAssetsItemVo(
                totalAssetsIsShow, 3);

        TotalAssetsItemVo rightItem = new TotalAssetsItemVo(
                totalAssetsIsShow, 3);

        // Builds one list row from the ALLINPAYCARD array. Example: card numbers A and B are
        // joined as "A,B," and sent trimmed to "A,B". Their balances arrive later through
        // queryEvviniaCard.
        JsonArray cardList = accountInfo.getArray("ALLINPAYCARD");
        // getListData(3) and addAIPAmount expect the items built here to report aType 3, so the
        // balance query can find them.
        if (cardList != null && cardList.length() > 0) {
            List<AccountsInfoVo> childList = new ArrayList<AccountsInfoVo>();
            AccountsInfoVo itemData = null;
            String cardNos = "";
            for (int i = 0; i < cardList.length(); i++) {
                itemData = new AccountsInfoVo(0, "星付卡");
                itemData.setAllinpaycard(cardList.getObject(i));
                cardNos += itemData.getAccountNo() + ",";
                childList.add(itemData);
            }
            ttTotalAssetsItemVo.left = childList;

            if (!StringUtils2.isEmpty(cardNos)) {
                // substring drops the trailing comma left by the loop.
                doQueryEvviniaCard(cardNos.substring(0, cardNos.length() - 1));
            }
        }
        // The last row is replaced, not appended to, so each refresh swaps in a new card row. On
        // the first load it replaces the vType 5 placeholder; on later loads it replaces the
        // previous card row.
        if (ttTotalAssetsItemVo.left != null) {
            mListItems.remove(mListItems.size() - 1);
            mListItems.add(ttTotalAssetsItemVo);
        } else if (mListItems.get(mListItems.size() - 1).left instanceof List) {
            // No cards now, so the earlier card-list row goes back to the trailing placeholder.
            mListItems.remove(mListItems.size() - 1);
            mListItems.add(new TotalAssetsItemVo(false, 5));
        }
        if (rightItem.left != null) {
            mListItems.add(rightItem);
        }
        getAllAmount();
        showView();
    }

    /**
     * TLKH carries the comma-joined card numbers; the response returns under tag queryEvviniaCard.
     */
    private void doQueryEvviniaCard(String TLKH) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLKH", TLKH);
        WalletApi.invoke1006_0006_01(mActivity, params, new ActionResponseHandler(this,
                "queryEvviniaCard"));
    }

    /**
     * Matches each returned TLKH with the account numbers in the aType 3 list. Entries with an
     * empty TLKH are skipped, every card with the same number is updated, and cards missing from
     * the response keep their current amount.
     */
    private void addAIPAmount(JsonArray result) {
        List<AccountsInfoVo> listData = getListData(3);
        if (listData == null) {
            return;
        }

        for (int i = 0; i < result.length(); i++) {
            RequestParams jsonObject = result.getObject(i);

            String TLKH = jsonObject.getString("TLKH");
            if (StringUtils2.isEmpty(TLKH)) {
                continue;
            }

            for (AccountsInfoVo accountsInfoVo : listData) {
                if (TLKH.equals(accountsInfoVo.getAccountNo())) {
                    accountsInfoVo.setAllinpaycardAmount(jsonObject);
                }
            }

        }
    }

    /**
     * Scans only vType 3 rows, checking left before right, and returns the first single
     * AccountsInfoVo with that aType; List values are never returned here.
     */
    private AccountsInfoVo getAccountData(int type) {
        for (TotalAssetsItemVo totalAssetsData : mListItems) {
            if (3 == totalAssetsData.vType) {
                if (totalAssetsData.left != null && totalAssetsData.left instanceof AccountsInfoVo
                        && ((AccountsInfoVo) totalAssetsData.left).getaType() == type) {
                    return (AccountsInfoVo) totalAssetsData.left;
                }
                if (totalAssetsData.right != null && totalAssetsData.right instanceof AccountsInfoVo
                        && ((AccountsInfoVo) totalAssetsData.right).getaType() == type) {
                    return (AccountsInfoVo) totalAssetsData.right;
                }

            }
        }
        return null;
    }

    /**
     * Returns the first non-empty List in a vType 3 row whose first element has the given aType,
     * or null; the other elements' types are not checked.
     */
    private List<AccountsInfoVo> getListData(int type) {

        for (TotalAssetsItemVo totalAssetsData : mListItems) {
            if (3 == totalAssetsData.vType) {
                if (totalAssetsData.left != null
                        && totalAssetsData.left instanceof List
                        && !((List) totalAssetsData.left).isEmpty()) {
                    List<AccountsInfoVo> accountsInfoVo = (List<AccountsInfoVo>) totalAssetsData.left;
                    if (accountsInfoVo.get(0).getaType() == type) {
                        return accountsInfoVo;
                    }
                }
                if (totalAssetsData.right != null
                        && totalAssetsData.right instanceof List
                        && !((List) totalAssetsData.right).isEmpty()) {
                    List<AccountsInfoVo> accountsInfoVo = (List<AccountsInfoVo>) totalAssetsData.right;
                    if (accountsInfoVo.get(0).getaType() == type) {
                        return accountsInfoVo;
                    }
                }

            }
        }
        return null;
    }

    public void onActionCancel(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onActionFailed(RequestParams result, String tag) {
        dismissLoadingDialog();
        // When account info fails, the card count label is blanked instead of keeping a stale
        // count.
        if ("getAccountInfo".equals(tag)) {
            txt_bank_card_count.setText("");
        }
    }

    @Override
    public void onStartReq() {
    }

    @Override
    public void onFinishReq() {
        // Stops the pull-refresh spinner after each request, whether it succeeded or failed.
        prsv_pull_account_info.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The pause-state page is started with the original action as its requestCode. A result of
        // 100 replays that action; for example recharge with ZHZT 3 opens the pause page with code
        // 1, and a result of 100 calls handleSkip(1). If the state is still 3, the pause page
        // opens again.
        if (resultCode == 100) {
            handleSkip(requestCode);
        }
    }

    /**
     * A ZHZT of 3, stored in SessionCache.timeoutEnd, sends every action to
     * ChangeAccountPauseStateActivity first. Otherwise tv_open_amount being visible, which only
     * showDljeView(true) does, stands for an open wallet; a closed wallet goes to the opening
     * flow.
     */
    private void handleSkip(int type) {
        if (SessionCache.timeoutEnd == 3) {
            startActivityForResult(new Intent(this,
                    ChangeAccountPauseStateActivity.class), type);
            return;
        } else {

            switch (type) {
                // 充值
                case RECHARGE_RESULT_CODE:
                    if (tv_open_amount.getVisibility() == View.VISIBLE) {
                        toActivity(RechargeActivityNew.class, false);
                    } else {
                        handleSkipWallet();
                    }
                    break;

                // 提现
                case WITHDRAW_RESULT_CODE:
                    if (tv_open_amount.getVisibility() == View.VISIBLE) {
                        doGetTradeRule();
                    } else {
                        handleSkipWallet();
                    }
                    break;

                // 开通
                case AMOUNT_RESULT_CODE: {
                    // Opens the pending-claim page with outCashItem, which is null if account info
                    // has not arrived yet.
                    Intent intent = new Intent(this, DLJEActivity.class);
                    intent.putExtra("cashItem", outCashItem);
                    startActivity(intent);
                    break;
                }

                default:
                    break;
            }

        }

    }


    /**
     * The loading dialog opened here is closed in the getTradeRule branch or in onActionFailed.
     */
    private void doGetTradeRule() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "50");
        params.put("YWZL", "5001");
        params.put("DDLX", "5");
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this,
                "getTradeRule"));
    }

    /**
     * Requests the server time with empty parameters, so the opening-hours check uses server time,
     * not device time.
     */
    private void getServerTime() {
        WalletApi.invoke1006_0004_37(mActivity, new RequestParams(),
                new ActionResponseHandler(this, "getServerTime"));
    }

    /**
     * Opens the wallet agreement page, passing the current wallet row as "cashItem".
     */
    private void handleSkipWallet() {
        // 弹出开通钱包页面
        Intent mIntent = new Intent(MyWalletActivity.this, WalletBalanceAgreementActivity.class);
        mIntent.putExtra("cashItem", outCashItem);
        startActivity(mIntent);
    }


    @Override
    public void onResume() {
        // The certification label is redrawn on every resume, since SessionCache.safetyLevel may
        // have changed while another page was open.
        accountCertification();
        // The flag is cleared before the request so a later resume does not start a second load.
        if (SessionCache.dirty) {
            SessionCache.dirty = false;
            showLoadingDialog();
            doGetAccountInfo();
        }
        super.onResume();
    }

    /**
     * 余额显示控制
     *
     * @param isWalletOpen
     */
    private void showDljeView(boolean isWalletOpen) {
        // The open layout shows the balance, the detail link and the yearly-limit tips from
        // SessionCache.lastSyncTime. The closed layout shows the open button and makes the banner
        // clickable, which leads to handleSkip(AMOUNT_RESULT_CODE).
        if (isWalletOpen) {

            String amount = AmountFormat.centsToYuan("" + SessionCache.lastSyncTime);
            tv_year_limit_info.setText("本年度剩余可支付余额：" + amount + "元");
            tv_year_limit_hint.setText("根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + amount + "元；银行卡、星付积分等付款方式不受该额度限制。");
            tv_open_des.setVisibility(View.GONE);
            tv_open_amount.setVisibility(View.VISIBLE);
            btn_open.setVisibility(View.GONE);
            btn_view_detail.setVisibility(View.VISIBLE);
            tv_open_amount_des.setVisibility(View.VISIBLE);
            rll_tips.setVisibility(View.VISIBLE);
            tv_open_dlje.setVisibility(View.GONE);

            rll_banner_amount.setClickable(false);
        } else {
            tv_open_des.setVisibility(View.VISIBLE);
            tv_open_amount.setVisibility(View.GONE);
            btn_open.setVisibility(View.VISIBLE);
            btn_view_detail.setVisibility(View.GONE);
            tv_open_amount_des.setVisibility(View.GONE);
            rll_tips.setVisibility(View.GONE);
            tv_open_dlje.setVisibility(View.VISIBLE);
            rll_banner_amount.setClickable(true);
            rll_banner_amount.setOnClickListener(this);
        }

        // The pending amount (in cents) decides the extra texts. Example: dlje 1500 with a closed
        // wallet shows the claim prompt and changes the button text, while with an open wallet it
        // shows the tv_dlje link. dlje is 0 until getAssetsInfo runs, so both texts stay hidden on
        // the first draw.
        if (dlje > 0) {


            if (!isWalletOpen) {

                tv_open_dlje.setVisibility(View.VISIBLE);
                tv_open_dlje.setText("有" + AmountFormat.centsToYuan(dlje + "") + "元待领取");
                tv_open_dlje.setTextSize(16);
                tv_open_des.setText("领取需开通钱包余额");
                tv_open_des.setTextSize(12);
                btn_open.setText("立即领取");
            } else {
                tv_open_dlje.setVisibility(View.GONE);
                tv_dlje.setVisibility(View.VISIBLE);
                tv_dlje.setText(AmountFormat.centsToYuan(dlje + "") + "元待领取 >");
            }
        } else {
            tv_open_dlje.setVisibility(View.GONE);
            tv_dlje.setVisibility(View.GONE);
        }
    }

    /**
     * For a list, uses its first element; ignores unknown types and entries still at -1. It then
     * records the entry's existence, state, available amount (amount minus freeze) and yearly
     * limit in fields.
     */
    public void onItemClick(Object object) {

        AccountsInfoVo accountsInfoVo = null;
        if (object instanceof List) {
            List<AccountsInfoVo> list = (List) object;
            if (list == null || list.isEmpty()) {
                return;
            }
            accountsInfoVo = list.get(0);
        } else if (object instanceof AccountsInfoVo) {
            accountsInfoVo = (AccountsInfoVo) object;
        } else {
            Logger.log(TAG, "点击未知账户类型，不做处理");
            return;
        }


        if (accountsInfoVo.getAmount() == -1) {
            return;
        }

        isExits = accountsInfoVo.isExits();
        accountState = accountsInfoVo.getAccountState();
        accountAmount = accountsInfoVo.getAmount() - accountsInfoVo.getFreezeAmount();
        availableYearLimit = accountsInfoVo.getAvailableYearLimit();
    }

    /**
     * Set only by onItemClick, from the clicked entry.
     */
    boolean isExits;

}
