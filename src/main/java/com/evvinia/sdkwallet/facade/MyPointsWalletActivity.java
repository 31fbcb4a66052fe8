/*
 * Builds the wallet home screen: a banner that switches between an opened and a not-yet-opened
 * wallet layout, plus a list of asset cells held in mListItems. initDefultData fills that list
 * with placeholder rows whose amounts are -1, and doGetAccountInfo then asks for the account
 * summary. The reply comes back through onActionCompleted, which works out which request it
 * answers by its tag string. The "getAccountInfo" reply writes values into the placeholders, swaps
 * card placeholders for card lists, and sends follow-up balance queries; their replies update
 * single cells and getAllAmount recomputes the total. State is shared through mListItems, static
 * SessionCache fields and PrefUtil keys that showView reads back, so the placeholders must exist
 * before a reply arrives or the lookups by aType find nothing.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.activity.AddAccountActivity;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AddShitongCardActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivityNew;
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
import com.evvinia.sdkwallet.activity.TonglianCardActivity;
import com.evvinia.sdkwallet.activity.TonlianIntegralActivityAip;
import com.evvinia.sdkwallet.activity.WalletBalanceAgreementActivity;
import com.evvinia.sdkwallet.adapter.TotalAssetsAdapter;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.StatusBarUtil;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.ui.TlPullToRefreshScrollView;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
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
 * 功能：我的钱包
 */
