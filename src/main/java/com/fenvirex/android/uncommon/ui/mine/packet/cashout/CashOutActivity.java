/*
 * Withdrawal screen. initData requests the withdrawal rules, and the confirm button either shows
 * those rules in a RemaindWithdrawDialog whose confirm action submits the withdrawal, or submits
 * at once if no rules have arrived yet. Submission reads the amount field, rejects an empty one,
 * and on success opens SuccessActivity and closes this screen. The two checkboxes work as a pair
 * in which checking one clears the other.
 */
package com.fenvirex.android.uncommon.ui.mine.packet.cashout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.dialog.RemaindWithdrawDialog;
import com.fenvirex.android.uncommon.model.CashOutModel;
import com.fenvirex.android.uncommon.model.WithdrawRules;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.zhouyou.http.subsciber.ProgressSubscriber;

/**
 * 提现
 */
public class CashOutActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox checkBoxAlipay;
    CheckBox checkBoxWeiXin;
    EditText etMoney;
    /**
     * Set by the rules response; it stays null until that response arrives, or for good if the
     * request fails, and onViewClicked uses the null to skip the dialog.
     */
    private WithdrawRules mWithdrawRules;


    @Override
    protected void initData() {
        getWithdrawRules();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar()
                .title("提现")
                .leftIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CashOutActivity.this.finish();
                    }
                })
                .showTopBar();
    }

    @Override
    protected void initListener() {
        checkBoxAlipay.setOnCheckedChangeListener(this);
        checkBoxWeiXin.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_withdraw;
    }

    public void onViewClicked() {
        // A tap before the rules have loaded goes straight to submission without any dialog.
        if (mWithdrawRules == null) {
            userWithdraw();
            return;
        }
        // The dialog's click listener calls userWithdraw, so the amount is read when the user
        // confirms in the dialog, not when the dialog opens.
        RemaindWithdrawDialog withdrawDialog = new RemaindWithdrawDialog(this, mWithdrawRules, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWithdraw();
            }
        });
        withdrawDialog.show();
    }

    //提现规则
    private void getWithdrawRules() {
        LoadingDialog dialog = new LoadingDialog(this);
        HttpClient.withdrawRules(new ProgressSubscriber<WithdrawRules>(CashOutActivity.this, dialog) {
            @Override
            public void onNext(WithdrawRules withdrawRules) {
                mWithdrawRules = withdrawRules;
            }
        });
    }

    //用户发起提现
    private void userWithdraw() {
        // The text is sent as typed and only emptiness is checked here, so input such as "0" or
        // "12.5" passes through unchanged.
        String moneny = etMoney.getText().toString();
        if (TextUtils.isEmpty(moneny)) {
            showToasty("请输入提现金额");
            return;
        }
        LoadingDialog dialog = new LoadingDialog(this);
        HttpClient.userWithdraw(moneny, new ProgressSubscriber<CashOutModel>(CashOutActivity.this, dialog) {
            @Override
            public void onNext(CashOutModel cashOutModel) {
                // Finishing after starting SuccessActivity means that leaving the success screen
                // skips this form and returns to the screen below it.
                startActivity(SuccessActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBox_alipay:
                // Only a check does anything: checking one box clears the other, while unchecking
                // changes nothing, so both boxes can end up clear. setChecked(false) on the other
                // box calls back here with isChecked false, which ends the chain, and
                // setChecked(true) on a box that is already checked fires no callback.
                if (isChecked) {
                    checkBoxAlipay.setChecked(true);
                    checkBoxWeiXin.setChecked(false);
                }
                break;
            case R.id.checkBox_weiXin:
                if (isChecked) {
                    checkBoxAlipay.setChecked(false);
                    checkBoxWeiXin.setChecked(true);
                }
                break;
            default:
                break;
        }
    }
}
