/*
 * Acts as the view half of a combination-payment screen: onCreate builds the whole layout once,
 * creates a PayAccountPresenter that binds itself here, and then calls perform. Payment state is
 * not kept in this fragment. The pay amount, payment params and fee live on the host
 * CombinationPayActivity, reached by casting getActivity(). Amounts are in cents, and centsToYuan
 * formats them for display. A background thread steps the progress bar toward a target and posts
 * each value to a Handler that updates the views. When progress reaches the total, the
 * remaining-amount row is swapped for the confirm text.
 */
package com.evvinia.sdkwallet.activity.newpay.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.HLCSupportCardListActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.newpay.coupon.CouponFragment;
import com.evvinia.sdkwallet.activity.newpay.combination.PayCombinationAdapter;
import com.evvinia.sdkwallet.activity.newpay.password.PasswordFragment;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合支付确认页<br>
 */
public class ConfirmFragment extends BaseFragment2 implements View.OnClickListener, PayCombinationAdapter.OnItemClickListener2, PaymentContract.PaymentView, AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance. The confirm click sets it when payment is
     * diverted to the pause-state screen, and onResume clears it and retries pay.
     */
    public static boolean pendingPauseChange = false;
    /**
     * Returned as is by showStartButton. Nothing in this class assigns it, so it holds whatever
     * outside code set, else null.
     */
    public RequestParams paymentMethod = null;
    private PayCombinationAdapter adapter = null;
    private ListView listView = null;
    private TextView remainingAmountView = null; //剩余金额
    private ProgressBar progressBar;
    private View rootView = null;
    private RelativeLayout confirmPaymentLayout;
    private TextView confirmTextView;
    private ImageView closeButton;
    private Button couponButton;
    private TextView orderHintView;
    private TextView orderMoneyView;
    private TextView couponMoneyView;
    private LinearLayout couponInfoLayout;
    private PaymentContract.PaymentPresenter presenter;

    /**
     * 显示列表
     */
    private void initList(View view) {
        listView = (ListView) view.findViewById(R.id.pcl_pinned_section_listview);
        // Starts with an empty list; accounts arrive later through refreshCoupons.
        adapter = new PayCombinationAdapter(getActivity(), new ArrayList<AccountsInfoVo>());
        // Copied once from the host's needBankCard when the list is built and not refreshed
        // afterwards.
        adapter.quickPayEnabled = ((CombinationPayActivity) getActivity()).needBankCard();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.pay_progress);
        // The bar works in cents, the same units animateProgress posts. Max is set only here, so
        // later setTotalAmount calls do not move it. A total above Integer.MAX_VALUE would wrap in
        // this cast.
        progressBar.setMax((int) getTotalAmount());
        progressBar.setProgress(0);
        confirmPaymentLayout = (RelativeLayout) view.findViewById(R.id.pcl_confirm_payment);
        remainingAmountView = (TextView) view.findViewById(R.id.pcl_confirm_tv_amount);
        // Needs presenter already set, which is why onCreate creates the presenter before
        // initViews. Example: total 10000 and presenter amount 2500 show 7500 cents converted to
        // yuan.
        remainingAmountView.setText("订单金额 " + AmountFormat.centsToYuan(getTotalAmount() - presenter.getAmount() + "") + "元");
        confirmTextView = (TextView) view.findViewById(R.id.pcl_confirm_tv_confirm);
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void initView() {
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; msg.what carries a
     * progress value in cents.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            // At or above the total, the bar is pinned to max and the confirm text appears with
            // the total. Below it, negative values clamp to 0 and the remaining-amount row shows
            // instead.
            if (i >= getTotalAmount()) {
                progressBar.setProgress((int) getTotalAmount());
                confirmPaymentLayout.setVisibility(RelativeLayout.GONE);
                confirmTextView.setText("确认支付 " + AmountFormat.centsToYuan(getTotalAmount() + "") + "元");
                confirmTextView.setVisibility(TextView.VISIBLE);
            } else {
                if (i < 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(msg.what);
                }
                confirmPaymentLayout.setVisibility(RelativeLayout.VISIBLE);
                confirmTextView.setVisibility(TextView.GONE);
            }
        }
    };

    /**
     * Reads the current progress, then a new thread walks toward amount in steps of one twentieth
     * of the gap (at least 1), posting each value 10 ms apart. Example: from 0 to 1000 posts 0,
     * 50, …, 1000. The lock only covers starting the thread, so two calls can animate at once.
     */
    @Override
    public synchronized void animateProgress(final int amount) {
        final int progress = progressBar.getProgress();
        new Thread() {
            @Override
            public synchronized void run() {
                int delta = Math.abs(amount - progress) / 20;
                delta = (delta <= 0) ? 1 : delta;
                if (progress <= amount) {
                    for (int i = progress; i <= amount; i += delta) {
                        // Reaching or passing the total forces the last post to be amount itself.
                        // From 0 to a total of 1005 (step 50), the post at 1000 becomes 1005, so
                        // the handler shows confirm. Below the total, the last post can stop
                        // short, e.g. 1000 for 1010.
                        if (amount >= getTotalAmount() && i + delta > amount) {
                            progressHandler.sendEmptyMessage(amount + 0);
                        } else {
                            progressHandler.sendEmptyMessage(i + 0);
                        }
                        try {
                            sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    for (int i = progress; amount <= i; i -= delta) {
                        // Going down to 0 or less, the final step posts 0 even when the gap is not
                        // a multiple of the step. From 1010 to 0, i=10 posts 0.
                        if (amount <= 0 && i < delta) {
                            progressHandler.sendEmptyMessage(0 + 0);
                        } else {
                            progressHandler.sendEmptyMessage(i + 0);
                        }
                        try {
                            sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Writes the host's payAmount, which getTotalAmount reads back on every call.
     */
    @Override
    public void setTotalAmount(long amount) {
        ((CombinationPayActivity) getActivity()).payAmount = amount;
    }

    @Override
    public void onClick2(View parent) {
        // Only the limit-detail subview is handled. It opens the supported-card list with the
        // host's merchant number under "SHBH" and isCredit set.
        if (parent.getId() == R.id.tv_limit_detail) {
            Intent intent = new Intent(getActivity(), HLCSupportCardListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SHBH", ((CombinationPayActivity) getActivity()).getMerchantNo());
            bundle.putBoolean("isCredit", true);
            intent.putExtras(bundle);
            startActivity(intent);
            Toast.makeText(getContext(), "//todo OnSubItemClicked 待修复", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(PaymentContract.PaymentPresenter paymentPresenter) {
        // Every presenter call in this class depends on this having run first.
        presenter = paymentPresenter;
    }

    /**
     * 保存支付参数和手续费
     */
    @Override
    public void setPaymentMethod(RequestParams requestParams, long tradeFee) {
        ((CombinationPayActivity) getActivity()).payInfo = requestParams;
        ((CombinationPayActivity) getActivity()).fee = tradeFee;
    }

    /**
     * 选择账户
     */
    public void selectAccount(AccountsInfoVo pauseAccountInfo) {
        // Passes straight to the presenter.
        presenter.selectAccount(pauseAccountInfo);
    }

    @Override
    public void showMessage(String msg) {
        DialogHelper.showMessage(getActivity(), msg);
    }

    @Override
    public void showResult(String key, String msg) {
        ((CombinationPayActivity) getActivity()).submitPaymentResult(key, msg);
    }

    @Override
    public void showCouponList(List<AccountsInfoVo> list) {
        // Pushes a new coupon fragment holding the given list onto the host.
        CouponFragment couponFragment = new CouponFragment();
        couponFragment.coupons = list;
        ((CombinationPayActivity) getActivity()).addFragment(couponFragment, true); //显示优惠券
    }

    @Override
    public void setConfirmEnabled(boolean status) {
        // Only the coupon button's enabled state changes; the confirm text is untouched.
        couponButton.setEnabled(status);
    }

    /**
     * 返回支付参数
     */
    @Override
    public RequestParams showStartButton() {
        return this.paymentMethod;
    }

    /**
     * 更新订单金额
     */
    @Override
    public void showRemainingAmount(int amount) {
        // amount is the part already covered. At 0 or less the label shows the full order.
        // Between, it shows the rest: total 10000 and amount 3000 show 7000 cents. At or above the
        // total the label is left as is, and the handler shows confirm instead.
        animateProgress(amount);
        if (amount <= 0) {
            remainingAmountView.setText("订单金额 " + AmountFormat.centsToYuan(getTotalAmount() + "") + "元");
        } else if (amount < getTotalAmount()) {
            remainingAmountView.setText("您还需要支付 " + AmountFormat.centsToYuan(getTotalAmount() - amount + "") + "元");
        }
    }

    @Override
    public void openPayDetail(long remingAmount) {
        PasswordFragment pf = new PasswordFragment();
        // The password fragment receives the amount still due.
        pf.amount = remingAmount;
        ((CombinationPayActivity) getActivity()).addFragment(pf, true);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void refreshCoupons(List<AccountsInfoVo> coupons) {
        // Replaces the adapter's whole list; the confirm click later scans this same list for
        // selected accounts.
        adapter.setAccounts(coupons);
    }

    @Override
    public long getTotalAmount() {
        return ((CombinationPayActivity) getActivity()).payAmount;
    }

    @Override
    public void setCouponText(String s) {
        // An empty or null-checked-empty string hides the coupon info row rather than showing
        // blank text.
        if (StringUtils2.isEmpty(s)) {
            couponInfoLayout.setVisibility(View.GONE);
        } else {
            couponInfoLayout.setVisibility(View.VISIBLE);
            couponMoneyView.setText(s);
        }

    }

    @Override
    public void submitOrder() {
        ((CombinationPayActivity) getActivity()).loadPayAmount();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getOrderNo() {
        // Returns the host's business type.
        return ((CombinationPayActivity) getActivity()).getBusinessType();
    }

    @Override
    public String getOrderType() {
        // Returns the host's business class.
        return ((CombinationPayActivity) getActivity()).getBusinessClass();
    }

    @Override
    public void showRealNameDialog() {
        // The left button only dismisses; the right one opens the authentication screen.
        new DialogHelper(getActivity()).showDoubleDialogWithTwoTitles("", "", "账户未达到实名认证要求，请完成高级认证后使用钱包余额", "取消", "去认证", new DialogHelper.DoubleButtonListener() {
            @Override
            public void onLeftBtnListener() {
            }

            @Override
            public void onRightBtnListener() {
                Toast.makeText(getContext(), "//todo showAuthenticationDialog 待修复", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MyAuthenticationRevisionActivity.class));
            }
        });
    }

    @Override
    public void openCardSelection() {
        ((CombinationPayActivity) getActivity()).openBindCard(((CombinationPayActivity) getActivity()).getMerchantNo());
    }

    /**
     * 更新订单金额
     */
    @Override
    public void updateOrderMoney() {
        // Re-reads payAmount from the host, so it reflects any earlier setTotalAmount.
        orderMoneyView.setText(AmountFormat.centsToYuan(getTotalAmount() + ""));
    }

    /**
     * 重新加载数据
     */
    @Override
    public void loadAccounts() {
        ((CombinationPayActivity) getActivity()).startPayment();
    }

    public void reload() {
        // Repeats the load that ends onCreate.
        presenter.perform();
    }

    /**
     * 监听控件点击
     */
    @Override
    public void onClick(View view) {
        if (R.id.pcl_confirm_tv_confirm == view.getId()) {
            // When SessionCache.timeoutEnd equals 3 and a selected account has aType 1, pay is
            // skipped, the flag is set and the pause-state activity opens. onResume pays once
            // timeoutEnd is no longer 3.
            if (SessionCache.timeoutEnd == 3) {
                boolean flag = false;
                for (AccountsInfoVo vo : adapter.getAccounts()) {
                    if (vo.isSelected() && vo.getaType() == 1) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    pendingPauseChange = true;
                    getActivity().startActivity(new Intent(getActivity().getApplicationContext(), ChangeAccountPauseStateActivity.class));
                    return;
                }
            }

            presenter.pay();
        } else if (R.id.iv_close == view.getId()) { //关闭事件
            // Marks the result OK for the caller before backing out, only when the host asks for a
            // result.
            if (((CombinationPayActivity) getActivity()).returnResult) {
                getActivity().setResult(getActivity().RESULT_OK);
            }
            getActivity().onBackPressed();

        } else if (R.id.btn_coupon == view.getId() || R.id.ll_coupon_infos == view.getId()) {
            // Coupon button and coupon info row act alike; nothing opens for a null or empty
            // coupon list.
            List<AccountsInfoVo> list = presenter.getCoupons();
            if (list == null || list.isEmpty()) {
                return;
            }
            CouponFragment couponFragment = new CouponFragment();
            couponFragment.coupons = list;
            ((CombinationPayActivity) getActivity()).addFragment(couponFragment, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per instance in onCreate with no parent, so views and presenter exist
        // before onCreateView is asked for them.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.tl_pay_frag_conbination, null);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        couponButton = (Button) rootView.findViewById(R.id.btn_coupon);
        orderHintView = (TextView) rootView.findViewById(R.id.tv_order_hint);
        orderMoneyView = (TextView) rootView.findViewById(R.id.tv_order_money);
        couponMoneyView = (TextView) rootView.findViewById(R.id.tv_coupon_money);
        couponInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_coupon_infos);
        closeButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        couponInfoLayout.setOnClickListener(this);
        orderHintView.setText(((CombinationPayActivity) getActivity()).orderName);
        orderMoneyView.setText(AmountFormat.centsToYuan(getTotalAmount() + ""));

        // presenter 在构造时通过 setPresenter 绑定到本页面
        new PayAccountPresenter(getActivity(), this);
        // initList must precede perform, which can call refreshCoupons and refreshList on the
        // adapter.
        initList(rootView);
        initViews(rootView);
        //调用动作
        presenter.perform();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands back the view built in onCreate; inflater and container are not used.
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position goes to the presenter unchanged.
        presenter.selectItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a payment diverted by the confirm click once the pause state has cleared; while
        // timeoutEnd is still 3 the flag stays set.
        if (pendingPauseChange) {
            if (SessionCache.timeoutEnd != 3) {
                pendingPauseChange = false;
                presenter.pay();
            }
        }
    }
}
