/*
 * Lets the user split one order's payment across several accounts and then submits the split for
 * payment. On resume, when needRefresh is set, it clears the selection and calls getTradeRule.
 * onActionCompleted then rebuilds accounts with a coupon row first, followed by titled groups, and
 * sends one balance query per card type; each reply updates a row and calls checkBalance. A tap
 * goes from onItemClick to selectAccount, then to a per-type select method that changes
 * selectedTotal and selectedCount, then to refreshAmountText. refreshAmountText animates the
 * progress bar through progressHandler. The confirm click turns the selected rows into request
 * parameters for PayPopup, and payCallback ends the screen.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.adapter.PayCombinationPinnedAdapter;
import com.evvinia.sdkwallet.adapter.PayCombinationPopupAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.DialogHelper.DoubleButtonListener;
import com.evvinia.sdkwallet.pay.FeeCalculator;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.PayPopup.PayCallback;
import com.evvinia.sdkwallet.util.PopupHelper;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 组合支付
 *
 */
public class PayCombinationActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener, PayCombinationPinnedAdapter.OnSubItemClickListener,
        ActionCallback {

    private static final String TAG = PayCombinationActivity.class.getSimpleName();

    /**
     * Read only in OnSubItemClicked. When true, the limit-detail link passes
     * AppConfig.defaultCardType instead of outSysid.
     */
    public static boolean useDefaultCardType = false;

    /**
     * Static gate for onResume: the reset and reload run only while this is true, and onResume
     * clears it first. Because it is static, setting it anywhere forces a full reload on the next
     * resume. init sets it so the first resume loads.
     */
    public static boolean needRefresh = true;

    /**
     * Backing list shared with pinnedAdapter, so any change needs notifyDataSetChanged. It holds
     * group-title rows and account rows in display order, and its positions are stored in the
     * index maps and gamePointsIndex. Rebuilding it therefore also clears those maps.
     */
    private List<AccountsInfoVo> accounts = new ArrayList<AccountsInfoVo>();
    /**
     * Built on the first showCouponPopup call and reused after that.
     */
    private PopupWindow popupWindow = null;
    private PayCombinationPopupAdapter popupAdapter;
    /**
     * Rows shown in the coupon popup: a title row and the usable coupons, then a title row and the
     * unusable coupons.
     */
    private List<AccountsInfoVo> coupons = new ArrayList<AccountsInfoVo>();
    private AccountsInfoVo selectedCoupon = null;
    /**
     * Maps a prepaid card number (ZH) to its position in accounts. Query replies are matched
     * through it, and failures mark every mapped row.
     */
    private Map<String, Integer> prepaidCardIndex = new HashMap<String, Integer>();
    /**
     * Maps a card number to its position in accounts. Its keys also drive one querySTCard request
     * per card.
     */
    private Map<String, Integer> shitongCardIndex = new HashMap<String, Integer>();
    /**
     * Position of the health card row, or -1 when the last getTradeRule returned none;
     * queryHealthCard is sent only when it is not -1.
     */
    private int healthCardIndex = -1;
    /**
     * Static receiver for success when the caller asked for handler delivery instead of an
     * activity result: it gets what = 200 and the server message as obj.
     */
    public static Handler callbackHandler = null;

    // 数据
    private Long payAmount = 0L;// 需要支付的金额
    /**
     * Sum of the select amounts of the selected rows. It is compared with payAmount to decide
     * whether the confirm button replaces the selection layout.
     */
    private Long selectedTotal = 0L;// 已选中的金额
    /**
     * Recomputed on each confirm click as the sum of the selected rows' fees, then added to the
     * amount sent to PayPopup and returned in the result intent.
     */
    private Long fee = 0L;// 手续费
    /**
     * Counts selections made through the game points, partner, shitong and health handlers;
     * selectAccount refuses a fourth unselected row of types 5 to 8.
     */
    private int selectedCount = 0;// 已选中的合作账户个数
    /**
     * The bank card row that absorbs whatever remains after the other selections; selectAccount
     * removes and recomputes its share around every tap.
     */
    private AccountsInfoVo selectedBankCard = null;// 已选中的银行卡（只允许选择一张银行卡）
    private String orderNo = null;
    private String goodsNo = null;
    private String tradeType = null;
    private String subTradeType = null;
    private String outSysid = null;
    private String payType = "";// 订单类型
    private String seid = "";
    /**
     * Compared with "EducationPayActivity": that caller is sent straight to AddCardActivity when
     * no bank card is returned.
     */
    private String fromActivity = "";// 判断来源
    private PayCombinationPinnedAdapter pinnedAdapter = null;
    private ListView listView = null;
    private ProgressBar progressBar = null;// 进度条
    private RelativeLayout confirmLayout = null;// 确定支付布局
    private TextView orderAmountText = null;// 需要支付的金额
    private TextView confirmText = null;// 确定支付按钮
    private View hintImage = null; //提示图标
    /**
     * Position of the game points row. Its balance reply, its failure marker and the fee rate used
     * in selectGamePoints are all read through it.
     */
    private int gamePointsIndex = -1;// 游戏积分账户的Index
    // 是否需要返回返回值
    private boolean needResult;
    /**
     * Filled by the authenticationQuery reply. While it is still null, selectBalance skips the
     * real-name level check.
     */
    private DeviceInfo authInfo = null;

    // 是否通过Handler回调
    private boolean useHandler = false;

    // Incremented by each animateProgress call; older animation threads stop when it changes.
    private volatile int animationGeneration = 0;

    /**
     * 动画方式显示进度更新
     */
    private synchronized void animateProgress(final int amount) {
        // The start value and the generation are captured together. Any thread already running
        // sees the new generation on its next step and exits, so only the latest target drives the
        // bar.
        final int temp = progressBar.getProgress();
        final int generation = ++animationGeneration;
        new Thread() {
            public synchronized void run() {
                // The step is one twentieth of the distance, and at least 1, so a move takes about
                // twenty 10 ms steps. From 0 to 1000 the step is 50 and the thread sends 0, 50, …,
                // 1000.
                int step = Math.abs(amount - temp) / 20;
                if (step <= 0)
                    step = 1;
                if (temp <= amount) { // 増加
                    for (int p = temp; p <= amount; p += step) {
                        if (generation != animationGeneration)
                            return;
                        // On the last step the exact target is sent only when it reaches
                        // payAmount. For a target of 1005 the step is 50, and at p = 1000 the next
                        // p (1050) passes 1005, so 1005 is sent instead of 1000; a target below
                        // payAmount gets the raw p.
                        if (amount >= payAmount && (p + step) > amount)
                            progressHandler.sendEmptyMessage(amount);
                        else
                            progressHandler.sendEmptyMessage(p);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                } else { // 減少
                    // Counts down while p stays at or above the target. With a target of 0, the
                    // final p below one step sends 0 explicitly so the bar empties.
                    for (int p = temp; amount <= p; p -= step) {
                        if (generation != animationGeneration)
                            return;
                        if (amount <= 0 && p < step)
                            progressHandler.sendEmptyMessage(0);
                        else
                            progressHandler.sendEmptyMessage(p);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on the main thread, where the activity and this field are created, so the animation
     * thread only passes values and never touches views.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the value reaches payAmount, the bar is pinned to its full value and the
            // selection layout is swapped for the confirm button showing the amount due.
            if (msg.what >= payAmount) { // 金额均选择完毕
                progressBar.setProgress(payAmount.intValue());
                confirmLayout.setVisibility(View.GONE);
                confirmText.setText("确认支付 "
                        + AmountFormat.centsToYuan(payAmount + "") + "元");
                confirmText.setVisibility(View.VISIBLE);
            } else {
                // Negative values are clamped to 0; any value below payAmount brings back the
                // selection layout and hides the confirm button.
                if (msg.what < 0)
                    progressBar.setProgress(0);
                else
                    progressBar.setProgress(msg.what);
                confirmLayout.setVisibility(View.VISIBLE);
                confirmText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (!needRefresh) return;
        // 清除已选项目
        needRefresh = false;
        // Only the totals, the partner-account count and the bank card are reset here. Per-row
        // selected flags are replaced when getTradeRule rebuilds accounts.
        selectedTotal = 0L;
        selectedCount = 0;
        selectedBankCard = null;

        // Animates the bar back toward 0 and rewrites the amount text before the reload finishes.
        refreshAmountText();
        // 如果金额没选择完全，显示选择布局与按钮
        if (selectedTotal < payAmount) {
            confirmLayout.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.GONE);
        } else {
            confirmLayout.setVisibility(View.GONE);
            confirmText.setVisibility(View.VISIBLE);
        }

        // Its reply repopulates the list; the loading dialog shown by the request is dismissed in
        // onFinishReq.
        getTradeRule();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any popup opened through PopupHelper so it does not outlive the paused screen.
        PopupHelper.dismissPopup();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_pay_combination, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("选择支付方式");
        getTitlebarView().getTitleView().setOnClickListener(this);
        getTitlebarView().getLeftBtn().setOnClickListener(this);

        // 添加按钮
        Button addBtn = getTitlebarView().getRightBtn();
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setBackgroundResource(R.drawable.btn_add_img);
        addBtn.setOnClickListener(this);

        // 提示 图标
        hintImage = findViewById(R.id.ic_hint_img);
        hintImage.setOnClickListener(this);

        // 解析传递过来的订单信息
        Intent intent = this.getIntent();
        // Without an intent the screen has no order to pay, so it shows a toast and closes.
        if (intent != null) {
            // The extra keys are read exactly as written, including "subTrageType" and the boolean
            // "reqCode" that fills needResult.
            payType = intent.getStringExtra("bundleKeyPayType");
            orderNo = intent.getStringExtra("orderNo");
            tradeType = intent.getStringExtra("tradeType");
            subTradeType = intent.getStringExtra("subTrageType");
            payAmount = intent.getLongExtra("payAmount", 0L);
            outSysid = intent.getStringExtra("outSysid");
            goodsNo = intent.getStringExtra("goodsNo");
            seid = intent.getStringExtra("SEID");
            needResult = intent.getBooleanExtra("reqCode", false);
            useHandler = intent.getBooleanExtra("handler", false);
            fromActivity = intent.getStringExtra("fromActivity");

            // 初始化列表
            initList();

            // 初始化控件
            initViews();

            // Makes the following onResume run getTradeRule.
            PayCombinationActivity.needRefresh = true;
        } else {
            showShortToast("传入参数不能为空");
            finish();
        }
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.pcl_pinned_section_listview);
        pinnedAdapter = new PayCombinationPinnedAdapter(
                PayCombinationActivity.this, accounts);
        // Sub-item clicks inside a row come back through OnSubItemClicked; whole-row taps go to
        // onItemClick.
        pinnedAdapter.setOnSubItemClickListener(this);
        listView.setAdapter(pinnedAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 条目点击事件_子布局
     */
    @Override
    public void OnSubItemClicked(View view) {
        if (view.getId() == R.id.tv_limit_detail) {
            // The merchant number for the supported-card list comes from the app default when
            // useDefaultCardType is set, otherwise from the outSysid extra.
            String shno = useDefaultCardType ? AppConfig.defaultCardType : outSysid;

            HLCSupportCardListActivity.start(mActivity, shno, true);
        }

    }

    private void initViews() {
        // 进度条
        progressBar = (ProgressBar) findViewById(R.id.pay_progress);
        // The bar works in the same units as the amounts, so progress values are amounts; the
        // maximum is set only here, from the incoming payAmount.
        progressBar.setMax(payAmount.intValue());// 最大值
        progressBar.setProgress(0);

        // 确认支付布局
        confirmLayout = (RelativeLayout) findViewById(R.id.pcl_confirm_payment);

        // 单据金额
        orderAmountText = (TextView) findViewById(R.id.pcl_confirm_tv_amount);
        // selectedTotal is still 0 here, so this shows the full order amount.
        orderAmountText.setText("订单金额 "
                + AmountFormat.centsToYuan(payAmount - selectedTotal + "")
                + "元");

        // 确认支付按钮
        confirmText = (TextView) findViewById(R.id.pcl_confirm_tv_confirm);
        confirmText.setOnClickListener(this);

    }

    // 获取交易规则(账户信息)
    private void getTradeRule() {
        showLoadingDialog();

        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("YWLX", tradeType);
        params.put("YWZL", subTradeType);
        params.put("DDLX", payType);
        params.put("SHBH", SessionCache.walletShNo);
        // SEID and SPBH are sent only when the intent supplied them.
        if (!StringUtils2.isEmpty(seid))
            params.put("SEID", seid);
        if (!StringUtils2.isEmpty(goodsNo))
            params.put("SPBH", goodsNo);
        params.put("TLDD", orderNo);

        // The "getTradeRule" tag routes the reply to the matching branch of onActionCompleted and
        // onActionFailed.
        WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this, "getTradeRule"));

    }

    // === 这里是所有不同账户类型=》账户选择 部分 ===

    // 选择游戏积分账户
    private void selectGamePoints(AccountsInfoVo vo) {
        // A zero or negative amount covers empty rows and the -2 marker set by onActionFailed, so
        // such rows cannot be selected.
        if (vo.getAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        // A tap acts when it deselects, or when something is still owed; a new selection is
        // ignored once the order is covered.
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                selectedCount--;
                vo.setSelectAmount(0L);
                vo.setFee(0L);

            } else {
                // 如果已经选中了，则先反选，再计算
                for (AccountsInfoVo isSelectVo : accounts) {
                    if (isSelectVo.getaType() == 5 && isSelectVo.getaType() == 5
                            && isSelectVo.isSelected()) {
                        selectedTotal -= isSelectVo.getSelectAmount();
                        isSelectVo.setSelectAmount(0L);
                        isSelectVo.setFee(0L);
                        isSelectVo.setSelected(false);
                    }
                }
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                long select = FeeCalculator.calcAmountDividedByRate(vo.getPinganTAmount(),
                        vo.getAccountRate(), vo.getHandlingRate());

                // When the account covers the remainder it takes only the remainder and the order
                // becomes fully covered; otherwise it takes its whole maximum.
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal = payAmount;
                } else {
                    vo.setSelectAmount(select);
                    selectedTotal += select;
                }

                // The fee is computed on the amount actually taken, using the handling rate of the
                // row at gamePointsIndex; the confirm click adds it to the charged total.
                vo.setFee(FeeCalculator.calcRoundedAmount(vo.getSelectAmount(),
                        accounts.get(gamePointsIndex).getHandlingRate(), true));
                vo.setSelected(true);
                selectedCount++;
            }

        }
    }

    // 选择预付卡
    private void selectPrepaidCard(AccountsInfoVo vo) {
        if (vo.getAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                vo.setSelectAmount(0L);
            } else {
                // 已选中其他预付卡时不再选择
                for (AccountsInfoVo isSelectVo : accounts) {
                    if (3 == isSelectVo
                            .getaType() && isSelectVo.isSelected()) {
                        return;
                    }
                }
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount();
                // Example: owing 6000 of 10000 with a card balance of 8000, the card takes 6000
                // and the total becomes 10000; with a balance of 3000 it takes 3000 and the total
                // becomes 7000.
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(select);
                    selectedTotal += select;
                }
                vo.setSelected(true);
            }

        }
    }

    // 选择积分
    private void selectBonus(AccountsInfoVo vo) {
        // The usable amount is the balance minus its frozen part; when nothing is free the tap is
        // ignored.
        if (vo.getAmount() - vo.getFreezeAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount() - vo.getFreezeAmount();
                // Example: balance 5000, frozen 1000, still owing 3000: the row takes 3000; if
                // 6000 were still owed it would take the whole 4000.
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(vo.getAmount() - vo.getFreezeAmount());
                    selectedTotal += (vo.getAmount() - vo.getFreezeAmount());
                }
                vo.setSelected(true);
            }

        }
    }

    // 选择福利积分
    private void selectFlt(AccountsInfoVo vo) {
        // Same rules as selectBonus: the usable amount is the balance minus its frozen part.
        if (vo.getAmount() - vo.getFreezeAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount() - vo.getFreezeAmount();
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(vo.getAmount() - vo.getFreezeAmount());
                    selectedTotal += (vo.getAmount() - vo.getFreezeAmount());
                }
                vo.setSelected(true);
            }

        }
    }

    // 选择钱包余额
    private void selectBalance(AccountsInfoVo vo) {
        // An account that is not opened shows a message and is never selected.
        if (!vo.isExits()) {
            DialogHelper.showMessage(mActivity, "钱包余额 尚未开通");
            return;
        }

        // A known real-name level below 3 blocks the wallet balance and offers to open the
        // authentication screen; the check is skipped until the query has answered.
        if (authInfo != null && authInfo.getSignPath() < 3) {
            new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "账户未达到实名认证要求，请完成高级认证后使用钱包余额", "取消", "去认证",
                    new DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {

                        }

                        @Override
                        public void onRightBtnListener() {
                            toActivity(MyAuthenticationRevisionActivity.class);
                        }
                    });
            return;
        }

        if (vo.getAmount() - vo.getFreezeAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = 0L;
                // A non-negative available limit caps the usable amount; a negative one means no
                // cap. Example: balance 5000, frozen 1000, limit 2000 gives 2000 selectable.
                if (vo.getAvailableLimit() >= 0L) {
                    select = Math.min(vo.getAmount() - vo.getFreezeAmount(), vo.getAvailableLimit());
                } else {
                    select = vo.getAmount() - vo.getFreezeAmount();
                }
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(select);
                    selectedTotal += select;
                }
                vo.setSelected(true);
            }

        }
    }

    // 选择事通卡
    private void selectShitong(AccountsInfoVo vo) {
        // Selecting or releasing this card moves selectedCount, so it counts toward the
        // three-account limit.
        if (vo.getAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                selectedCount--;
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount();
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(vo.getAmount());
                    selectedTotal += (vo.getAmount());
                }
                vo.setSelected(true);
                selectedCount++;
            }

        }
    }

    // 选择健康卡
    private void selectHealth(AccountsInfoVo vo) {
        // Same rules as selectShitong, including its share in selectedCount.
        if (vo.getAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                selectedCount--;
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount();
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(vo.getAmount());
                    selectedTotal += (vo.getAmount());
                }
                vo.setSelected(true);
                selectedCount++;
            }

        }
    }

    // 选择合作账户
    private void selectSpecial(AccountsInfoVo vo) {
        // Partner accounts use the balance minus the frozen part and count toward the
        // three-account limit.
        if (vo.getAmount() - vo.getFreezeAmount() <= 0)
            return;
        if (vo.isLock())
            return;
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                selectedTotal -= vo.getSelectAmount();
                vo.setSelected(false);
                selectedCount--;
                vo.setSelectAmount(0L);
            } else {
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                // 计算可选取的最大金额
                Long select = vo.getAmount() - vo.getFreezeAmount();
                if (select >= balanceAmount) {
                    vo.setSelectAmount(balanceAmount);
                    selectedTotal += balanceAmount;
                } else {
                    vo.setSelectAmount(vo.getAmount() - vo.getFreezeAmount());
                    selectedTotal += (vo.getAmount() - vo.getFreezeAmount());
                }
                vo.setSelected(true);
                selectedCount++;
            }

        }
    }

    // 选择快捷支付( 单笔限额之内，真实余额里可选)
    private void selectBankCard(AccountsInfoVo vo) {
        // A bank card has no balance check here; it always takes the whole remainder.
        if (vo.isSelected() || payAmount - selectedTotal > 0) {
            // 如果已选择，则反选
            if (vo.isSelected()) {
                // selectedTotal is not reduced here because selectAccount has already subtracted
                // this card's share before calling in.
                vo.setSelected(false);
                vo.setSelectAmount(0L);
                selectedBankCard = null;
            } else {
                // 如果已经选中了，则先反选，再计算
                for (AccountsInfoVo isSelectVo : accounts) {
                    if (4 == isSelectVo
                            .getaType() && isSelectVo.isSelected()) {
                        isSelectVo.setSelectAmount(0L);
                        isSelectVo.setSelected(false);
                    }
                }
                // 计算已选中的金额与还需选择余额之间的差额
                Long balanceAmount = payAmount - selectedTotal;
                selectedBankCard = vo;
                // selectedTotal is set to payAmount because the card takes exactly what the other
                // rows leave open.
                selectedTotal = payAmount;
                vo.setSelectAmount(balanceAmount);
                vo.setSelected(true);
            }
        }

    }

    // 显示选择优惠券弹出窗口
    private void showCouponPopup(final AccountsInfoVo vo) {
        // Nothing opens for a locked row, an empty coupon list, or a coupon row whose YHLX is
        // "90".
        if (vo.isLock()) return;
        if (coupons == null || coupons.isEmpty() || "90".equals(vo.getYHLX())) return;

        if (popupWindow == null) {
            final View view = LayoutInflater.from(mActivity).inflate(R.layout.popu_pay_combination, null);
            ListView lv_yhqInfos = (ListView) view.findViewById(R.id.lv_yhq_infos);
            // The adapter is bound to the coupons list itself, and the popup view is built only
            // once.
            popupAdapter = new PayCombinationPopupAdapter(mActivity, coupons);
            lv_yhqInfos.setAdapter(popupAdapter);
            lv_yhqInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Title rows reach applyCoupon too; its type check drops them.
                    applyCoupon(coupons.get(position));
                }
            });

            view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the popup builds a placeholder coupon row marked as not using a
                    // coupon and applies it like a chosen coupon, so it takes over the first row.
                    AccountsInfoVo vo = new AccountsInfoVo(0, "优惠券减免");
                    vo.setAvailableState(true);
                    vo.setaType(10);
                    vo.setYHBT("不使用优惠券");
                    applyCoupon(vo);

                }

            });
            // 点击背景关闭
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
            // Full-screen popup: taps on the dimmed area reach the root view's listener and
            // dismiss it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 允许响应外部点击
            popupWindow.setOutsideTouchable(true);
            // Without focus the popup does not take the back key first; onBackPressed closes it
            // explicitly.
            popupWindow.setFocusable(false);
            popupWindow.update();
        }
        popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    // 选择优惠卷
    private void applyCoupon(AccountsInfoVo vo) {
        // Rows marked unavailable and group header rows are ignored.
        if (!vo.isAvailableState() || 10 != vo.getaType()) return;
        // 清除已选择的优惠卷金额
        for (AccountsInfoVo v : coupons) {
            // Releasing the previous coupon restores payAmount from the intent's original amount
            // before the new discount is applied.
            if (v.isSelected()) {
                v.setSelected(false);
                payAmount = getIntent().getLongExtra("payAmount", 0);
            }
        }
        // 优惠卷排在第一位置
        vo.setSelected(true);
        // The coupon row is always the first entry of accounts, because getTradeRule adds it, or a
        // placeholder, while the list is still empty.
        accounts.set(0, vo);
        // Example: an original amount of 10000 with a 1500 coupon leaves 8500; a discount larger
        // than the order leaves 0.
        payAmount = payAmount - vo.getYHJE();
        if (payAmount < 0)
            payAmount = 0L;
        popupWindow.dismiss();

        // The amount owed has changed, so every account selection is cleared and the user picks
        // again from zero.
        for (AccountsInfoVo enVo : accounts) {
            if (10 == enVo.getaType()) continue;
            enVo.setSelected(false);
            enVo.setSelectAmount(0L);
        }
        selectedTotal = 0L;
        selectedCount = 0;
        selectedBankCard = null;
        pinnedAdapter.notifyDataSetChanged();
        refreshAmountText();
    }

    // 获取游戏积分账户信息
    private void queryGamePointsBalance() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        // The "getUserTpointBalance" tag routes the reply, whose KYTD balance and computed fee are
        // stored on the game points row.
        WalletApi.invoke1006_0005_12(mActivity, params, new ActionResponseHandler(this, "getUserTpointBalance"));
    }

    // 获取预付卡信息
    private void queryPrepaidCard(String ZH) {
        // The card numbers arrive as one comma-joined string, so all prepaid cards are queried in
        // one request.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLKH", ZH);
        WalletApi.invoke1006_0006_01(mActivity, params, new ActionResponseHandler(this, "queryEvviniaCard"));
    }

    // 获取事通卡信息
    private void querySTCard(String STKH) {
        // Sent once per card number; each reply goes through updateShitongCards.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("STKH", STKH);
        WalletApi.invoke1006_0006_11(mActivity, params, new ActionResponseHandler(this, "querySTCard"));
    }

    // 获取健康卡信息
    private void queryHealthCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0006_12(mActivity, params, new ActionResponseHandler(this,"queryHealthCardInfo"));
    }

    // 获取实名认证信息
    private void queryAuthentication() {
        // Its reply fills authInfo, which selectBalance uses for the real-name level check.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "authenticationQuery"));
    }

    // 更新预付卡信息
    private void updatePrepaidCards(JsonArray WBKLB) {
        // 将查询结果更新到对应账户
        for (int i = 0; i < WBKLB.length(); i++) {
            // Each returned card is matched to its row by TLKH; numbers not in prepaidCardIndex
            // are skipped.
            RequestParams Card = WBKLB.getJsonObject(i);
            Integer index = prepaidCardIndex.get(Card.optString("TLKH"));
            if (index == null)
                continue;
            accounts.get(index).setAllinpaycardAmount(Card);
        }
    }

    // 更新事通卡信息
    private void updateShitongCards(RequestParams STCARD) {
        JsonArray WBKLB = STCARD.getJsonArray("WBKLB");
        // Only the first WBKLB entry is read, matched by STKH; an empty list or an unknown number
        // leaves the rows unchanged.
        if (StringUtils2.isEmpty(WBKLB) || WBKLB.length() <= 0)
            return;
        Integer index = shitongCardIndex.get(WBKLB.getJsonObject(0).getString("STKH"));
        if (index == null)
            return;
        accounts.get(index).setShitongcardAmount(WBKLB.getJsonObject(0));
    }

    // 更新健康卡信息
    private void updateHealthCard(Long healtyCardAmount, String healthyCardNo) {
        // Only the amount is applied, to the row at healthCardIndex, which must not be -1 here.
        accounts.get(healthCardIndex).setHealthcardAmount(healtyCardAmount);
    }

    // 确认支付
    @Override
    public void onClick(View v) {
        if (R.id.pcl_confirm_tv_confirm == v.getId()) {
            // 确认支付
            String fee_describe = "";
            String pay_name = "";
            // Counts every selected row, the coupon row included; more than one switches the
            // display name to the combined label.
            int index = 0;
            RequestParams params = new RequestParams();
            // The fee is recomputed from scratch on every confirm click, so repeated clicks do not
            // add it twice.
            fee = 0L;
            for (AccountsInfoVo vo : accounts) {
                if (!vo.isSelected())
                    continue;
                index += 1;

                switch (vo.getaType()) {

                    case 10:// 优惠券
                        params.put("YHQBH", vo.getXLH());
                        params.putNumber("JMJE", vo.getYHJE());
                        break;
                    case 6:// 合作账户
                        // The SPECIALACCOUNT array is created on the first partner row only; later
                        // partner rows append to it.
                        if (!params.toString().contains("SPECIALACCOUNT")) {
                            params.putArray("SPECIALACCOUNT", new JsonArray());
                        }
                        RequestParams temp = new RequestParams();
                        temp.put("specialCodeNo", vo.getSpecialCodeNo());// 合作账户编号
                        temp.putLong("tradeMoney", vo.getSelectAmount());// 交易金额
                        params.getJsonArray("SPECIALACCOUNT").add(temp);
                        // pay_name keeps the label of the last selected row it was set for; the
                        // combined label replaces it when index exceeds 1.
                        pay_name = vo.getLable();
                        break;
                    case 5:// 游戏积分
                        params.putLong("TDJE", vo.getSelectAmount());
                        params.putLong("TDFE", vo.getFee());
                        pay_name = this.getResources().getString(R.string.aip_pinganT_hint);
                        fee_describe = "收取乐享游戏" + AmountFormat.formatPercent(vo.getHandlingRate()) + "的手续费";
                        break;
                    case 3:// 预付卡
                        params.put("TLKH", vo.getAccountNo());
                        params.putLong("TLJE", vo.getSelectAmount());
                        pay_name = this.getResources().getString(R.string.aip_allinpaycard_hint) + " (" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")";
                        break;
                    case 12://福利积分
                        params.putLong("FLTJE", vo.getSelectAmount());
                        pay_name = "福利积分";
                        break;
                    case 1:// 钱包余额;
                    	params.putLong("YEJE", vo.getSelectAmount());
                        pay_name = this.getResources().getString(R.string.aip_cash_hint);
                        break;
                    case 2:// 积分;
                        // Without real-name status the whole payment is aborted, not just the
                        // points part.
                        if (!SessionCache.authenticated) {
                            DialogHelper.showMessage(mActivity, "无法使用积分支付，请先至[汇账户]中点击头像进行实名认证");
                            return;
                        }
                    	params.putLong("JFJE", vo.getSelectAmount());
                        pay_name = this.getResources().getString(R.string.aip_bonus_hint);
                        break;
                    case 7://事通卡
                        params.put("STKH", vo.getAccountNo());
                        params.putLong("STJE", vo.getSelectAmount());
                        pay_name = this.getResources().getString(R.string.aip_shitongcard_hint) + " (" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")";
                        break;
                    case 8://健康卡
                        params.put("JKKH", vo.getAccountNo());
                        params.putLong("JKJE", vo.getSelectAmount());
                        pay_name = this.getResources().getString(R.string.aip_healthcard_hint) + " (" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")";
                        break;
                    case 4:// 快捷支付
                        params.put("YHKH", vo.getAccountNo());
                        params.put("TLXY", vo.getContractNo());
                        params.putLong("YHJE", vo.getSelectAmount());
                        pay_name = vo.getBankName() + " " + AppConfig.getCardTypeName(vo.getCardType()) + "(" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")";
                        break;
                }
                // Each selected row adds its fee; selectGamePoints is the only select method here
                // that sets a non-zero fee.
                fee += vo.getFee();
            }
            PayPopup pu = new PayPopup(this);
            pu.setPayCallback(payCallback);
            // 多个账户组合支付，统一命名为“多账户组合支付”
            if (index > 1) pay_name = "多账户组合支付";

            // Trade type "05" with sub type "0526" goes through startPayApply, all others through
            // startMerchantPay. Both get payAmount plus the fee, for example 10000 + 60 = 10060
            // with a fee of 60.
            if ("05".equals(tradeType) && "0526".equals(subTradeType)) {
                pu.startPayApply(outSysid, orderNo, payAmount + fee, fee, fee_describe, params, pay_name);
            } else {
                pu.startMerchantPay(outSysid, orderNo, payAmount + fee, fee, fee_describe, params, pay_name);
            }
            
        } else if (R.id.btn_left == v.getId()) {
            // Callers that expect a result get RESULT_OK even when the user just leaves.
            if (needResult) {
                setResult(RESULT_OK);
            }
            finish();
            // 添加账户
        } else if (R.id.btn_right == v.getId()) {
            // The add-account screen is told which activity to return to.
            Bundle bundle = new Bundle();
            bundle.putString("toBackActivity",PayCombinationActivity.class.getName());
            toActivity(AddAccountActivity.class,bundle,false);

        } else if (R.id.tv_name == v.getId()) {
            // Clicks on the title view arrive with id tv_name and show or hide the hint image.
            if (!hintImage.isShown()) {
                hintImage.setVisibility(View.VISIBLE);
            } else {
                hintImage.setVisibility(View.GONE);
            }

        } else if (R.id.ic_hint_img == v.getId()) {
        	hintImage.setVisibility(View.GONE);
        }
    }

    // 刷新已选中的金额
    private void refreshAmountText() {
        // 添加动画
        animateProgress(selectedTotal.intValue());
        // 金额是否已经全部选择完毕
        if (selectedTotal <= 0) {
            // 还有剩余需要手动支付的金额
            orderAmountText.setText("订单金额 "
                    + AmountFormat.centsToYuan(payAmount - selectedTotal + "")
                    + "元");
        } else if (selectedTotal < payAmount) {
            orderAmountText.setText("您还需要支付 "
                    + AmountFormat.centsToYuan(payAmount - selectedTotal + "")
                    + "元");
        }
    }

    // 支付回调方法
    PayCallback payCallback = new PayCallback() {

        @Override
        public void onSuccess(String resultCode, String msg) {
            Log.i(TAG, "payutil支付请求成功回调--msg=" + msg);
            // Marks the shared session cache as stale so its data is loaded again after a payment.
            SessionCache.dirty = true;// 重新设置缓存脏标签
            // With needResult the outcome goes back as an activity result with code, msg and fee;
            // otherwise it goes through callbackHandler only when useHandler is set and a handler
            // exists. The screen closes in both cases.
            if (needResult) {
                Log.i(TAG, "成功resultActivity回调");
                Intent intent = new Intent();
                intent.putExtra("code", resultCode);
                intent.putExtra("msg", msg);
                intent.putExtra("fee", fee);
                setResult(RESULT_OK, intent);
            } else {
                if (useHandler && callbackHandler != null) {
                    Message backMsg = new Message();
                    backMsg.what = 200;
                    backMsg.obj = msg;
                    callbackHandler.sendMessage(backMsg);
                }
            }
            finish();
        }

        @Override
        public void onFailure(String resultCode, String msg) {
            Log.i(TAG, "payutil支付失败回调--msg=" + msg);
            // On failure the screen stays open with the current selection so the user can retry or
            // change it.
            DialogHelper.showMessage(mActivity, msg);
        }
    };

    // 选择账户
    private void selectAccount(AccountsInfoVo vo) {
        if (vo == null)
            return;
        if (vo.isLock())
            return;
        // 单笔交易最多支持3个合作账户参与支付
        if (selectedCount >= 3 && !vo.isSelected()
                && (vo.getaType() == 5
                || vo.getaType() == 6
                || vo.getaType() == 7
                || vo.getaType() == 8)) {
            DialogHelper.showMessage(mActivity, "单笔交易最多支持3个合作账户参与支付");
            return;
        }

        // The bank card's share is taken out first, so the type handler sees the true remainder
        // without the card.
        if (selectedBankCard != null) {
            selectedTotal -= selectedBankCard.getSelectAmount();
        }

        switch (vo.getaType()) {
            case 5:// 游戏积分
                selectGamePoints(vo);
                break;
            case 3:// 预付卡
                selectPrepaidCard(vo);
                break;
            case 2:// 积分
                selectBonus(vo);
                break;
            case 12:// 福利积分
                selectFlt(vo);
                break;
            case 1:// 钱包余额
                selectBalance(vo);
                break;
            case 4:// 银行快捷
                // Bank cards manage selectedBankCard and selectedTotal themselves, so the refill
                // step below is skipped.
                selectBankCard(vo);
                pinnedAdapter.notifyDataSetChanged();
                return;
            case 7:// 事通卡
                selectShitong(vo);
                break;
            case 8:// 健康卡
                selectHealth(vo);
                break;
            case 6:// 合作账户
                selectSpecial(vo);
                break;
            case 10:// 优惠券
                showCouponPopup(vo);
                break;
        }
        // 已选择的快捷，继续选择余额
        if (selectedBankCard != null) {
            if (selectedTotal < payAmount) {
                selectedBankCard.setSelected(true);
                selectedBankCard.setSelectAmount(payAmount - selectedTotal);
                selectedTotal = payAmount;
            } else {
                selectedBankCard.setSelected(false);
                selectedBankCard.setSelectAmount(0L);
            }
            // A card whose share dropped to 0 is no longer tracked, so later taps do not subtract
            // it.
            if (selectedBankCard.getSelectAmount() <= 0)
                selectedBankCard = null;
        }
        pinnedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinishReq() {
        // Called for every request, including the follow-up balance queries, to close the loading
        // dialog opened for getTradeRule.
        dismissLoadingDialog();
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onActionCompleted(RequestParams result, String methodName) {
        if ("getTradeRule".equals(methodName)) {
            // Rows and position maps are rebuilt together, since every stored index points into
            // this list.
            accounts.clear();
            prepaidCardIndex.clear();
            shitongCardIndex.clear();
            healthCardIndex = -1;

            RequestParams ZHXX = result.getJsonObject("ZHXX");
            // Without ZHXX the list stays empty and nothing else is queried.
            if (StringUtils2.isEmpty(ZHXX)) {
                showShortToast("返回账户信息为空");
                return;
            }
            JsonArray yhqArray = ZHXX.getJsonArray("YHQ");
            String accountNos = "";
            if (yhqArray != null && yhqArray.length() > 0) {
                coupons.clear();
                // 优惠卷实体存放 满足条件/不满足条件
                List<AccountsInfoVo> successList = new ArrayList<AccountsInfoVo>();
                List<AccountsInfoVo> failureList = new ArrayList<AccountsInfoVo>();
                for (int i = 0; i < yhqArray.length(); i++) {
                    AccountsInfoVo couponVo = new AccountsInfoVo(0, "优惠券减免");
                    couponVo.setYHQ(yhqArray.getJsonObject(i));
                    // 优惠券 默认使用排在第一位置
                    if (accounts.isEmpty() && couponVo.isAvailableState()) {
                        couponVo.setSelected(true);
                        accounts.add(couponVo);
                        payAmount = getIntent().getLongExtra("payAmount", 0L) - couponVo.getYHJE();
                        if (payAmount < 0) payAmount = 0L;
                    }
                    if (couponVo.isAvailableState()) {
                        successList.add(couponVo);
                    } else {
                        failureList.add(couponVo);
                    }
                }

                // Rows created with 1 as the first constructor argument carry group titles; the
                // popup lists usable coupons under one title and unusable coupons under another.
                if (successList.size() > 0) {
                    AccountsInfoVo vo = new AccountsInfoVo(1, "可使用优惠券（" + successList.size() + "张）");
                    vo.setAvailableState(true);
                    coupons.add(vo);
                    coupons.addAll(successList);
                }

                if (failureList.size() > 0) {
                    AccountsInfoVo vo = new AccountsInfoVo(1, "不可使用优惠券（" + failureList.size() + "张）");
                    vo.setAvailableState(false);
                    coupons.add(vo);
                    coupons.addAll(failureList);
                }

                // 判断是否没有默认使用的优惠券
                if (accounts.isEmpty() && !coupons.isEmpty()) {
                    AccountsInfoVo couponVo = new AccountsInfoVo(0, "优惠券减免");
                    couponVo.setAvailableState(true);
                    couponVo.setaType(10);
                    couponVo.setYHBT("无可用优惠券");
                    accounts.add(couponVo);
                } else {
                    orderAmountText.setText("订单金额 "
                            + AmountFormat.centsToYuan(payAmount - selectedTotal
                            + "") + "元");
                }
            }
            // 分别解析账户的JSONArray
            RequestParams GAMES = ZHXX.getJsonObject("PINGANGAMES");// 游戏积分
            JsonArray SPECIALACCOUNT = ZHXX.getJsonArray("SPECIALACCOUNT");// 合作账户
            JsonArray STCARD = ZHXX.getJsonArray("STCARD");// 事通卡
            RequestParams HEALTHYCARD = ZHXX.getJsonObject("HEALTHYCARD");// 健康卡

            // 合作账户(第一组) 有内容
            if (!StringUtils2.isEmpty(GAMES) || !StringUtils2.isEmpty(SPECIALACCOUNT)
                    && SPECIALACCOUNT.length() > 0 || !StringUtils2.isEmpty(STCARD)
                    && STCARD.length() > 0 || !StringUtils2.isEmpty(HEALTHYCARD)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        1, "合作账户");
                accounts.add(vo);
            }
            // 合作账户
            if (!StringUtils2.isEmpty(SPECIALACCOUNT) && SPECIALACCOUNT.length() > 0) {
                for (int i = 0; i < SPECIALACCOUNT.length(); i++) {
                    RequestParams item = SPECIALACCOUNT.getJsonObject(i);
                    // Partner accounts whose KYZT is "0" are left out of the list.
                    if ("0".equals(item.getString("KYZT")))
                        continue;
                    AccountsInfoVo vo = new AccountsInfoVo(
                            0, item.getString("ZHLXMC"));
                    vo.setSpecialAccount(item);
                    accounts.add(vo);
                }
            }
            // 游戏积分
            if (!StringUtils2.isEmpty(GAMES) && !"0".equals(GAMES.getString("KYZT"))) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        0,
                        "乐享欢乐值");
                vo.setPinganT(GAMES);
                accounts.add(vo);
                // The index is saved before the balance query so its reply and any failure can
                // find this row.
                gamePointsIndex = accounts.indexOf(vo);
                queryGamePointsBalance();
            }

            // 事通卡
            if (!StringUtils2.isEmpty(STCARD) && STCARD.length() > 0) {
                for (int i = 0; i < STCARD.length(); i++) {
                    AccountsInfoVo vo = new AccountsInfoVo(
                            0, "事通卡");
                    vo.setaType(7);
                    vo.setShitongcard(STCARD.getJsonObject(i));
                    accounts.add(vo);
                    // A repeated card number overwrites the earlier position, so only the last
                    // such row receives its balance.
                    shitongCardIndex.put(vo.getAccountNo(), accounts.indexOf(vo));
                }
            }

            // 健康卡
            if (!StringUtils2.isEmpty(HEALTHYCARD)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        0, "健康卡");
                vo.setaType(8);
                vo.setHealthcard(HEALTHYCARD);
                accounts.add(vo);
                healthCardIndex = accounts.indexOf(vo);
            }

            RequestParams CASH = ZHXX.getJsonObject("CASH");// 钱包余额
            RequestParams BONUS = ZHXX.getJsonObject("BONUS");// 积分
            RequestParams FLT = ZHXX.getJsonObject("FLT"); // 福利积分
            JsonArray PREPAIDCARD = ZHXX.getJsonArray("ALLINPAYCARD");// 预付卡

            // 钱包账户 信息有内容
            if (!StringUtils2.isEmpty(CASH) || !StringUtils2.isEmpty(BONUS)
                    || !StringUtils2.isEmpty(PREPAIDCARD) || !StringUtils2.isEmpty(FLT)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        1, "云付账户");
                accounts.add(vo);
            }
            // 钱包余额
            if (!StringUtils2.isEmpty(CASH)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        0, "钱包余额");
                vo.setaType(1);
                vo.setCash(CASH);
                accounts.add(vo);
            }
            // 积分
            if (!StringUtils2.isEmpty(BONUS)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        0, "云付积分");
                vo.setaType(2);
                vo.setBonus(BONUS);
                accounts.add(vo);
            }

            // 福利积分
            if (!StringUtils2.isEmpty(FLT)) {
                AccountsInfoVo vo = new AccountsInfoVo(
                        0, "福利积分");
                vo.setFLTBonus(FLT);
                accounts.add(vo);
            }

            // 预付卡
            if (!StringUtils2.isEmpty(PREPAIDCARD)) {
                for (int i = 0; i < PREPAIDCARD.length(); i++) {
                    RequestParams item = PREPAIDCARD.getJsonObject(i);
                    if (StringUtils2.isEmpty(item))
                        continue;
                    AccountsInfoVo vo = new AccountsInfoVo(
                            0, "云付卡");
                    vo.setaType(3);
                    vo.setAllinpaycard(item);
                    // Card numbers are collected with a trailing comma; the query later strips the
                    // last character, so "A,B," becomes "A,B".
                    accountNos += item.getString("ZH") + ",";
                    accounts.add(vo);
                    prepaidCardIndex.put(item.getString("ZH"), accounts.indexOf(vo));
                }
            }

            // 银行卡
            JsonArray BANKCARD = ZHXX.getJsonArray("BANKCARD");// 快速支付
            if (StringUtils2.isEmpty(BANKCARD) || BANKCARD.length() <= 0) {
                // Without bank cards, callers marked as "EducationPayActivity" are sent to add one
                // immediately; for other callers the bank group is simply absent.
                if ("EducationPayActivity".equals(fromActivity)) {
                    // 添加新银行卡
                    Bundle bundle = new Bundle();
                    bundle.putString("toBackActivity",PayCombinationActivity.class.getName());
                    bundle.putString("SHBH", outSysid);
                    AddCardActivity.launchWithBundle(mActivity,bundle);
                }
            } else {
                AccountsInfoVo vo = new AccountsInfoVo(
                        1, "快捷支付");
                accounts.add(vo);
                for (int i = 0; i < BANKCARD.length(); i++) {
                    RequestParams item = BANKCARD.getJsonObject(i);
                    if (StringUtils2.isEmpty(item))
                        continue;
                    AccountsInfoVo vo2 = new AccountsInfoVo(
                            0, item.getString("YHMC"));
                    vo2.setaType(4);
                    vo2.setBankcard(item);
                    accounts.add(vo2);
                }
            }

            // The list is shown before the follow-up balance queries are sent; rows still waiting
            // keep their pending amounts until the replies arrive.
            pinnedAdapter.notifyDataSetChanged();
            if (!StringUtils2.isEmpty(accountNos)) {
                queryPrepaidCard(accountNos.substring(0, accountNos.length() - 1));
            }
            if (!shitongCardIndex.isEmpty()) {
                Set<Entry<String, Integer>> set = shitongCardIndex.entrySet();
                Iterator<Entry<String, Integer>> it = set.iterator();
                while (it.hasNext()) {
                    Entry<String, Integer> entry = it.next();
                    querySTCard(entry.getKey());
                }
            }
            if (healthCardIndex != -1)
                queryHealthCard();
            // 获取实名认证信息
            queryAuthentication();

            // 根据数据判定是否余额不足，如果不足则提示
            checkBalance();

            // The bar is animated to the current total, which is 0 after a reset in onResume.
            animateProgress(selectedTotal.intValue());
        } else if ("getUserTpointBalance".equals(methodName)) {// 游戏积分账户
            Long Balance_T = result.getLong("KYTD");
            // A missing KYTD counts as 0 for the rate calculation.
            Long feeOfGamePoints = FeeCalculator.calcAmountByRate(Balance_T != null ? Balance_T : 0L, accounts.get(gamePointsIndex).getAccountRate());
            accounts.get(gamePointsIndex).setPinganTAmount(Balance_T, feeOfGamePoints);
            pinnedAdapter.notifyDataSetChanged();
            checkBalance();
        } else if ("queryEvviniaCard".equals(methodName)) {// 预付卡
            JsonArray WBKLB = result.getJsonArray("WBKLB");
            if (!StringUtils2.isEmpty(WBKLB)) {
                updatePrepaidCards(WBKLB);
                pinnedAdapter.notifyDataSetChanged();
            }
            checkBalance();
        } else if ("querySTCard".equals(methodName)) {// 事通卡
            if (!StringUtils2.isEmpty(result)) {
                updateShitongCards(result);
                pinnedAdapter.notifyDataSetChanged();
            }
            checkBalance();

        } else if ("queryHealthCardInfo".equals(methodName)) {// 健康卡
            Long healtyCardAmount = result.getLong("KYYE");
            String healthyCardNo = result.getString("healthyCardNo");
            // The row is updated only when KYYE is present, but the list is refreshed and checked
            // either way.
            if (!StringUtils2.isEmpty(healtyCardAmount)) {
                updateHealthCard(healtyCardAmount, healthyCardNo);
            }
            pinnedAdapter.notifyDataSetChanged();
            checkBalance();
        } else if ("authenticationQuery".equals(methodName)) {// 实名认证信息
        	authInfo = new DeviceInfo(result);
        	// The result is also published through SessionCache.deviceInfo.
        	SessionCache.deviceInfo = authInfo;
        }
    }

    /**
     * Shows the low-balance prompt when the spendable total of the listed accounts is below the
     * amount owed.
     */
    private void checkBalance() {
        Long amount = 0L;
        for (AccountsInfoVo vo : accounts) {
            // A negative amount means the row has not loaded, or its query failed; then no prompt
            // is shown at all.
            if (vo.getAmount() < 0) { // 还在加载中
                return;
            }
            if (!vo.isAvailableState()) {
                continue;
            }
            // Any bank card row cancels the prompt, since a card can cover whatever remains.
            if (vo.getaType() == 4) {
                // 有快捷支付银行卡时不提示
                return;
            } else if (vo.getaType() == 1 || vo.getaType() == 6) {
                // Types 1 and 6 count only their unfrozen part. Example: owing 10000, a balance of
                // 6000 with 1000 frozen plus points of 3000 gives 8000, so the prompt appears.
                amount += vo.getAmount() - vo.getFreezeAmount();
            } else {
                amount += vo.getAmount();
            }
        }

        if (amount < payAmount) {// 资金不足提示添加账户
			new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "当前账户余额不足\n请添加更多账户", "取消", "添加账户", new DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {

				}

				@Override
				public void onRightBtnListener() {
					//账户信息添加账户
					Bundle bundle = new Bundle();
					bundle.putString("toBackActivity", PayCombinationActivity.class.getName());
					toActivity(AddAccountActivity.class, bundle,false);
				}
			});
			return;
        }
    }

    @Override
    public void onActionFailed(RequestParams result, String methodName) {
        if ("queryEvviniaCard".equals(methodName)) {// 预付卡
            // Failed balance queries mark their rows with -2, which blocks selection and stops
            // checkBalance from prompting.
            for (Integer index : prepaidCardIndex.values()) {
                accounts.get(index).setAmount(-2L);
            }
        } else if ("getUserTpointBalance".equals(methodName)) {// 游戏积分账户
            accounts.get(gamePointsIndex).setAmount(-2L);
        } else if ("querySTCard".equals(methodName)) {// 事通卡
            for (Integer index : shitongCardIndex.values()) {
                accounts.get(index).setAmount(-2L);
            }
        } else if ("queryHealthCardInfo".equals(methodName)) {// 健康卡
            accounts.get(healthCardIndex).setAmount(-2L);
        } else if ("authenticationQuery".equals(methodName)) {// 实名认证信息
            // 无需提示
        }  else {
            // Any other failure, getTradeRule included, shows the server's message field.
            DialogHelper.showMessage(mActivity, result.getString("message"));
        }
        pinnedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list has no header views, so the position maps straight into accounts, title rows
        // included.
        AccountsInfoVo vo = accounts.get(position);
        selectAccount(vo);
        refreshAmountText();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the popup check, so a back press that only closes the coupon
        // popup has already set RESULT_OK.
        if (needResult) {
            setResult(RESULT_OK);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        finish();
    }
}
