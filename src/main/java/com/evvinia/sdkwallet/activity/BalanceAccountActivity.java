/*
 * Shows the wallet balance and the remaining annual payment limit, both held in cents, and gates
 * withdrawal. The values come from the launch extras, or, when there are none, from the account
 * info query, and refreshView draws them. A withdrawal tap first needs SessionCache.authenticated.
 * After that a chain of two requests runs: the trade rule reply must contain a usable savings
 * card, and only then is the server time fetched; the cash-out screen opens only between 7:00 and
 * 23:30 server time. The screen registers in ActivityStack under its simple class name in init and
 * removes that entry in onDestroy.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.Date;

/**
 * 余额账户
 */
public class BalanceAccountActivity extends
        BaseActivity2 implements
        View.OnClickListener, ActionCallback {

    private Button rightButton;
    // 充值
    private RelativeLayout rechargeLayout = null;
    // 提现
    private RelativeLayout withdrawLayout = null;
    // 在途金额
    private TextView imeBalanceText = null;
    // 在途金额布局
    private RelativeLayout imeBalanceLayout = null;

    private TextView clockHintText; // 封停提示
    /**
     * The chained initializer sets amount to 0L and gives yearLimit that same value, so both start
     * at zero cents.
     */
    private Long amount, yearLimit = amount = 0L; // 余额
    private TextView yearLimitInfoText; // 年度限额信息
    private CheckBox yearLimitHintCheckBox; // 年度限额信息
    private ImageView triangleImage; // 三角形
    private TextView yearLimitHintText; // 交易说明文本
    private TextView authenticationText; // 认证
    // 帐户状态
    private long accStatus = 0;

    /**
     * The caller supplies status, balance and annual limit, so init can skip the account query.
     */
    public static void launch(Activity activity, long AccStatus, long Amount, long YearLimit) {
        Intent intent = new Intent(activity, BalanceAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("accStatus", AccStatus);
        bundle.putLong("Amount", Amount);
        bundle.putLong("yearLimit", YearLimit);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void init() {

        // The key is the simple class name; onDestroy removes the same key.
        ActivityStack.getInstance().addActivity(BalanceAccountActivity.class.getSimpleName(),
                this);

        // 标题栏
        getTitlebarView().setTitleResId(R.string.balance_account_title);
        this.rightButton = getTitlebarView().getRightBtn();
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) rightButton
                .getLayoutParams();
        param1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        param1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(param1);
        rightButton.setText("明细");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        // 充值
        this.rechargeLayout = (RelativeLayout) findViewById(R.id.balance_001);
        this.rechargeLayout.setOnClickListener(this);
        // 提现
        this.withdrawLayout = (RelativeLayout) findViewById(R.id.balance_002);
        this.withdrawLayout.setOnClickListener(this);
        // 在途帐户
        this.imeBalanceText = (TextView) findViewById(R.id.tv_ime_balance_account);
        this.clockHintText = (TextView) findViewById(R.id.tv_clock_account_hint);
        this.imeBalanceLayout = (RelativeLayout) findViewById(R.id.rl_ime_balance_account);
        this.imeBalanceLayout.setOnClickListener(this);
        // 年度限额信息
        this.yearLimitInfoText = (TextView) findViewById(R.id.tv_year_limit_info);
        this.yearLimitHintCheckBox = (CheckBox) findViewById(R.id.cb_year_limit_hint);
        this.yearLimitHintCheckBox.setOnClickListener(this);
        // 三角形标志
        this.triangleImage = (ImageView) findViewById(R.id.iv_triangle);
        this.yearLimitHintText = (TextView) findViewById(R.id.tv_year_limit_hint);
        // 前往认证
        this.authenticationText = (TextView) findViewById(R.id.tv_go_authentication);
        this.authenticationText.setOnClickListener(this);

        // With no extras the account query is sent, and refreshView below first shows the zero
        // defaults until the getAccountInfo reply redraws the screen.
        if (getIntent() == null || getIntent().getExtras() == null) {
            queryAccountInfo();
        } else {
            this.accStatus = getIntent().getExtras().getLong("accStatus");
            this.amount = getIntent().getExtras().getLong("Amount");
            this.yearLimit = getIntent().getExtras().getLong("yearLimit");
        }

        refreshView();
    }

    private void refreshView() {
        // The hint is only made visible here and is never hidden again.
        if (3L == this.accStatus) {
            this.clockHintText.setVisibility(View.VISIBLE);
        }
        this.imeBalanceText.setText(AmountFormat.centsToYuan("" + this.amount)); // 余额信息
        // The same converted limit string is used in both the summary line and the explanatory
        // hint.
        String extNumStr = AmountFormat.centsToYuan("" + this.yearLimit); // 年度限额
        this.yearLimitInfoText.setText("本年度剩余可支付金额：" + extNumStr + "元");
        this.yearLimitHintText.setText("根据监管部门要求，您当前的认证等级可用于交易的账户余额为"
                + extNumStr + "元；银行卡、通联积分等付款方式不受该额度限制。");
    }

    /**
     * 查询交易规则
     */
    private void queryTradeRule() {
        // Starts the withdrawal check chain; this loading dialog is dismissed again in the server
        // time branch.
        showLoadingDialog();
        // 用户信息
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId); // 用户编号
        // Business type, business kind and order type are fixed codes for this query.
        reqParams.put("YWLX", "50");// 业务类型
        reqParams.put("YWZL", "5001");// 业务种类
        reqParams.put("DDLX", "5");
        reqParams.put("SHBH", SessionCache.walletShNo); // 商户编号
        WalletApi.invoke1006_0001_11(mActivity, reqParams,
                new ActionResponseHandler(this, "getTradeRule"));
    }

    /**
     * 查询服务器时间
     */
    private void queryServerTime() {
        RequestParams reqParams = new RequestParams();
        // The request carries no fields; only the HTSJ value of the reply is read.
        WalletApi.invoke1006_0004_37(mActivity, reqParams,
                new ActionResponseHandler(this, "getServerTime"));
    }

    /**
     * 帐户信息
     */
    private void queryAccountInfo() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("YHBH", SessionCache.accountUserId); // 用户编号
        WalletApi.invoke1006_0004_11(mActivity, reqParams, new ActionResponseHandler(
                this, "getAccountInfo"));
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        // 交易规则
        if ("getTradeRule".equals(action)) {
            // A missing ZHXX object and an empty BANKCARD array lead to the same toast and stop
            // the chain.
            RequestParams zhxx = response.optObject("ZHXX");
            if (StringUtils2.isEmpty(zhxx)) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }
            JsonArray bankCardArr = zhxx.optArray("BANKCARD");
            if (StringUtils2.isEmpty(bankCardArr) || bankCardArr.length() <= 0) {
                showShortToast("您尚未绑定储蓄卡，不能提现。");
                return;
            }

            AccountsInfoVo accountsInfoVo = null;

            // Every card is scanned; a card qualifies when KLX is "01" and KYZT is anything but
            // "0", and a later match replaces an earlier one. For example, [{KLX "02"}, {KLX "01",
            // KYZT "1"}] selects the second card.
            for (int i = 0; i < bankCardArr.length(); i++) {
                RequestParams thisBank = bankCardArr.optObject(i);
                if (StringUtils2.isEmpty(thisBank)) {
                    continue;
                }

                if ("01".equals(thisBank.optString("KLX")) &&
                        !"0".equals(thisBank.optString("KYZT"))) {
                    accountsInfoVo = new AccountsInfoVo(0, "储蓄卡");
                    accountsInfoVo.setBankcard(thisBank);
                }
            }

            // 没有储蓄卡
            if (accountsInfoVo == null) {
                // Without a qualifying card the chain stops here; only a found card leads on to
                // the server time query.
                showShortToast("您没有可用储蓄卡，不能提现。");
                return;
            }

            // 如果有储蓄卡，则查询服务器时间
            queryServerTime();
        }
        // 服务器时间
        else if ("getServerTime".equals(action)) {
            // 关闭dialog
            dismissLoadingDialog();
            // 如果有储蓄卡，则获取服务器时间,判断时间
            String serverTime = response.optString("HTSJ");
            // Only hour and minute of HTSJ survive the format to "HH:mm" and the parse back, so
            // all three dates share the same base date and compare by time of day. For example
            // 23:30:59 becomes 23:30, which is not after the end and is allowed; 23:31 and 6:59
            // fall outside and show the dialog.
            Date htsjDate = DateUtils.parseDate(DateUtils.DATETIME_FORMAT, serverTime);
            String htsjStr = DateUtils.formatDate("HH:mm", htsjDate);
            Date htsj = DateUtils.parseDate("HH:mm", htsjStr);
            Date startTime = DateUtils.parseDate("HH:mm", "7:00");
            Date endTime = DateUtils.parseDate("HH:mm", "23:30");
            // 时间判断（7.00--23.30）
            if (htsj.before(startTime) || htsj.after(endTime)) {
                // 弹出对话框
                new DialogHelper(mActivity).showOnlyButtonDialog("",
                        "",
                        "试运营阶段提现开放时间\n7:00-23:30",
                        "知道了", new DialogHelper.OkListener() {
                            // The dialog only informs; confirming does nothing else.
                            @Override
                            public void onOkListener() {

                            }
                        });
            } else {
                // Inside the window, bounds included, the cash-out screen opens.
                toActivity(CashOutActivityNew.class, false);
            }
        }
        // 帐户信息
        else if ("getAccountInfo".equals(action)) {
            RequestParams zhxx = response.optObject("ZHXX");
            // The displayed balance is the CASH total minus its frozen part: 10000 minus 2500
            // leaves 7500 cents.
            RequestParams cash = zhxx.optObject("CASH");
            if (cash != null) {
                AccountsInfoVo accountsInfoVo = new AccountsInfoVo(0, "钱包余额");
                accountsInfoVo.setCash(cash);
                amount = accountsInfoVo.getAmount() - accountsInfoVo.getFreezeAmount();
                // The queried remaining limit replaces the zero default, and the view is drawn
                // again.
                yearLimit = accountsInfoVo.getAvailableYearLimit();
                refreshView();
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams failed, String error) {
        // A failure in any of the three queries shows the reply's "message" in a dialog.
        DialogHelper.showMessage(mActivity,
                failed.optString("message"));
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        int id = v.getId();
        // 充值
        if (id == R.id.balance_001) {
            toActivity(RechargeActivityNew.class, false);
        }
        // 提现
        else if (id == R.id.balance_002) {
            // The authentication flag is checked before any network request is sent.
            if (!SessionCache.authenticated) {
                showShortToast("您尚未绑定银行卡，不能提现。");
                return;
            }
            queryTradeRule();
        }
        // 预算金额
        else if (id == R.id.btn_right || id == R.id.rl_ime_balance_account) {
            // The title-bar detail button and the in-transit row both open BudgetDetailActivity
            // with type "1".
            bundle = new Bundle();
            bundle.putString("type", "1");
            toActivity(BudgetDetailActivity.class, bundle, false);
        }
        // 年度限额说明
        else if (id == R.id.cb_year_limit_hint) {
            // The checkbox shows or hides the triangle and the hint text together, following its
            // checked state after the click.
            if (this.yearLimitHintCheckBox.isChecked()) {
                this.triangleImage.setVisibility(View.VISIBLE);
                this.yearLimitHintText.setVisibility(View.VISIBLE);
            } else {
                this.triangleImage.setVisibility(View.GONE);
                this.yearLimitHintText.setVisibility(View.GONE);
            }
        }
        // 认证
        else if (id == R.id.tv_go_authentication) {
            toActivity(MyAuthenticationRevisionActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // The entry is removed with the same key used at registration in init.
        ActivityStack.removeActivity(BalanceAccountActivity.class.getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_balance_account, FLAG_TITLE_LINEARLAYOUT);
    }

}
