/*
 * Shows the wallet balance account screen: whether the wallet is opened, the available balance,
 * the yearly payable limit and any amount waiting to be claimed. Each server call goes through
 * WalletApi with an ActionResponseHandler tagged by an action id string, and onActionCompleted
 * dispatches the replies on that id. Account data is read from SessionCache.settingData or
 * fetched, and applyAccountInfo copies the account status into SessionCache.timeoutEnd, which
 * handleBalanceAction checks before recharge or withdrawal. Withdrawal runs as a chain: a trade
 * rule query, a savings card check, a server time query, then a 7:00–23:30 window check before the
 * cash-out screen opens.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshScrollView;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.Date;

/**
 * 金融钱包余额账户
 */
public class BalanceAccountActivityNew extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    /**
     * Shown only while the wallet is not opened; updateWalletOpenState toggles it against
     * balanceLayout and tipsLayout so that one group is visible at a time.
     */
    private LinearLayout openNowLayout;
    private LinearLayout balanceLayout;

    private Button openNowButton;
    private Button balance001Button = null;
    private Button balance002Button = null;

    private TextView balanceText = null;

    private RelativeLayout tipsLayout;

    private TextView yearLimitText;
    private CheckBox yearLimitCheckBox;
    private ImageView triangleImage;
    private TextView yearLimitHintText;
    private TextView openAmountText;
    private TextView openDescText;

    /**
     * 余额
     */
    private Long availableBalance = 0L;
    /**
     * 可支付年度额度
     */
    private Long yearLimit = 0L;
    /**
     * 账户状态
     */
    private long accountState = 0L;
    /**
     * 是否开通钱包标识
     */
    private boolean walletOpened = false;
    /**
     * 无奖励的主题标识
     */
    private boolean noRewardMode = false;

    /**
     * 待领取金额
     */
    private long pendingAmount;
    /**
     * 账户信息对象
     */
    private AccountsInfoVo cashAccountInfo;
    /**
     * 待领取金额入口
     */
    private TextView pendingAmountText;

    /**
     * 刷新容器
     */
    private TlPullToRefreshScrollView refreshScrollView;
    /**
     * The title bar's right button, fetched and restyled only once the wallet is opened.
     */
    private Button rightButton;

    /**
     * Each code picks the action in handleBalanceAction and also serves as the request code for
     * the pause-state screen, so onActivityResult can repeat the same action.
     */
    public final int RECHARGE_CODE = 1;
    public final int CASH_OUT_CODE = 2;

    /**
     * 更新余额、可支付余额的显示
     */
    private void updateBalanceView() {
        // Status 3 comes from the cash account data, and the hint dialog appears on every balance
        // refresh while that status holds.
        if (3 == accountState) {
            DialogHelper.showMessage(mActivity,
                    getResources().getString(R.string.ime_clock_account_hint));
        }

        // 余额、冻结与可支付
        balanceText.setText("￥" + AmountFormat.centsToYuan(availableBalance + ""));

        // 本年度剩余可支付限额
        String yearLimitAmount = AmountFormat.centsToYuan(yearLimit + "");
        // The summary line and the expandable hint use the same converted string, so they always
        // show the same figure.
        yearLimitText.setText("本年度剩余可支付余额：" + yearLimitAmount + "元");
        yearLimitHintText.setText("根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + yearLimitAmount
                + "元；银行卡、通联积分等付款方式不受该额度限制。");
    }

    /**
     * 根据账户是否为暂停使用状态区分转入、提现操作
     *
     * @param request
     */
    private void handleBalanceAction(int request) {
        // timeoutEnd holds the status last copied from ZHZT in applyAccountInfo. A value of 3
        // opens the pause-state screen first, passing request so that onActivityResult can resume
        // the same action on result code 100.
        if (SessionCache.timeoutEnd == 3) {
            startActivityForResult(new Intent(
                    BalanceAccountActivityNew.this,
                    ChangeAccountPauseStateActivity.class), request);
        } else {
            // Recharge opens its screen directly. Withdrawal first needs the trade rule reply, so
            // it continues asynchronously in onActionCompleted.
            if (request == RECHARGE_CODE) {
                toActivity(RechargeActivityNew.class, false);
            } else if (request == CASH_OUT_CODE) {
                // 提现取交易规则
                requestTradeRule();
            }
        }
    }

    /**
     * 显示认证状态
     *
     * @param vo
     */
    private void showAuthStatusDialog(DeviceInfo vo) {
        if (vo == null) {
            return;
        }
        // Device status 1 stops here with a message, so none of the open, authenticate or add-card
        // dialogs is shown.
        if (1 == vo.getDeviceStatus()) {
            // 审核中
            DialogHelper.showMessage(this, "人脸信息正在审核中，请稍后再试");
            return;
        }

        // 填充弹框文本
        String text = "";
        String btnOkText = "";
        DialogHelper.DoubleButtonListener listener = null;


        DialogHelper mDialogHelper = new DialogHelper(this);

        // The branches are checked in order, so signPath 3 or more wins even when the certified
        // flag is set. For example, signPath 2 with the flag set leads to the authentication
        // dialog, and signPath 2 without it leads to adding cards.
        if (vo.getSignPath() >= 3) {// 银行卡张数不少于3张时显示的内容
            // 去开通钱包余额账户
            listener = new DialogHelper.DoubleButtonListener() {

                @Override
                public void onRightBtnListener() {
                    // The loading dialog is shown here because requestCreateAccount does not show
                    // one; the createAccount reply dismisses it.
                    showLoadingDialog();
                    requestCreateAccount();
                }

                @Override
                public void onLeftBtnListener() {
                }
            };
            text = "开通钱包余额账户，即可享受更快速、便捷的支付方式";
            btnOkText = "确认";
        } else if (vo.isCertifiedFlag()) {
            // 去认证
            listener = new DialogHelper.DoubleButtonListener() {

                @Override
                public void onRightBtnListener() {
                    MyAuthenticationRevisionActivity.start(mActivity);
                }

                @Override
                public void onLeftBtnListener() {
                }
            };
            text = "开通钱包余额需要您进行安全认证，是否现在认证？";
            btnOkText = "去认证";
        } else {
            listener = new DialogHelper.DoubleButtonListener() {

                @Override
                public void onRightBtnListener() {
                    // 去添加银行卡
                    FaceVerificationActivity.pendingQuery = true;
                    AddCardActivity.launch(mActivity);
                }

                @Override
                public void onLeftBtnListener() {
                }
            };
            text = "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？";
            btnOkText = "去添加";
        }
        // Both titles are empty and the left button's listener does nothing.
        mDialogHelper.showDoubleDialogWithTwoTitles("", "", text, "取消", btnOkText, listener);
    }

    /**
     * 刷新账户余额
     *
     * @param data
     */
    private void applyAccountInfo(RequestParams data) {
        // Expects the data to carry account information under ZHXX, with the cash account under
        // CASH. Without CASH, the stored balance, limit and status stay unchanged and the view is
        // not refreshed.
        RequestParams accountsInofDataResp = data.getObject("ZHXX");
        // 现金账户信息
        RequestParams cashInfo = accountsInofDataResp.getObject("CASH");
        if (null != cashInfo) {
            // Written to the shared cache so that handleBalanceAction sees the latest status when
            // recharge or withdrawal is tapped later.
            SessionCache.timeoutEnd = cashInfo.getLong("ZHZT");
            AccountsInfoVo cashItem = new AccountsInfoVo(0,
                    "钱包余额");
            cashItem.setCash(cashInfo);
            // A second object built from the same cash data is kept in cashAccountInfo and passed
            // to DLJEActivity as the cashItem extra; cashItem itself only feeds the numbers below.
            cashAccountInfo = new AccountsInfoVo();
            cashAccountInfo.setCash(cashInfo);
            accountState = cashItem.getAccountState();
            // The shown balance excludes frozen funds. An amount of 10000 with 2500 frozen leaves
            // 7500, which updateBalanceView passes to AmountFormat.centsToYuan as the string
            // "7500".
            availableBalance = cashItem.getAmount() - cashItem.getFreezeAmount();
            yearLimit = cashItem.getAvailableYearLimit();
            updateBalanceView();

        }
    }

    /**
     * 更新钱包开通状态
     *
     * @param walletOpened 是否已开通
     */
    private void updateWalletOpenState(boolean walletOpened) {
        // The flag is persisted under the key IS_WALLET_OPNE on every call, whether or not it
        // changed.
        PrefUtil.put("IS_WALLET_OPNE", Boolean.valueOf(walletOpened));
        if (!walletOpened) {
            openNowLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.VISIBLE);
            openNowLayout.setVisibility(View.GONE);
            // The right button gets full height, wrap width, the label 明细 and this activity as its
            // click listener; the detail branch of onClick then opens BudgetDetailActivity.
            rightButton = getTitlebarView().getRightBtn();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rightButton.setLayoutParams(params);
            rightButton.setText("明细");
            rightButton
                    .setTextColor(getResources().getColor(R.color.ime_text_color0));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }
        // 有待领取金额
        if (pendingAmount > 0) {
            pendingAmountText.setVisibility(View.VISIBLE);
            openNowButton.setText("立即领取");
            pendingAmountText.setText(AmountFormat
                    .centsToYuan(pendingAmount + "") + "元待领取 >");
            // While the wallet is closed, the open panel's texts are replaced to advertise the
            // pending amount; no branch here restores them.
            if (!walletOpened) {
                openAmountText.setText("有"
                        + AmountFormat.centsToYuan(pendingAmount + "") + "元待领取");
                openAmountText.setTextSize(16);
                openDescText.setText("领取需开通钱包余额");
            }

        } else {
            pendingAmountText.setVisibility(View.GONE);
            openNowButton.setText("立即开通");
        }
    }

    /**
     * 金融钱包查询交易规则
     */
    private void requestTradeRule() {
        // Starts the withdrawal chain. The reply arrives in onActionCompleted under getTradeRule,
        // which checks the savings cards and then asks for the server time; the user id and
        // merchant number go with fixed business codes.
        showLoadingDialog();
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        data.put("YWLX", "50");
        data.put("YWZL", "5001");
        data.put("DDLX", "5");
        data.put("SHBH", SessionCache.walletShNo);
        WalletApi.invoke1006_0001_11(mActivity, data, new ActionResponseHandler(
                this, "getTradeRule"));
    }

    /**
     * 获取服务器时间
     */
    private void requestServerTime() {
        RequestParams data = new RequestParams();
        // Sends an empty request; the getServerTime branch reads only the HTSJ field of the reply.
        WalletApi.invoke1006_0004_37(mActivity, data, new ActionResponseHandler(this,
                "getServerTime"));
    }

    /**
     * Fetches account data for the current user, and the getAccountInfo branch re-applies the open
     * state and balances. It is called at start when there is no cache, on pull-down, and on
     * resume when SessionCache.dirty is set.
     */
    private void requestAccountInfo() {
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_11(mActivity, data, new ActionResponseHandler(this,
                "getAccountInfo"));
    }

    /**
     * 开通钱包余额账户
     */
    private void requestCreateAccount() {
        // Sends the user id and csrId with ZHLX 001. On success, the createAccount branch marks
        // the wallet as opened.
        RequestParams data = new RequestParams();
        data.put("YHBH", SessionCache.accountUserId);
        data.put("TYKH", SessionCache.csrId);
        data.put("ZHLX", "001");
        WalletApi.invoke1006_0003_01(mActivity, data, new ActionResponseHandler(this,
                "createAccount"));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_balance_account_new,
                3);
    }

    @Override
    public void init() {
        // Registered by simple class name, matching the removal in onDestroy.
        ActivityStack.getInstance().addActivity(
                BalanceAccountActivityNew.class.getSimpleName(), this);
        getTitlebarView().setTitle("余额");

        openNowLayout = (LinearLayout) findViewById(R.id.lly_open_immediately);
        balanceLayout = (LinearLayout) findViewById(R.id.lly_balance);

        openNowButton = (Button) findViewById(R.id.btn_open_immediately);
        openNowButton.setOnClickListener(this);

        // 充值按钮
        balance001Button = (Button) findViewById(R.id.balance_001);
        balance001Button.setOnClickListener(this);

        // 提现按钮
        balance002Button = (Button) findViewById(R.id.balance_002);
        balance002Button.setOnClickListener(this);

        // 设置按钮背景
        TlWalletSdk.getInstance().setCommonBtnBg(balance001Button, this);
        TlWalletSdk.getInstance().setCommonBtnBg(balance002Button, this);

        // 设置余额
        balanceText = (TextView) findViewById(R.id.tv_ime_balance_account);

        // 限额提示控件
        tipsLayout = (RelativeLayout) findViewById(R.id.rll_tips);
        yearLimitText = (TextView) findViewById(R.id.tv_year_limit_info);
        yearLimitCheckBox = (CheckBox) findViewById(R.id.cb_year_limit_hint);
        yearLimitCheckBox.setOnClickListener(this);
        triangleImage = (ImageView) findViewById(R.id.iv_triangle);
        yearLimitHintText = (TextView) findViewById(R.id.tv_year_limit_hint);
        openAmountText = (TextView) findViewById(R.id.tv_open_dlje);
        openDescText = (TextView) findViewById(R.id.tv_open_des);

        pendingAmountText = (TextView) findViewById(R.id.tv_dlje);
        pendingAmountText.setOnClickListener(this);

        // Without extras, the defaults stay: walletOpened false, pendingAmount 0 and noRewardMode
        // false. Inside a bundle, getLong returns 0 when dlje is absent.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            walletOpened = bundle.getBoolean("isWalletOpen", false);
            pendingAmount = bundle.getLong("dlje");
            noRewardMode = bundle.getBoolean("isNoRw", false);
        }

        // Only the recharge and withdrawal buttons are hidden in this mode.
        if (noRewardMode) {// 无奖励主题模式下
            balance001Button.setVisibility(View.GONE);
            balance002Button.setVisibility(View.GONE);
        }
        // Runs after all views are looked up because it writes to the open panel, the tips, the
        // pending-amount text and the open button.
        updateWalletOpenState(walletOpened);

        // The cached settingData avoids a network call. Without it, the balance is fetched, and
        // that reply also re-applies the open state.
        if (SessionCache.settingData == null) {
            requestAccountInfo();
        } else {
            applyAccountInfo(SessionCache.settingData);
        }

        refreshScrollView = (TlPullToRefreshScrollView) findViewById(R.id.prsv_pull_account_info);
        // Only pull-from-start is enabled, so onPullDownToRefresh alone does work and the pull-up
        // callback stays empty.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestAccountInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.btn_right) { // 明细
            Bundle b = new Bundle();
            b.putString("type", "1");
            toActivity(BudgetDetailActivity.class, b, false);
        } else if (id == R.id.btn_open_immediately) {
            if (pendingAmount > 0) {
                // The claim screen receives cashAccountInfo, which is still null if no CASH data
                // has been applied yet, and this screen then finishes.
                intent = new Intent(this, DLJEActivity.class);
                intent.putExtra("cashItem", cashAccountInfo);
                startActivity(intent);
                finish();
            } else {
                // 查询认证状态，再决定开通、认证或添加银行卡
                RequestParams data = new RequestParams();
                data.put("YHBH", SessionCache.accountUserId);
                // The reply lands in the authenticationQuery branch, which builds a DeviceInfo and
                // lets showAuthStatusDialog pick the dialog.
                WalletApi.invoke1006_0004_10(mActivity, data, new ActionResponseHandler(this,
                        "authenticationQuery"));
            }
        } else if (id == R.id.balance_002) {
            handleBalanceAction(CASH_OUT_CODE);
        } else if (id == R.id.balance_001) {
            handleBalanceAction(RECHARGE_CODE);
        } else if (id == R.id.cb_year_limit_hint) {
            // The checkbox acts as a toggle: checked shows the triangle and the long hint, and
            // unchecked hides both.
            if (yearLimitCheckBox.isChecked()) {
                triangleImage.setVisibility(View.VISIBLE);
                yearLimitHintText.setVisibility(View.VISIBLE);
            } else {
                triangleImage.setVisibility(View.GONE);
                yearLimitHintText.setVisibility(View.GONE);

            }
        } else if (id == R.id.tv_dlje) {
            // Same navigation as the open button when an amount is pending.
            intent = new Intent(this, DLJEActivity.class);
            intent.putExtra("cashItem", cashAccountInfo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the pause-state screen repeats the action named by requestCode. If
        // timeoutEnd is still 3, the pause screen opens again, and any other result code drops the
        // action.
        if (resultCode == 100) {
            handleBalanceAction(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(
                BalanceAccountActivityNew.class.getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onActionCompleted(RequestParams data, String actionId) {
        // Switches the view to the opened state without refetching the balance.
        if ("createAccount".equals(actionId)) {
            dismissLoadingDialog();
            walletOpened = true;
            updateWalletOpenState(true);
        } else if ("getTradeRule".equals(actionId)) {
            // 保存交易规则数据到缓存
            SessionCache.tradeRuleData = data;
            // 对提现对象的合法性进行校验
            RequestParams bankcardList = data.getObject("ZHXX");
            // Here ZHXX holds the bound bank cards in its BANKCARD array. A missing object and an
            // empty array both end the chain with the same toast.
            if (StringUtils2.isEmpty(bankcardList)) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            JsonArray bankcardListArray = bankcardList.getArray("BANKCARD");
            if (StringUtils2.isEmpty(bankcardListArray) || bankcardListArray.size() <= 0) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            AccountsInfoVo bankitem = null;
            // A card qualifies when KLX is "01" and KYZT is not "0", so a card with no KYZT also
            // qualifies. The last qualifying card wins, and bankitem is used only to test that one
            // exists.
            for (int i = 0; i < bankcardListArray.size(); i++) {
                RequestParams bankCard = bankcardListArray.getObject(i);
                if (StringUtils2.isEmpty(bankCard)) {
                    continue;
                }
                String klx = bankCard.getString("KLX");
                String kyzt = bankCard.getString("KYZT");
                if ("01".equals(klx) && !("0").equals(kyzt)) {
                    bankitem = new AccountsInfoVo(0,
                            "储蓄卡");
                    bankitem.setBankcard(bankCard);
                }
            }
            if (bankitem == null) {
                showShortToast("您没有可用储蓄卡，不能提现。");
                return;
            }
            // At least one usable savings card must exist before the time window is checked.
            requestServerTime();
        } else if ("getServerTime".equals(actionId)) {
            dismissLoadingDialog();
            String htsj = data.getString("HTSJ");
            // The server time is parsed with DATETIME_FORMAT, then reformatted and re-parsed as
            // HH:mm, so only the hour and minute are compared with 7:00 and 23:30.
            Date htsjDate = DateUtils.parseDate("HH:mm", DateUtils.formatDate("HH:mm",
                    DateUtils.parseDate(DateUtils.DATETIME_FORMAT, htsj)));
            Date snDate = DateUtils.parseDate("HH:mm","7:00");
            Date zeroDate = DateUtils.parseDate("HH:mm","23:30");
            // The bounds are inclusive because before and after are strict. At 07:00 or 23:30
            // CashOutActivityNew opens, while 06:59 or 23:31 shows the opening-hours dialog.
            if (htsjDate.before(snDate) || htsjDate.after(zeroDate)) {
                new DialogHelper(mActivity).showOnlyButtonDialog("", "",
                        "试运营阶段提现开放时间\n7:00-23:30", "知道了", new DialogHelper.OkListener() {
                            @Override
                            public void onOkListener() {

                            }
                        });
            } else {
                toActivity(CashOutActivityNew.class, false);
            }
        } else if ("getAccountInfo".equals(actionId)) {
            // 开通钱包余额后刷新界面
            updateWalletOpenState(walletOpened);
            // 刷新账户余额信息
            applyAccountInfo(data);
        } else if ("authenticationQuery".equals(actionId)) {// 单独的人脸认证状态查询
            dismissLoadingDialog();
            // The device info is kept in the shared cache as well as passed to the dialog.
            SessionCache.deviceInfo = new DeviceInfo(data);
            showAuthStatusDialog(SessionCache.deviceInfo);
        }
    }

    @Override
    public void onFinishReq() {
        // Ends both the loading dialog and the pull-to-refresh indicator, whichever request
        // started them.
        dismissLoadingDialog();
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onResume() {
        // The dirty flag is cleared before fetching, so each time the flag is set it triggers one
        // refresh.
        if (SessionCache.dirty) {
            SessionCache.dirty = false;
            showLoadingDialog();
            requestAccountInfo();
        }
        super.onResume();
    }

    @Override
    public void onActionFailed(RequestParams data, String actionId) {
        // Shows the server's message field for any failed action; nothing here depends on
        // actionId.
        DialogHelper.showMessage(mActivity, data.getString("message"));
    }
}