public class MyPointsWalletActivity extends BaseActivity2 implements
        View.OnClickListener, ActionCallback {
    /**
     * Set in init to the application context rather than the activity, and used for colour lookups
     * and for the red-envelope balance request.
     */
    private Context mContext;
    private ImageView img_back_close_page;
    private LinearLayout lly_handle_amount;

    private TextView txt_bank_card_count;
    private TextView tv_wallet_amount, tv_points_amount, tv_tlk_amount,
            tv_name_verify, tv_dlje, tv_open_amount, tv_open_des,
            tv_open_amount_des, btn_view_detail, tv_open_dlje,
            tv_year_limit_info, tv_year_limit_hint;
    private CheckBox cb_year_limit_hint;
    private RelativeLayout cloud_bill_tv, rel_bank_card_count, rl_setting,
            rl_retrieve_pwd, rl_account_real_name, rl_call_phone,
            rll_tlk, rll_wallet;
    private RelativeLayout rlShareFriend, rll_tips;
    private RelativeLayout rl_user_feed_back;

    private TlPullToRefreshListView prlv_total_assets;
    private TlPullToRefreshScrollView prsv_pull_account_info;

    private TotalAssetsAdapter cloudItemAdapter;
    /**
     * Adapter rows. vType 1 is the header whose totalAssets field getAllAmount writes, vType 2 is
     * a title row that showAmount leaves alone, vType 3 is a pair of cells, vType 4 is a single
     * wide cell, and vType 5 is a trailing row. Each side (left, right) holds an AccountsInfoVo, a
     * PersonalAssetsVo, a List<AccountsInfoVo> or null, and every lookup below tests the runtime
     * type before casting.
     */
    private List<TotalAssetsItemVo> mListItems = Collections
            .synchronizedList(new ArrayList<TotalAssetsItemVo>());
    private Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
    /**
     * Bank cards from the last account reply, filled by getBankInfo and read when the bank card
     * row is clicked.
     */
    private List<AccountsInfoVo> mBankListItems = Collections.synchronizedList(new ArrayList<AccountsInfoVo>());

    private Button btn_open;// 长按钮

    /**
     * The aType 1 item after the CASH object has been applied to it. It is passed as the
     * "cashItem" extra and stays null until the first successful account reply.
     */
    private AccountsInfoVo outCashItem;
    private boolean isWalletOpen = false;//钱包是否开通
    private boolean isTlkOpen = false;//卡账户是否开通
    private LinearLayout rll_banner_amount;
    private long dlje;//待领金额

    public final int WALLET_RESULT_CODE = 1;

    private void GetFinanceProductTrustLoginParams(String jGBH, int fLAG) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("JGBH", jGBH);
        params.putInt("FLAG", fLAG);
    }

    /**
     * 账户当前钱包状态
     */
    long accountState;
    /**
     * 钱包可用金额
     */
    long accountAmount;
    /**
     * 钱包可用年限额度
     */
    long availableYearLimit;

    /**
     * Binds the list to mListItems, so the placeholder rows must be built before the adapter is
     * created. It then sends the first account request, showing the loading dialog first.
     */
    private void initTotalAssets() {
        prlv_total_assets = (TlPullToRefreshListView) findViewById(R.id.prlv_total_assets);
        initDefultData();
        // The adapter is given the same list object, so every later change to mListItems needs
        // notifyDataSetChanged to show up.
        cloudItemAdapter = new TotalAssetsAdapter(MyPointsWalletActivity.this,
                mListItems);
        cloudItemAdapter.setCellClickListener(cellClick);
        prlv_total_assets.setAdapter(cloudItemAdapter);
        prlv_total_assets.setShowIndicator(false);
        prlv_total_assets.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        prlv_total_assets
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Resetting to placeholders before the request drops any card row appended
                        // by the previous reply and returns every amount to -1 until new values
                        // arrive.
                        initDefultData();
                        cloudItemAdapter.notifyDataSetChanged();
                        showLoadingDialog();
                        doGetAccountInfo();
                    }
                });

        // 从钱包初始化页面各种操作需要重新初始化数据
        SessionCache.dirty = false;
        // The flag is cleared before this first fetch, so onResume only reloads if something sets
        // SessionCache.dirty to true again after this point.
        showLoadingDialog();
        doGetAccountInfo();
    }

    /**
     * The adapter reports which view inside a cell was tapped. The view's tag is the left or right
     * object of that row and is handed to onItemClick unchanged.
     */
    TotalAssetsAdapter.CellClickListener cellClick = new TotalAssetsAdapter.CellClickListener() {
        @Override
        public void onCellClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_add_account) {
                toActivity(AddAccountActivity.class);
            } else if (id == R.id.layout_left || id == R.id.layout_right
                    || id == R.id.ll_lcb_info) {
                onItemClick(v.getTag());
            }
        }

        @Override
        public void showAmount(boolean checked) {
            // Persisted under the same key that initDefultData reads, so the show or hide choice
            // survives a refresh and a restart. Title rows (vType 2) keep their own isShow value.
            PrefUtil.put("totalAssetsIsShow", checked);
            for (TotalAssetsItemVo item : mListItems) {
                if (item.vType != 2)
                    item.isShow = checked;
            }
            cloudItemAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Maps SessionCache.safetyLevel to the label. Levels 2 and 3 give one text, 4 gives another,
     * and 1 or lower gives the prompt text. A level of 5 or more reaches the "> 1" branch and
     * returns, leaving the text set by the layout or an earlier call. The colour is set before the
     * checks, so it applies in every case.
     */
    private void accountCertification() {
        tv_name_verify.setTextColor(ContextCompat.getColor(mContext,
                R.color.tip_color));
        if (SessionCache.safetyLevel == 2 || SessionCache.safetyLevel == 3) {
            tv_name_verify.setText("初级认证");
        } else if (SessionCache.safetyLevel == 4) {
            tv_name_verify.setText("高级认证");
        } else if (SessionCache.safetyLevel > 1) {
            return;
        } else {
            tv_name_verify.setText("去认证");
        }
    }

    /**
     * Rebuilds the rows in a fixed order: header; title; wallet (aType 1) with points (2); welfare
     * points (12) with card (3); red envelope (13) alone; wide "F" cell; "C" with "B"; "I" with
     * "M"; a second title; and the vType 5 row. The lookups by aType and the card-list swap depend
     * on these placeholders being present.
     */
    private void initDefultData() {
        // Defaults to showing amounts when the user has never toggled them.
        boolean isShow = PrefUtil.getBoolean("totalAssetsIsShow", true);
        mListItems.clear();
        mListItems.add(new TotalAssetsItemVo(isShow,
                1));
        mListItems.add(new TotalAssetsItemVo(false, 2,
                "星云账户"));
        AccountsInfoVo walletBalanceVo = new AccountsInfoVo(0, "钱包余额");
        walletBalanceVo.setaType(1);
        // -1 marks a value not yet loaded. getAmount leaves it out of the total, and onItemClick
        // ignores taps on it.
        walletBalanceVo.setAmount(-1l);
        AccountsInfoVo pointsVo = new AccountsInfoVo(0, "星云积分");
        pointsVo.setaType(2);
        pointsVo.setAmount(-1l);
        mListItems.add(new TotalAssetsItemVo(isShow,
                3, walletBalanceVo, pointsVo));

        AccountsInfoVo fuLiPointsVo = new AccountsInfoVo(0, "福利积分");
        fuLiPointsVo.setaType(12);
        fuLiPointsVo.setAmount(-1l);
        AccountsInfoVo aipVo = new AccountsInfoVo(0, "星云卡");
        aipVo.setaType(3);
        aipVo.setAmount(-1l);
        mListItems.add(new TotalAssetsItemVo(isShow,
                3, fuLiPointsVo, aipVo));
        // 红包账户
        AccountsInfoVo hbVo = new AccountsInfoVo(0, "礼金账户");
        hbVo.setaType(13);
        hbVo.setAmount(-1l);
        mListItems
                .add(new TotalAssetsItemVo(isShow,
                        3, hbVo, null));
        // The third argument is the LCBK key that getLCData and onItemClick match on. This row is
        // vType 4, and getLCData searches only vType 3 rows, so that lookup never returns it.
        PersonalAssetsVo lcbVo = new PersonalAssetsVo(2, "理财宝", "F");
        lcbVo.setKYYE(-1l);
        mListItems.add(new TotalAssetsItemVo(isShow,
                4, lcbVo, null));
        PersonalAssetsVo plcVo = new PersonalAssetsVo(2, "定期理财", "C");
        plcVo.setKYYE(-1l);
        PersonalAssetsVo bklcVo = new PersonalAssetsVo(2, "银行理财", "B");
        bklcVo.setKYYE(-1l);
        mListItems.add(new TotalAssetsItemVo(isShow,
                3, plcVo, bklcVo));
        PersonalAssetsVo ylcVo = new PersonalAssetsVo(2, "预约理财", "I");
        ylcVo.setKYYE(-1l);
        PersonalAssetsVo msVo = new PersonalAssetsVo(2, "基金超市", "M");
        msVo.setKYYE(-1l);
        mListItems.add(new TotalAssetsItemVo(isShow,
                3, ylcVo, msVo));
        // Unlike the other rows, this title is always built with isShow true, whatever the saved
        // preference is.
        mListItems.add(new TotalAssetsItemVo(true, 2,
                "其他账户"));
        // The trailing row is removed and replaced when an account reply brings a shitong or
        // health card row.
        mListItems.add(new TotalAssetsItemVo(false,
                5));
    }

    /**
     * Keyed by SessionCache.userId, while the other requests use accountUserId. The reply returns
     * under the tag "getAccountInfo".
     */
    private void doGetAccountInfo() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1006_0004_11(this, params, new ActionResponseHandler(this,
                "getAccountInfo"));

    }

    /**
     * The action string becomes the reply tag. Both callers pass "authenticationQuery", whose
     * reply leads to openAccount.
     */
    private void getAuthenticationQuery(String action) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this,
                action));
    }

    /**
     * 保存银行卡的信息
     *
     * @param body
     */
    private void getBankInfo(RequestParams body) {
        // 保存银行卡的信息
        mBankListItems.clear();
        // The caller must pass a body that has ZHXX, because optObject's result is used without a
        // null check. With two cards the label shows 2 plus its unit, SessionCache.retryCount
        // becomes 2 (init uses it to pre-fill the label next time), and two AccountsInfoVo entries
        // are added. When BANKCARD is missing or empty the list stays empty, the label switches to
        // the unbound text, and retryCount keeps its earlier value.
        RequestParams ZHXX = body.optObject("ZHXX");
        JsonArray bankArray = ZHXX.optArray("BANKCARD");
        if (bankArray != null && bankArray.size() > 0) {

            int bankSize = bankArray.size();
            txt_bank_card_count.setTextColor(ContextCompat.getColor(mContext,
                    R.color.tip_color));
            SessionCache.retryCount = bankSize;
            txt_bank_card_count.setText(bankSize + "张");


            for (int i = 0; i < bankArray.size(); i++) {
                RequestParams bankcard = bankArray.optObject(i);
                AccountsInfoVo vo = new AccountsInfoVo(
                        0, "银行卡");
                vo.setBankcard(bankcard);
                mBankListItems.add(vo);
            }
        }
        if (mBankListItems.size() == 0) {
            txt_bank_card_count.setText("未绑卡");
        }
    }

    /**
     * 取出账户信息
     *
     * @param aType 账户类型，如1-钱包余额、2-积分、12-福利积分、13-礼金账户
     * @return
     */
    private AccountsInfoVo getAccountData(int aType) {
        // Scans only vType 3 rows and checks left before right, returning the first single
        // AccountsInfoVo whose aType matches. Once the account reply swaps the aType 3 placeholder
        // for a List, getAccountData(3) returns null and getListData(3) must be used instead.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 == item.vType) {
                if (null != item.left && item.left instanceof AccountsInfoVo
                        && ((AccountsInfoVo) item.left).getaType() == aType) {
                    return (AccountsInfoVo) item.left;
                } else if (null != item.right
                        && item.right instanceof AccountsInfoVo
                        && ((AccountsInfoVo) item.right).getaType() == aType) {
                    return (AccountsInfoVo) item.right;
                }
            }
        }
        return null;
    }

    /**
     * 取出卡类账户列表
     *
     * @param aType 账户类型，如7-事通卡、8-健康卡
     * @return
     */
    private List<AccountsInfoVo> getListData(int aType) {
        // Finds a side that holds a non-empty List whose first element has the given aType. The
        // list is assumed to hold one card type only. Empty lists and rows other than vType 3 are
        // skipped, so the result is null until the account reply installs the list.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 == item.vType
                    && null != item.left
                    && item.left instanceof List
                    && !((List<AccountsInfoVo>) item.left).isEmpty()
                    && ((List<AccountsInfoVo>) item.left).get(0).getaType() == aType) {
                return (List<AccountsInfoVo>) item.left;
            }
            if (3 == item.vType
                    && null != item.right
                    && item.right instanceof List
                    && !((List<AccountsInfoVo>) item.right).isEmpty()
                    && ((List<AccountsInfoVo>) item.right).get(0).getaType() == aType) {
                return (List<AccountsInfoVo>) item.right;
            }
        }
        return null;
    }

    /**
     * 取出理财账户信息
     *
     * @return
     */
    private PersonalAssetsVo getLCData(String LCBK) {
        // Matches PersonalAssetsVo cells in vType 3 rows by their LCBK key, checking left before
        // right, and returns null when none matches.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 == item.vType) {
                if (null != item.left
                        && item.left instanceof PersonalAssetsVo
                        && ((PersonalAssetsVo) item.left).getLCBK().equals(LCBK))
                    return (PersonalAssetsVo) item.left;
                else if (null != item.right
                        && item.right instanceof PersonalAssetsVo
                        && ((PersonalAssetsVo) item.right).getLCBK().equals(LCBK))
                    return (PersonalAssetsVo) item.right;
            }
        }
        return null;
    }

    /**
     * 获取总资产项
     *
     * @param vType
     * @return
     */
    private TotalAssetsItemVo getTotalAssetsData(int vType) {
        // Returns the first row of that vType. Because initDefultData always puts the vType 1
        // header first, getTotalAssetsData(1) is the header.
        for (TotalAssetsItemVo item : mListItems) {
            if (vType == item.vType) {
                return item;
            }
        }
        return null;
    }

    /**
     * 计算总资产
     */
    private void getAllAmount() {
        // Adds getAmount of both sides of every row, and null sides add 0. For example, a wallet
        // of 10000 with 2000 frozen plus 500 points, with everything else still -1, gives 8500 in
        // the header. A sum below zero leaves the header's previous value in place. The adapter is
        // refreshed either way.
        Long totalAssets = (long) 0;
        for (TotalAssetsItemVo item : mListItems) {
            totalAssets += getAmount(item.left);
            totalAssets += getAmount(item.right);
        }
        if (totalAssets >= 0) {
            Long total = totalAssets;
            getTotalAssetsData(1).totalAssets = total;
        }
        cloudItemAdapter.notifyDataSetChanged();
    }

    /**
     * 累加金额
     *
     * @return
     */
    private long getAmount(Object item) {
        // Returns what one cell adds to the total, never counting a negative placeholder. A list
        // is judged by the aType of its first element: types 4, 9 and 10 add nothing, types 3, 7
        // and 8 add each non-negative card amount, and any other type is logged and adds 0. A
        // single aType 1 account adds amount minus frozen amount, any other single account adds
        // its amount, and a PersonalAssetsVo adds its KYYE.
        long amount = 0l;
        if (null == item) {
            return 0l;
        } else if (item instanceof java.util.List) {
            java.util.List<AccountsInfoVo> list = (java.util.List<AccountsInfoVo>) item;
            if (null == list || list.isEmpty()) {
                return 0l;
            } else {
                AccountsInfoVo accountsItem = list.get(0);
                if (accountsItem.getaType() == 4) {//不算余额
                    return 0l;
                } else if (accountsItem.getaType() == 9) {//不算余额
                    return 0l;
                } else if (accountsItem.getaType() == 10) {//不算余额
                    return 0l;
                }
                else if (accountsItem.getaType() == 3) {
                    for (AccountsInfoVo acc : list) {
                        if (acc.getAmount() < 0)//如果金额小于0，跳过
                            continue;
                        amount += acc.getAmount();
                    }
                } else if (accountsItem.getaType() == 7) {//事通卡
                    for (AccountsInfoVo acc : list) {
                        if (acc.getAmount() < 0)//如果金额小于0，跳过
                            continue;
                        amount += acc.getAmount();
                    }
                } else if (accountsItem.getaType() == 8) {//健康卡
                    for (AccountsInfoVo acc : list) {
                        if (acc.getAmount() < 0)//如果金额小于0，跳过
                            continue;
                        amount += acc.getAmount();
                    }
                } else {
                    Logger.log(TAG, "未知列表账户类型 金额计算");
                }
            }
        } else if (item instanceof AccountsInfoVo) {
            AccountsInfoVo asset = ((AccountsInfoVo) item);
            if (asset.getAmount() < 0)//如果金额小于0，跳过
                return 0l;
            // Only the wallet balance subtracts its frozen part. For example, 10000 with 2500
            // frozen adds 7500, while a points account with the same numbers would add 10000.
            if (asset.getaType() == 1)
                amount += asset.getAmount() - asset.getFreezeAmount();
            else
                amount += asset.getAmount();
        } else if (item instanceof PersonalAssetsVo) {
            PersonalAssetsVo asset = ((PersonalAssetsVo) item);
            if (asset.getKYYE() < 0)
                return 0l;
            amount += asset.getKYYE();
        } else {
            Logger.log(TAG, "未知账户类型金额计算");
        }
        return amount;
    }

    /**
     * 添加卡余额
     *
     * @param resultJa
     */
    private void addAIPAmount(JsonArray resultJa) {
        // Returns early when the card list has not been installed yet. Each reply record is
        // matched to cards by its TLKH value, records without one are skipped, and a matched
        // card's amount is added after setAllinpaycardAmount updates it. For example, replies for
        // cards A and B reporting 300 and 200 store 500 under TLK_AMOUNT.
        List<AccountsInfoVo> aipItem = getListData(3);
        if (null == aipItem) {
            return;
        }

        long aipTotalAmount = 0l;
        for (int i = 0; i < resultJa.size(); i++) {
            RequestParams jo = resultJa.optObject(i);
            String tlkh = jo.optString("TLKH");
            if (StringUtils2.isEmpty(tlkh)) {
                continue;
            }
            for (AccountsInfoVo item : aipItem) {
                if (tlkh.equals(item.getAccountNo())) {
                    item.setAllinpaycardAmount(jo);
                    aipTotalAmount += item.getAmount();
                }
            }
        }
        PrefUtil.put("TLK_AMOUNT", aipTotalAmount);
    }

    /**
     * 添加事通卡余额
     *
     * @param resultJa
     */
    private void addSTAmount(JsonArray resultJa) {
        // Does nothing until the account reply has installed the aType 7 list. Card numbers are
        // compared with equals, so they must match exactly.
        List<AccountsInfoVo> stItems = getListData(7);
        if (null == stItems) {
            return;
        }
        for (AccountsInfoVo item : stItems) {
            if (resultJa.optObject(0).optString("STKH").equals(item.getAccountNo()))
                item.setShitongcardAmount(resultJa.optObject(0));
        }
    }

    /**
     * 添加健康卡余额
     *
     * @param healthCardAmount
     */
    private void addHealthAmount(Long healthCardAmount) {
        // The health reply carries a single KYYE value, and the same amount is written to every
        // health card.
        List<AccountsInfoVo> items = getListData(8);
        if (null == items) {
            return;
        }
        for (AccountsInfoVo item : items) {
            item.setHealthcardAmount(healthCardAmount);
        }
    }

    /**
     * 发送红包金额查询请求
     *
     * @param bdkh
     */
    private void doQueryHBAmount(String bdkh) {
        // BDKH is the account number of the aType 13 item. The reply is handled under
        // "doQueryHBAmountBalance".
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("BDKH", bdkh);
        WalletApi.invoke1006_0006_21(mContext, params, new ActionResponseHandler(this,
                "doQueryHBAmountBalance"));
    }

    /**
     * 发送卡金额查询请求
     *
     * @param tlkh
     */
    private void doQueryEvviniaCard(String tlkh) {
        // tlkh may be several card numbers joined by commas, so one request covers all cards. Its
        // reply lists them under WBKLB.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLKH", tlkh);
        WalletApi.invoke1006_0006_01(mActivity, params, new ActionResponseHandler(this,
                "queryEvviniaCard"));
    }

    /**
     * 健康卡查询
     */
    private void doQueryHealthCard() {
        // Sends no card number; a single query returns one KYYE that is applied to all health
        // cards.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0006_12(mActivity, params, new ActionResponseHandler(this,
                "queryHealthCard"));
    }

    /**
     * 事通卡查询
     *
     * @param tlkh
     */
    private void doQueryShiTongCard(String tlkh) {
        // Called once for each shitong card, so several replies tagged "querySTCard" can arrive in
        // any order.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("STKH", tlkh);
        WalletApi.invoke1006_0006_11(mActivity, params, new ActionResponseHandler(this,
                "querySTCard"));
    }

    /**
     * 查询服务器时间
     */
    private void getServerTime() {
        // The reply's HTSJ value decides whether the withdrawal screen may open.
        WalletApi.invoke1006_0004_37(mActivity, new RequestParams(), new ActionResponseHandler(this,
                "getServerTime"));
    }

    /**
     * Binds the views, then shows values cached from the last session before any network reply
     * arrives. isWalletOpen and isTlkOpen are read from preferences before showView so the banner
     * layout matches the last known state. dlje is still 0 here, so showView hides both dlje
     * views. initTotalAssets runs last and sends the account request.
     */
    @Override
    public void init() {
        this.getTitlebarView().setVisibility(View.GONE);
        mContext = getApplicationContext();
        img_back_close_page = (ImageView) findViewById(R.id.img_back_close_page);
        img_back_close_page.setOnClickListener(this);

        tv_wallet_amount = (TextView) findViewById(R.id.tv_wallet_amount);
        tv_tlk_amount = (TextView) findViewById(R.id.tv_tlk_amount);
        tv_points_amount = (TextView) findViewById(R.id.tv_points_amount);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), false);

        tv_open_amount = (TextView) findViewById(R.id.tv_open_amount);
        tv_open_amount_des = (TextView) findViewById(R.id.tv_open_amount_des);
        // SessionCache.lastAction holds the formatted wallet amount written by the previous
        // successful account reply.
        if (!StringUtils2.isEmpty(SessionCache.lastAction)) {
            tv_open_amount.setText(SessionCache.lastAction);
        }
        tv_open_amount.setOnClickListener(this);

        rll_tlk = (RelativeLayout) findViewById(R.id.rll_tlk);
        rll_tlk.setOnClickListener(this);
        rll_wallet = (RelativeLayout) findViewById(R.id.rll_wallet);
        rll_wallet.setOnClickListener(this);
        lly_handle_amount = (LinearLayout) findViewById(R.id.lly_handle_amount);
        rll_banner_amount = (LinearLayout) findViewById(R.id.rll_banner_amount);//带可开通和已经开通状态的父控件
        tv_open_dlje = (TextView) findViewById(R.id.tv_open_dlje);//待领金额
        tv_open_des = (TextView) findViewById(R.id.tv_open_des);//可开通钱包余额
        btn_open = (Button) findViewById(R.id.btn_open);//立即开通
        btn_open.setOnClickListener(this);
        tv_open_amount_des = (TextView) findViewById(R.id.tv_open_amount_des);//钱包 金额
        btn_view_detail = (TextView) findViewById(R.id.btn_view_detail);//查看预算明细
        btn_view_detail.setOnClickListener(this);
        tv_open_dlje = (TextView) findViewById(R.id.tv_open_dlje);//有XXXX元待领取
        tv_dlje = (TextView) findViewById(R.id.tv_dlje);//已经开通下的待领金额
        tv_dlje.setOnClickListener(this);
        rll_tips = (RelativeLayout) findViewById(R.id.rll_tips);//小贴士
        tv_year_limit_info = (TextView) findViewById(R.id.tv_year_limit_info);//剩余可用年度额度
        cb_year_limit_hint = (CheckBox) findViewById(R.id.cb_year_limit_hint);//问号提示
        cb_year_limit_hint.setOnClickListener(this);
        tv_year_limit_hint = (TextView) findViewById(R.id.tv_year_limit_hint);//年度额度使用情况提示

        cloud_bill_tv = (RelativeLayout) findViewById(R.id.SETT0013);
        cloud_bill_tv.setOnClickListener(this);

        // 保存银行卡的信息
        txt_bank_card_count = (TextView) findViewById(R.id.txt_bank_card_count);
        // retryCount holds the bank card count stored by the last getBankInfo. At 0 the layout's
        // default text is kept.
        if (SessionCache.retryCount != 0) {
            txt_bank_card_count.setText(SessionCache.retryCount + "张");
        }
        rel_bank_card_count = (RelativeLayout) findViewById(R.id.rel_bank_card_count);// 银行卡张数布局
        rel_bank_card_count.setOnClickListener(this);

        //实名认证
        tv_name_verify = (TextView) findViewById(R.id.tv_name_verify);
        rl_account_real_name = (RelativeLayout) findViewById(R.id.rl_account_real_name);
        rl_account_real_name.setOnClickListener(this);

        // 设置
        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);
        // 找回密码
        rl_retrieve_pwd = (RelativeLayout) findViewById(R.id.rl_retrieve_pwd);
        rl_retrieve_pwd.setOnClickListener(this);

        // 客服电话
        rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
        rl_call_phone.setOnClickListener(this);
        // The customer service row is only made visible when AppConfig.contactServiceOpen is set.
        if (AppConfig.contactServiceOpen) {
            rl_call_phone
                    = (RelativeLayout) findViewById(R.id.rl_call_phone);
            rl_call_phone.setOnClickListener(this);
            rl_call_phone.setVisibility(View.VISIBLE);
        }

        prsv_pull_account_info = (TlPullToRefreshScrollView) findViewById(R.id.prsv_pull_account_info);
        prsv_pull_account_info.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pulling the scroll view also refreshes the certification label and resets the rows.
        // Unlike the list's pull handler, it shows no loading dialog.
        prsv_pull_account_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                accountCertification();
                initDefultData();
                cloudItemAdapter.notifyDataSetChanged();
                doGetAccountInfo();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        // These preference keys must be spelled exactly as they are written in onActionCompleted,
        // or the cached state is never found.
        isWalletOpen = PrefUtil.getBoolean("IS_WALLET_OPNE", false);
        isTlkOpen = PrefUtil.getBoolean("IS_TLK_OPNE", false);
        showView();
        accountCertification();
        initTotalAssets();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_tl_my_wallet_points,
                3);
    }

    /**
     * Handles every click on this screen, including the banner and list rows registered in init
     * and showDljeView. Ids not matched here go to FunctionNavigator.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rll_tlk) {
            TonlianIntegralActivityAip.start(mActivity, PrefUtil.getLong("TL_POINTS", 0l));
        } else if (id == R.id.rll_wallet || id == R.id.rll_banner_amount
                || id == R.id.btn_open) {
            handleSkip(1);
        } else if (id == R.id.btn_recharge) {
            // The banner amount is visible only when showDljeView found the wallet open, so its
            // visibility decides between recharge and the opening agreement.
            if (tv_open_amount.getVisibility() == View.VISIBLE) {
                // 充值
                toActivity(RechargeActivityNew.class, false);
            } else {
                Intent intent = new Intent(this,
                        WalletBalanceAgreementActivity.class);
                intent.putExtra("cashItem", outCashItem);
                startActivity(intent);
            }

        } else if (id == R.id.btn_withdraw) {

            // With the wallet open, a withdrawal needs SessionCache.authenticated and then goes
            // through the trade-rule reply and the server-time reply before the cash-out screen
            // opens. Without the wallet, the authentication query leads to openAccount.
            if (tv_open_amount.getVisibility() == View.VISIBLE) {
                if (!SessionCache.authenticated) {
                    showShortToast(

                            "您尚未绑定银行卡，不能提现。");

                    return;
                }
                doGetTradeRule();
            } else {
                // 提现
                showLoadingDialog();
                getAuthenticationQuery("authenticationQuery");
            }

        } else if (id == R.id.img_back_close_page) {// 返回按钮
            finish();
        } else if (id == R.id.tv_open_amount || id == R.id.btn_view_detail) {// 查看预算明细
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            toActivity(BudgetDetailActivity.class, bundle, false);
        } else if (id == R.id.rl_call_phone) {
            ListDialog.showMenuDialog(this, null, getResources().getStringArray(R.array.contant_MM_item), null,
                    new ListDialog.ListItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 0:
                                    startActivity(new Intent(
                                            "android.intent.action.DIAL",
                                            Uri.parse("tel:90000")));
                                    break;
                                case 1:
                                    startActivity(new Intent(
                                            "android.intent.action.DIAL",
                                            Uri.parse("tel:4000000000")));
                                    break;
                            }
                        }
                    });

        } else if (id == R.id.rel_bank_card_count) {
            try {
                // With no stored bank card, the flag is set before the add-card screen opens.
                // Otherwise the whole card list is handed to the details screen.
                AccountsInfoVo item = (mBankListItems == null || mBankListItems
                        .isEmpty()) ? null : mBankListItems.get(0);

                if (item == null) {
                    FaceVerificationActivity.pendingQuery = true;
                    AddCardActivity.launch(this);
                } else {
                    MyCardDetailsActivity.start(this, mBankListItems);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_setting) {
            // 设置
            doQueryFree();
        } else if (id == R.id.rl_retrieve_pwd) {
            // 找回密码
            boolean authenticated = SessionCache.authenticated;// 绑卡
            // Chooses the reset path from SessionCache.authenticated: with a bound card the reset
            // goes through the card ("getPwdBankCard"), otherwise through an SMS code ("sendSM").
            if (authenticated) {
                doResetpassbank();
            } else {
                doSendsms();
            }
        } else if (id == R.id.rl_account_real_name) {
            // 实名认证
            toActivity(MyAuthenticationRevisionActivity.class);
        } else if (id == R.id.cb_year_limit_hint) {//问号提示
            // lastSyncTime holds the available yearly limit from the last account reply, converted
            // from cents for display.
            String hint = "根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + AmountFormat.centsToYuan(SessionCache.lastSyncTime + "") + "元；银行卡、星云积分等付款方式不受该额度限制。";
            DialogHelper dialog = new DialogHelper(this);
            // Unchecking at once makes the checkbox behave as a button that only opens the hint
            // dialog.
            cb_year_limit_hint.setChecked(false);
            dialog.showOnlyButtonDialog("", "", hint, "我知道了", (DialogHelper.OkListener) null);
        } else if (id == R.id.tv_dlje) {
            //待领金额 已经开通
            Intent intent = new Intent(this, DLJEActivity.class);
            intent.putExtra("cashItem", outCashItem);
            startActivity(intent);
        } else {
            new FunctionNavigator(this).navigateById(v.getId());

        }
    }

    /**
     * The banner is made clickable based on btn_open's visibility before this call changes it, so
     * its clickability follows the state left by the previous call. The branch then shows either
     * the opened set (amount, detail link, tips, yearly limit texts) or the unopened set
     * (description, open button).
     */
    private void showDljeView(boolean isWalletOpen) {
        if (btn_open.getVisibility() == View.VISIBLE) {
            rll_banner_amount.setClickable(true);
            rll_banner_amount.setOnClickListener(this);
        } else {
            rll_banner_amount.setClickable(false);
        }

        if (isWalletOpen) {
            String yearLimit = AmountFormat.centsToYuan(SessionCache.lastSyncTime + "");//年度额度
            tv_year_limit_info.setText("本年度剩余可支付余额：" + yearLimit + "元");//剩余可用年度金额
            tv_year_limit_hint.setText("根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + yearLimit + "元；银行卡、星云积分等付款方式不受该额度限制。");
            tv_open_des.setVisibility(View.GONE);
            tv_open_amount.setVisibility(View.VISIBLE);//金额显示
            btn_open.setVisibility(View.GONE);
            btn_view_detail.setVisibility(View.VISIBLE);//查看预算明细可见
            tv_open_amount_des.setVisibility(View.VISIBLE);//钱包 金额显示
            rll_tips.setVisibility(View.VISIBLE);
            tv_open_dlje.setVisibility(View.GONE);//待领金额不可见
        } else {
            tv_open_des.setVisibility(View.VISIBLE);//未开通状态 可开通钱包余额显示
            tv_open_amount.setVisibility(View.GONE);
            btn_open.setVisibility(View.VISIBLE);//立即开通按钮显示
            btn_view_detail.setVisibility(View.GONE);//查看预算明细
            tv_open_amount_des.setVisibility(View.GONE);//钱包 金额
            rll_tips.setVisibility(View.GONE);
            tv_open_dlje.setVisibility(View.VISIBLE);//待领金额显示

        }
        // A positive dlje overrides the visibility set above. With the wallet closed it is shown
        // in the banner and the button text changes. With the wallet open it appears only in
        // tv_dlje, which leads to DLJEActivity.
        if (dlje > 0) {
            if (!isWalletOpen) {
                tv_open_dlje.setVisibility(View.VISIBLE);//待领金额显示
                tv_open_dlje.setText("有" + AmountFormat.centsToYuan(dlje + "") + "元待领取");
                tv_open_dlje.setTextSize(16);
                tv_open_des.setText("领取需开通钱包余额");//领取需开通钱包余额
                tv_open_des.setTextSize(12);
                btn_open.setText("立即领取");
            } else {
                tv_open_dlje.setVisibility(View.GONE);//待领金额不可见
                tv_dlje.setVisibility(View.VISIBLE);//已经开通下的待领金额显示
                tv_dlje.setText(AmountFormat.centsToYuan(dlje + "") + "元待领取 >");
            }
        } else {
            tv_open_dlje.setVisibility(View.GONE);
            tv_dlje.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner from preferences rather than from mListItems. With the wallet open,
     * tv_open_amount shows TL_POINTS plus WALLET_AMOUNT; for example, 300 and 1200 show 1500 cents
     * converted, while tv_wallet_amount shows only 1200. When called after an account reply, this
     * replaces the wallet-only amount written there just before.
     */
    private void showView() {
        tv_points_amount.setText(PrefUtil.getLong("TL_POINTS", 0l) + "点");//积分
        if (isWalletOpen) {
            long walletamount = PrefUtil.getLong("TL_POINTS", 0l) + PrefUtil.getLong("WALLET_AMOUNT", 0l);
            tv_open_amount.setText(AmountFormat.centsToYuan(walletamount + ""));//钱包余额
            tv_wallet_amount.setText(AmountFormat.centsToYuan(PrefUtil.getLong("WALLET_AMOUNT", 0l) + ""));//钱包余额
        } else {
            tv_wallet_amount.setText("立即开通");//钱包余额
        }
        if (dlje > 0) {
            if (!isWalletOpen) {
                tv_open_dlje.setText("有" + AmountFormat.centsToYuan(dlje + "") + "元待领取");
                tv_open_dlje.setTextSize(16);
                tv_open_des.setText("领取需开通钱包余额");//领取需开通钱包余额
            } else {
                tv_open_dlje.setVisibility(View.VISIBLE);
                tv_dlje.setVisibility(View.VISIBLE);
                tv_dlje.setText(AmountFormat.centsToYuan(dlje + "") + "元待领取 >");
            }
        } else {
            tv_open_dlje.setVisibility(View.GONE);
            tv_dlje.setVisibility(View.GONE);
        }
        // Visibility is decided last here, so the visibility set in the dlje block above can be
        // changed by showDljeView.
        showDljeView(isWalletOpen);//是否已经开通了钱包的金额显示状态

    }

    /**
     * An account state (ZHZT, stored in timeoutEnd) of 3 opens the pause-state screen for a
     * result. Otherwise an open wallet goes to the balance screen with isWalletOpen and dlje, and
     * a closed one goes to the agreement screen with outCashItem, which is null before the first
     * reply.
     */
    private void handleSkip(int requestCode) {
        // 钱包账户
        if (SessionCache.timeoutEnd == 3) {//暂停状态
            Intent intent = new Intent(this, ChangeAccountPauseStateActivity.class);
            startActivityForResult(intent, requestCode);
        } else if (isWalletOpen) {
            //如果已经开通了
            Intent intent = new Intent(mActivity, BalanceAccountActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isWalletOpen", isWalletOpen);
            bundle.putLong("dlje", dlje);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(this, WalletBalanceAgreementActivity.class);
            intent.putExtra("cashItem", outCashItem);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 runs handleSkip again with the same request code. timeoutEnd is not
        // changed here, so a state still at 3 opens the pause screen again.
        if (resultCode == 100) {
            handleSkip(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp calls registered with this activity as their tag, so their replies do not
        // reach views that have been destroyed.
        OkHttp3Utils.getInstance().cancelTag(this);
    }

    /**
     * 发送提现交易规则查询请求
     */
    private void doGetTradeRule() {
        // Sends fixed business codes with the wallet merchant number. The reply is handled under
        // "getTradeRule", which checks for a usable savings card before asking for the server
        // time.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", "50");
        params.put("YWZL", "5001");
        params.put("DDLX", "5");//提现
        params.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_11(mActivity, params,
                new ActionResponseHandler(this, "getTradeRule"));

    }

    /**
     * Uses the key "userId" instead of YHBH. The reply supplies card and phone details for the
     * reset screen.
     */
    private void doResetpassbank() {
        RequestParams params = new RequestParams();
        params.put("userId", SessionCache.accountUserId);// 用户ID
        WalletApi.invoke1006_0004_40(mActivity, params, new ActionResponseHandler(this,
                "getPwdBankCard"));
    }

    /**
     * Sends the code to SessionCache.loginName. The reply's FSLS value is passed to the SMS reset
     * screen.
     */
    private void doSendsms() {
        RequestParams params = new RequestParams();
        params.put("SJHM", SessionCache.loginName);
        params.put("DXLX", "qb24");
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this,
                "sendSM"));
    }

    /**
     * 查询免密金额是否为0
     */
    private void doQueryFree() {
        // 显示加载提示框
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("SFSC", SessionCache.isFirstLogin);
        // 发送查询免密金额请求
        WalletApi.invoke1006_0004_12(this, params, new ActionResponseHandler(this,
                "doQueryFree"));
    }


    /**
     * Single callback for every request sent by this screen. The tag passed to each
     * ActionResponseHandler selects the branch, and an unknown tag is ignored.
     */
    @Override
    public void onActionCompleted(RequestParams body, String tag) {
        if ("getAccountInfo".equals(tag)) {
            dismissLoadingDialog();
            prsv_pull_account_info.onRefreshComplete();
            prlv_total_assets.onRefreshComplete();
            // Bank cards are stored first. Like the lines after it, this assumes the body contains
            // ZHXX.
            getBankInfo(body);
            RequestParams ZHXX = body.optObject("ZHXX");
            //按款项类型请求待领金额结果
            RequestParams CASH = ZHXX.optObject("CASH");
            AccountsInfoVo accountItem = getAccountData(1);
            //其他账户页面的参数
            SessionCache.timeoutEnd = CASH.optLong("ZHZT");//账户状态
            if (accountItem != null) {
                accountItem.setCash(CASH);
                outCashItem = accountItem;
                dlje = accountItem.getDlje();
            }
            SessionCache.settingData = body;
            // The yearly limit from the wallet item is cached for the limit texts in showDljeView
            // and the hint dialog.
            SessionCache.lastSyncTime = accountItem.getAvailableYearLimit();
            // 钱包
            if (accountItem.isExits()) {
                Long walletamount = accountItem.getAmount()
                        - accountItem.getFreezeAmount();
                tv_open_amount.setText(AmountFormat.centsToYuan(walletamount + ""));
                PrefUtil.put("WALLET_AMOUNT", walletamount);
                SessionCache.lastAction=AmountFormat.centsToYuan(walletamount + "");
                isWalletOpen = true;
            } else {
                isWalletOpen = false;
            }
            PrefUtil.put("IS_WALLET_OPNE", isWalletOpen);
            // 福利积分
            RequestParams BONUS = ZHXX.optObject("BONUS");
            // The BONUS object is applied to the aType 2 item. Its amount minus its frozen part
            // becomes TL_POINTS, which showView and the rll_tlk click read.
            AccountsInfoVo accountItem21 = getAccountData(2);
            if (accountItem21 != null) {
                accountItem21.setBonus(BONUS);
            }
            // 积分
            if (accountItem21 != null) {
                PrefUtil.put("TL_POINTS",accountItem21.getAmount() - accountItem21.getFreezeAmount());
            }
            // 福利金
            RequestParams FLT = ZHXX.optObject("FLT");
            // FLT fills the aType 12 cell.
            AccountsInfoVo accountItem22 = getAccountData(12);
            if (accountItem22 != null) {
                accountItem22.setFLTBonus(FLT);
            }
            // 卡账户
            JsonArray jaAllinpaycards = ZHXX.optArray("ALLINPAYCARD");
            if (jaAllinpaycards != null && jaAllinpaycards.size() > 0) {
                isTlkOpen = true;
                List<AccountsInfoVo> accountItems = new ArrayList<AccountsInfoVo>();
                String tlkhStrs = "";
                for (int i = 0; i < jaAllinpaycards.size(); i++) {
                    AccountsInfoVo accountItem3 = new AccountsInfoVo(0, "星云卡");
                    accountItem3.setAllinpaycard(jaAllinpaycards.optObject(i));
                    tlkhStrs += accountItem3.getAccountNo() + ",";
                    accountItems.add(accountItem3);
                }
                for (TotalAssetsItemVo item : mListItems) {
                    if (3 != item.vType) {
                        continue;
                    }
                    if (null != item.left
                            && item.left instanceof AccountsInfoVo
                            && ((AccountsInfoVo) item.left).getaType() == 3) {
                        item.left = accountItems;
                        break;
                    } else if (null != item.right
                            && item.right instanceof AccountsInfoVo
                            && ((AccountsInfoVo) item.right).getaType() == 3) {
                        item.right = accountItems;
                        break;
                    }
                }
                // Each card adds one comma, so a non-empty string always ends with one to drop.
                if (!StringUtils2.isEmpty(tlkhStrs)) {
                    tlkhStrs = tlkhStrs.substring(0, tlkhStrs.length() - 1);
                    doQueryEvviniaCard(tlkhStrs);
                }
            } else {
                // With no cards, the placeholder is set to 0 rather than left at -1, so the cell
                // shows a value and tapping it opens the add-card screen.
                isTlkOpen = false;
                PrefUtil.put("TLK_AMOUNT", 0L);
                AccountsInfoVo tlkItem = getAccountData(3);
                if (tlkItem != null)
                    tlkItem.setAmount(0l);
            }
            PrefUtil.put("IS_TLK_OPNE", isTlkOpen);

            // 红包
            RequestParams HK = ZHXX.optObject("HK");
            // The balance is queried only for an existing red-envelope account with an account
            // number. Otherwise its amount is set to 0 so it is no longer treated as loading.
            AccountsInfoVo accountItem4 = getAccountData(13);
            if (accountItem4 != null)
                accountItem4.setHBAmount(HK);
            if (accountItem4 != null && accountItem4.isExits()
                    && !StringUtils2.isEmpty(accountItem4.getAccountNo())) {
                doQueryHBAmount(accountItem4.getAccountNo());
            } else {
                if (accountItem4 != null)
                    accountItem4.setAmount(0l);
            }

            // 事通卡
            boolean totalAssetsIsShow = PrefUtil.getBoolean(
                    "totalAssetsIsShow", true);
            // A new pair row for shitong and health cards: shitong cards go left, and health cards
            // go left when there are no shitong cards and right when there are.
            TotalAssetsItemVo totalAssetstmp = new TotalAssetsItemVo(
                    totalAssetsIsShow, 3);
            JsonArray jaSTcards = ZHXX.optArray("STCARD");
            if (jaSTcards != null && jaSTcards.size() > 0) {
                List<AccountsInfoVo> accountItemsST = new ArrayList<AccountsInfoVo>();
                List<String> stAccounts = new ArrayList<String>();
                for (int i = 0; i < jaSTcards.size(); i++) {
                    AccountsInfoVo accountItem5 = new AccountsInfoVo(0, "事通卡");
                    accountItem5.setShitongcard(jaSTcards.optObject(i));
                    stAccounts.add(accountItem5.getAccountNo());
                    accountItemsST.add(accountItem5);
                }
                totalAssetstmp.left = accountItemsST;
                for (String stCard : stAccounts) {
                    // One query is sent per shitong card, and each reply's first record is
                    // applied to the card whose number it carries.
                    doQueryShiTongCard(stCard);
                }
            }
            // 健康卡
            JsonArray jaHealthCards = ZHXX.optArray("HEALTHYCARD");
            if (jaHealthCards != null && jaHealthCards.size() > 0) {
                List<AccountsInfoVo> accountItemsHealth = new ArrayList<AccountsInfoVo>();
                for (int i = 0; i < jaHealthCards.size(); i++) {
                    AccountsInfoVo accountItem6 = new AccountsInfoVo(0, "健康卡");
                    accountItem6.setHealthcard(jaHealthCards.optObject(i));
                    accountItemsHealth.add(accountItem6);
                }
                if (totalAssetstmp.left == null) {
                    totalAssetstmp.left = accountItemsHealth;
                } else {
                    totalAssetstmp.right = accountItemsHealth;
                }
                if (!accountItemsHealth.isEmpty()) {
                    doQueryHealthCard();
                }
            }

            // The card row takes the place of the trailing vType 5 row. Because each refresh first
            // calls initDefultData, the appended row never accumulates across reloads.
            if (totalAssetstmp.left != null) {
                if (5 == mListItems.get(
                        mListItems.size() - 1).vType) {
                    mListItems.remove(mListItems.size() - 1);
                }
                mListItems.add(totalAssetstmp);
            }
            cloudItemAdapter.notifyDataSetChanged();
            // getAllAmount refreshes the adapter again after updating the header, and showView
            // re-reads the preferences written above.
            getAllAmount();
            showView();

        } else if ("queryEvviniaCard".equals(tag)) {
            // A missing or empty WBKLB marks every card with -2. Otherwise the cards are updated
            // and the total is recomputed, with failed cells contributing nothing.
            JsonArray resultJa = body.optArray("WBKLB");
            if (StringUtils2.isEmpty(resultJa)
                    || resultJa.size() <= 0) {
                List<AccountsInfoVo> items = getListData(3);
                if (null != items) {
                    for (AccountsInfoVo item : items) {
                        item.setAmount(-2l);
                    }
                }
            } else {
                addAIPAmount(resultJa);
                getAllAmount();
            }
            cloudItemAdapter.notifyDataSetChanged();
            showView();
        } else if ("querySTCard".equals(tag)) {
            JsonArray resultJa = body.optArray("WBKLB");
            if (StringUtils2.isEmpty(resultJa)
                    || resultJa.size() <= 0) {
                List<AccountsInfoVo> stItems = getListData(7);
                if (null != stItems) {
                    for (AccountsInfoVo item : stItems) {
                        item.setAmount(-2l);
                    }
                }
            } else {
                addSTAmount(resultJa);
                getAllAmount();
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("queryHealthCard".equals(tag)) {
            // optLong yields the boxed KYYE, and the isEmpty test decides between marking the
            // health cards -2 and applying the amount.
            Long resultAmount = body.optLong("KYYE");
            if (StringUtils2.isEmpty(resultAmount)) {
                List<AccountsInfoVo> items = getListData(8);
                if (null != items) {
                    for (AccountsInfoVo item : items) {
                        item.setAmount(-2l);
                    }
                }
            } else {
                addHealthAmount(resultAmount);
                getAllAmount();
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("doQueryHBAmountBalance".equals(tag)) {
            // Only the first WBKLB record is used. A missing body, list or record sets the
            // red-envelope amount to -2 instead of updating it.
            AccountsInfoVo accountItem = getAccountData(13);
            RequestParams balanceObj = null;
            if (!StringUtils2.isEmpty(body)) {
                JsonArray resultJa = body.optArray("WBKLB");
                if (!StringUtils2.isEmpty(resultJa)
                        && resultJa.size() > 0) {
                    balanceObj = resultJa
                            .optObject(0);
                }
            }
            if (StringUtils2.isEmpty(balanceObj)) {
                accountItem.setAmount(-2l);
            } else {
                accountItem.setHBAmountBalance(balanceObj);
                getAllAmount();
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("createAccount".equals(tag)) {
            dismissLoadingDialog();
            // Marks the wallet as existing and opens the balance screen with the state, amount
            // minus frozen amount, and yearly limit. isWalletOpen and the preferences are not
            // updated here.
            AccountsInfoVo accountItem = getAccountData(1);
            if (accountItem != null) {
                accountItem.setExits(true);
                cloudItemAdapter.notifyDataSetChanged();
                BalanceAccountActivity.launch(mActivity, accountItem.getAccountState(), (accountItem.getAmount() - accountItem.getFreezeAmount()), accountItem.getAvailableYearLimit());
            }
        } else if ("authenticationQuery".equals(tag)) {
            dismissLoadingDialog();
            // The parsed result is kept in SessionCache before openAccount decides which dialog to
            // show.
            SessionCache.deviceInfo = new DeviceInfo(body);
            openAccount(SessionCache.deviceInfo);
        } else if ("getTradeRule".equals(tag)) {
            // A usable card is one whose KLX is "01" and whose KYZT is not "0". Scanning keeps the
            // last such card, but only whether one exists matters here. A missing ZHXX, an empty
            // BANKCARD or no matching card each stops with a toast before the server time is
            // requested.
            SessionCache.tradeRuleData = body;
            dismissLoadingDialog();
            RequestParams ZHXX = body.optObject("ZHXX");
            if (StringUtils2.isEmpty(ZHXX)) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            JsonArray BANKCARD = ZHXX.optArray("BANKCARD");
            if (StringUtils2.isEmpty(BANKCARD) || BANKCARD.size() <= 0) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            AccountsInfoVo bankItem = null;
            for (int i = 0; i < BANKCARD.size(); i++) {
                RequestParams bankcard = BANKCARD.optObject(i);
                if (StringUtils2.isEmpty(bankcard)) {
                    continue;
                }
                if ("01".equals(bankcard.optString("KLX"))
                        && !"0".equals(bankcard.optString("KYZT"))) {
                    bankItem = new AccountsInfoVo(0,
                            "储蓄卡");
                    bankItem.setBankcard(bankcard);
                }
            }
            if (bankItem == null) {
                showShortToast("您没有可用储蓄卡，不能提现。");
                return;
            }


            // The loading dialog was dismissed above, so this second request runs without one.
            getServerTime();
        } else if ("getServerTime".equals(tag)) {
            dismissLoadingDialog();
            // HTSJ is parsed with DATETIME_FORMAT, reduced to HH:mm and parsed again, so all three
            // dates share the same base day and only the time of day is compared. For example,
            // 23:45 is after the end and shows the dialog, while exactly 7:00 or 23:30 is allowed.
            String HTSJ = body.optString("HTSJ");
            Date start = DateUtils.parseDate("HH:mm", "7:00");
            Date end = DateUtils.parseDate("HH:mm", "23:30");
            Date now = DateUtils.parseDate("HH:mm", DateUtils.formatDate(
                    "HH:mm", DateUtils.parseDate(DateUtils.DATETIME_FORMAT,
                            HTSJ)));
            if (now.before(start) || now.after(end)) {
                new DialogHelper(mActivity).showOnlyButtonDialog("", "",
                        "试运营阶段提现开放时间\n7:00-23:30", "知道了", new
                                DialogHelper.OkListener() {

                                    @Override
                                    public void onOkListener() {

                                    }
                                });


            } else {
                toActivity(CashOutActivityNew.class, false);
            }


        } else if ("getPwdBankCard".equals(tag)) {
            String phone = body.optString("MOBILE_NO");
            Bundle bundle = new Bundle();
            bundle.putString("bankcard", body.optString("cardNo"));
            bundle.putString("bankname", body.optString("bankName"));
            bundle.putString("banktype", body.optString("accountType"));
            bundle.putString("bankcode", body.optString("orgCode"));
            bundle.putString("name", SessionCache.idcardName);
            // The phone number falls back to the login name when the reply has no MOBILE_NO.
            bundle.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
            toActivity(ResettingBySafetyVerificationActivity.class, bundle, false);
        } else if ("sendSM".equals(tag)) {
            Bundle bundle = new Bundle();
            bundle.putString("FSLS", body.optString("FSLS"));
            toActivity(ResettingBySecuritySmsActivity.class, bundle, false);
        } else if ("doQueryFree".equals(tag)) {
            dismissLoadingDialog();
            SessionCache.saveSecurityInfo(true, body);
            toActivity(PayCodeSettingActivity.class);
        }
    }

    @Override
    public void onActionFailed(RequestParams body, String tag) {
        dismissLoadingDialog();
        if ("getAccountInfo".equals(tag)) {
            dismissLoadingDialog();
            prlv_total_assets.onRefreshComplete();
            // Only single AccountsInfoVo cells in vType 3 rows become -2. PersonalAssetsVo cells
            // keep -1, and the header shows -2.
            setAccountFailStatus(-2l);
            getTotalAssetsData(1).totalAssets = -2l;
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("queryEvviniaCard".equals(tag)) {
            List<AccountsInfoVo> items = getListData(3);
            if (null != items) {
                for (AccountsInfoVo item : items) {
                    item.setAmount(-2l);
                }
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("querySTCard".equals(tag)) {
            List<AccountsInfoVo> items = getListData(7);
            if (null != items) {
                for (AccountsInfoVo item : items) {
                    item.setAmount(-2l);
                }
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("queryHealthCard".equals(tag)) {
            List<AccountsInfoVo> items = getListData(8);
            if (null != items) {
                for (AccountsInfoVo item : items) {
                    item.setAmount(-2l);
                }
            }
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("doQueryHBAmountBalance".equals(tag)) {
            AccountsInfoVo accountItem = getAccountData(13);
            // Any failure of this request marks the red-envelope cell with -2.
            accountItem.setAmount(-2l);
            cloudItemAdapter.notifyDataSetChanged();
        } else if ("authenticationQuery".equals(tag) || "createAccount".equals(tag)) {
            // Shows the server's "message" field for a failed authentication query or account
            // creation.
            DialogHelper.showMessage(mActivity, body.optString("message"));
            dismissLoadingDialog();
        } else if ("doQueryFree".equals(tag)) {
            toActivity(PayCodeSettingActivity.class);
        } else {
            dismissLoadingDialog();
            cloudItemAdapter.notifyDataSetChanged();
        }
    }

    public void onActionCancel(String tag) {
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {

    }

    /**
     * Ends the scroll view's pull state once a request finishes. The list view's own refresh state
     * is ended in the account branches.
     */
    @Override
    public void onFinishReq() {
        prsv_pull_account_info.onRefreshComplete();
    }

    /**
     * Handles a tapped cell object. For a PersonalAssetsVo, only a CXJG of "2" has an effect: all
     * rows are reset and reloaded. For accounts, a list is represented by its first card, and any
     * item still at -1 is ignored. The tapped state, amount minus frozen amount and yearly limit
     * are saved to the fields before the aType switch.
     */
    public void onItemClick(Object data) {

        if (data instanceof PersonalAssetsVo) {
            PersonalAssetsVo item = (PersonalAssetsVo) data;
            if (!item.isSFJR()
                    && !StringUtils2.isEmpty(item.getBJRDZ())) {
                Bundle bundle = new Bundle();
                bundle.putString("serverUrl", item.getBJRDZ());
                bundle.putInt("loadingType", 9998);
                return;
            }
            if ("2".equals(item.getCXJG())) {// 重新刷新
                initDefultData();
                cloudItemAdapter.notifyDataSetChanged();
                showLoadingDialog();
                doGetAccountInfo();
                return;
            }
            if ("B".equals(item.getLCBK())) {
                if ("1".equals(item.getCXJG())) {
                    return;
                }
                return;
            }
            if ("C".equals(item.getLCBK()) || "F".equals(item.getLCBK())
                    || "G".equals(item.getLCBK())) {
                return;
            }
            if ("I".equals(item.getLCBK())) {
                return;
            }
            if ("M".equals(item.getLCBK())) {
                return;
            }
        } else {
            AccountsInfoVo item = null;
            boolean isList = false;
            if (data instanceof List) {
                isList = true;
                java.util.List<AccountsInfoVo> list = (java.util.List<AccountsInfoVo>) data;
                if (null != list && !list.isEmpty()) {
                    item = list.get(0);
                }
            } else if (data instanceof AccountsInfoVo) {
                item = (AccountsInfoVo) data;
            } else {
                Logger.log(TAG, "点击未知账户类型，不做处理");
                return;
            }
            if (item.getAmount() == -1l) {// 正在查询中
                return;
            }
            accountState = item.getAccountState();
            accountAmount = item.getAmount() - item.getFreezeAmount();
            availableYearLimit = item.getAvailableYearLimit();
            switch (item.getaType()) {
                case 1:
                    // 钱包余额
                    if (item.isExits()) {// 账户已存在
                        BalanceAccountActivity.launch(mActivity, item.getAccountState(), (item.getAmount() - item.getFreezeAmount()), item.getAvailableYearLimit());
                    } else {
                        showLoadingDialog();
                        getAuthenticationQuery("authenticationQuery");
                    }
                    break;
                case 3:
                    // After the account reply the aType 3 side is a list, which opens the card
                    // screen. The single placeholder remains only when there are no cards, and
                    // then the add-card screen opens with card type "11".
                    if (isList) {

                        TonglianCardActivity.start(mActivity);

                    } else {
                        Bundle b = new Bundle();
                        b.putString(AddShitongCardActivity.bindCardTypeKey, "11");
                        toActivity(AddShitongCardActivity.class, b, false);

                    }
                    break;
                case 13:
                    // A failed red-envelope cell (-2) is set back to -1 and redrawn.
                    if (-2l == item.getAmount()) {// 二次查询
                        item.setAmount(-1l);
                        cloudItemAdapter.notifyDataSetChanged();
                    } else {
                        FunctionNavigator navigator = new FunctionNavigator(this);
                    }
                    break;
            }
        }
    }

    /* ---------------------------开户开始-------------------------------- */

    /**
     * 开通钱包余额账户前的认证检查
     *
     * @param deviceInfo 认证查询结果
     */
    private void openAccount(DeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return;
        if (1 == deviceInfo.getDeviceStatus()) {// 审核中
            DialogHelper.showMessage(this, "人脸信息正在审核中，请稍后再试");
            return;
        }
        DialogHelper b = new DialogHelper(this);
        if (deviceInfo.getSignPath() >= 3) {
            b.showDoubleDialogWithTwoTitles("", "", "开通钱包余额账户，即可享受更快速、便捷的支付方式", "取消",
                    "确认", new DialogHelper.DoubleButtonListener() {

                        @Override
                        public void onRightBtnListener() {
                            showLoadingDialog();
                            createAccount();
                        }

                        @Override
                        public void onLeftBtnListener() {

                        }
                    });
        } else if (deviceInfo.isCertifiedFlag()) {
            b.showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您进行安全认证，是否现在认证？", "取消",
                    "去认证", new DialogHelper.DoubleButtonListener() {

                        @Override
                        public void onRightBtnListener() {
                            MyAuthenticationRevisionActivity
                                    .start(mActivity);
                        }

                        @Override
                        public void onLeftBtnListener() {

                        }
                    });
        } else {
            b.showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？", "取消",
                    "去添加", new DialogHelper.DoubleButtonListener() {

                        @Override
                        public void onRightBtnListener() {
                            FaceVerificationActivity.pendingQuery = true;
                            AddCardActivity.launch(mActivity);
                        }

                        @Override
                        public void onLeftBtnListener() {

                        }
                    });
        }
    }

    /**
     * 创建账户
     */
    private void createAccount() {
        // The reply returns under "createAccount", which marks the wallet item as existing and
        // opens its balance screen.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);// 用户编号
        params.put("TYKH", SessionCache.csrId);// 第三方客户号
        params.put("ZHLX", "001");// 账户类型(001为钱包账户)
        WalletApi.invoke1006_0003_01(mActivity, params, new ActionResponseHandler(this,
                "createAccount"));
    }

    /**
     * 设置账户失败状态（负数）
     */
    private void setAccountFailStatus(Long result) {
        // Writes the given code into every single AccountsInfoVo cell of vType 3 rows. Card lists
        // and PersonalAssetsVo cells are left unchanged.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 != item.vType) {
                continue;
            }
            if (null != item.left && item.left instanceof AccountsInfoVo) {
                ((AccountsInfoVo) item.left).setAmount(result);
            }
            if (null != item.right && item.right instanceof AccountsInfoVo) {
                ((AccountsInfoVo) item.right).setAmount(result);
            }
        }
    }

    /**
     * 设置理财宝账户失败状态（负数）
     */
    private void setLCFailStatus(long result) {
        // Writes the code into every PersonalAssetsVo in vType 3 rows and into the left side of
        // the vType 4 row.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 == item.vType) {
                if (null != item.left
                        && item.left instanceof PersonalAssetsVo) {
                    ((PersonalAssetsVo) item.left).setKYYE(result);
                }
                if (null != item.right
                        && item.right instanceof PersonalAssetsVo) {
                    ((PersonalAssetsVo) item.right).setKYYE(result);
                }
            } else if (4 == item.vType) {
                if (null != item.left
                        && item.left instanceof PersonalAssetsVo) {
                    ((PersonalAssetsVo) item.left).setKYYE(result);
                }
            }
        }
    }

    /**
     * 将仍在查询中的理财宝账户置为失败状态（负数）
     */
    private void setLCNULLStatus() {
        // Only cells still at -1 are set to -2, so finance cells that already loaded keep their
        // values.
        for (TotalAssetsItemVo item : mListItems) {
            if (3 == item.vType) {
                if (null != item.left
                        && item.left instanceof PersonalAssetsVo
                        && ((PersonalAssetsVo) item.left).getKYYE() == -1l) {
                    ((PersonalAssetsVo) item.left).setKYYE(-2l);
                }
                if (null != item.right
                        && item.right instanceof PersonalAssetsVo
                        && ((PersonalAssetsVo) item.right).getKYYE() == -1l) {
                    ((PersonalAssetsVo) item.right).setKYYE(-2l);
                }
            } else if (4 == item.vType) {
                if (null != item.left
                        && item.left instanceof PersonalAssetsVo
                        && ((PersonalAssetsVo) item.left).getKYYE() == -1l) {
                    ((PersonalAssetsVo) item.left).setKYYE(-2l);
                }
            }
        }
    }
    /* ---------------------------开户结束-------------------------------- */

    @Override
    public void onResume() {
        // The certification label is refreshed on every resume. A full reload happens only when
        // SessionCache.dirty is set, and the flag is cleared before the request so a second resume
        // does not repeat the fetch.
        accountCertification();
        if (SessionCache.dirty) {
            // 钱包设置有改变
            SessionCache.dirty = false;
            initDefultData();
            cloudItemAdapter.notifyDataSetChanged();
            showLoadingDialog();
            doGetAccountInfo();
        }
        super.onResume();
    }
}
