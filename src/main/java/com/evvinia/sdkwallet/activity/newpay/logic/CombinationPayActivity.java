/*
 * Hosts each step of a payment flow as fragments in one container and drives them through a
 * presenter. init reads order data from the launching intent, builds a PayPresenter and calls
 * perform. The presenter reference stored by setPresenter is used to call back into view methods
 * such as showTradeRule, showPhone, startScanPay and showPayResult, which push the confirm, SMS,
 * password and result fragments. Those fragments call back into public methods here, which forward
 * to the presenter. When the back stack empties, a listener clears the background and then calls
 * finishAndReturn 350 ms later. finishAndReturn reports the result through setResult or a static
 * Handler, depending on reqType and the intent flags.
 */
package com.evvinia.sdkwallet.activity.newpay.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.newpay.FlagCache;
import com.evvinia.sdkwallet.activity.newpay.accounts.ConfirmFragment;
import com.evvinia.sdkwallet.activity.newpay.password.PasswordFragment;
import com.evvinia.sdkwallet.activity.newpay.result.ResultFragment;
import com.evvinia.sdkwallet.activity.newpay.sms.SmsFragment;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CombinationPayActivity extends BaseActivity2 implements PayContract.PayView {
    /**
     * Static, so it is shared by every instance and must be assigned by the caller beforehand. It
     * receives a message only on the handler path of sendResultBack, with what set to -1, 200 or
     * 0.
     */
    public static Handler resultHandler;
    private PayContract.PayPresenterContract presenter;
    private LinearLayout backgroundLayout;
    public long payAmount = 0;
    private String orderNo = null;
    private String goodsNo = null;
    private String tradeType = null;
    private String subTradeType = null;
    private String outSysId = null;
    private String payType = "";
    private String seId = "";
    private boolean mustBankCard = false;
    public String orderName = "";
    /**
     * Chooses how finishAndReturn reports back: 0 goes through sendResultBack, 1 always sets an
     * activity result, and any other value only finishes. getPayMode also exposes it to the
     * presenter.
     */
    public int reqType = 0;
    public RequestParams payInfo = null;

    /**
     * Filled from the "reqCode" extra. When true it takes precedence over the handler path in
     * sendResultBack.
     */
    public boolean returnResult;
    private boolean useHandler = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_pay_activity_combination_pay);
    }

    @Override
    public void init() {
        backgroundLayout = (LinearLayout) findViewById(R.id.tlll_bg);
        // This fails only when the intent or its extras bundle is absent. Missing individual keys
        // just leave null or default values.
        boolean b = readIntentExtras();
        if (!b) {
            showShortToast("传入参数不能为空");
            finish();
            return;
        }
        PayPresenter payPresenter = new PayPresenter(this, this);
        // The back stack listener is registered after perform. This means the fragments the
        // presenter adds are already in place when stack changes start finishing the activity.
        payPresenter.perform();
        addBackStackListener();
    }

    /**
     * With false, showPayResult pops the whole stack instead of showing a result page. The
     * listener then sees no fragments and finishes the activity.
     */
    public boolean needResultPage = true;

    private boolean readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null)
            return false;
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return false;

        // These key strings, including "subTrageType" and "outSysid", must match exactly what the
        // launcher puts in the bundle.
        payType = bundle.getString("bundleKeyPayType");
        orderNo = bundle.getString("orderNo");
        orderName = bundle.getString("orderName");
        tradeType = bundle.getString("tradeType");
        subTradeType = bundle.getString("subTrageType");
        payAmount = bundle.getLong("payAmount", 0);
        outSysId = bundle.getString("outSysid");
        goodsNo = bundle.getString("goodsNo");
        seId = bundle.getString("SEID");
        returnResult = bundle.getBoolean("reqCode", false);
        useHandler = bundle.getBoolean("handler", false);
        mustBankCard = bundle.getBoolean("mustBankCard");
        reqType = bundle.getInt("reqType",0);

        needResultPage = bundle.getBoolean("needResultPage", true);
        String infoStr = bundle.getString("payInfo");
        // If the string cannot be parsed, the exception is swallowed and payInfo stays null, so
        // getPayInfo returns null.
        if (!StringUtils2.isEmpty(infoStr)) {
            try {
                payInfo = new RequestParams(infoStr);
            } catch (Exception e) {
            }
        }
        // Defaults to 0. It is added to payAmount for the password page and sent back with the
        // result.
        fee = bundle.getLong("fee", 0);
        return true;
    }

    public void addFragment(Fragment fg, boolean addTOBackStatck) {
        // Sets the opaque background each time a fragment is added. The back stack listener resets
        // it to transparent once no fragments remain.
        backgroundLayout.setBackgroundResource(R.color.tl_pay_combination_bg);
        super.addNextFrag(R.id.tlfl_content, fg, addTOBackStatck, false);
    }

    public void addFragment(Fragment fg, boolean addTOBackStatck, boolean hideCurrent) {
        backgroundLayout.setBackgroundResource(R.color.tl_pay_combination_bg);
        super.addNextFrag(R.id.tlfl_content, fg, addTOBackStatck, hideCurrent);
    }

    @Override
    public void setPresenter(PayContract.PayPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTradeRule(RequestParams requestParams) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        ConfirmFragment confirmFragment = null;
        // Finds a ConfirmFragment by type among the attached fragments, so a second trade rule
        // reloads the existing page instead of stacking a new one.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ConfirmFragment) {
                    confirmFragment = (ConfirmFragment) fragment;
                    break;
                }
            }
        }
        if (confirmFragment == null) {
            confirmFragment = new ConfirmFragment();
            confirmFragment.paymentMethod = requestParams;
            addFragment(confirmFragment, true);
        } else {
            confirmFragment.paymentMethod = requestParams;
            confirmFragment.reload();
        }
    }

    public void showAccountInfo(AccountsInfoVo accountsInfoVo) {
        // Looks the page up by its class simple name as tag. If no fragment carries that tag, the
        // account selection is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName());
        if (fragment != null && fragment instanceof ConfirmFragment) {
            ((ConfirmFragment) fragment).selectAccount(accountsInfoVo);
        }
    }

    /**
     * Called by SmsFragment. The entered SMS code goes to the presenter's submitVerifyCode.
     */
    public void submitPassword(String code) {
        presenter.submitVerifyCode(code);
    }

    public void submitPaymentResult(String account, String random) {
        presenter.submitPayPassword(account, random);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    public void startPayment() {
        presenter.payByWeChat();
    }

    public void refreshPayState() {
        presenter.reapplyPay();
    }

    @Override
    public void showMessage(String msg) {
        // Pressing OK finishes the activity directly, without going through finishAndReturn, so no
        // result or handler message is sent.
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.showOkDialog(msg, "确定", new DialogHelper.OkListener() {
            @Override
            public void onOkListener() {
                finish();
            }
        });
    }

    public long fee = 0L;

    @Override
    public void showPayResult(String resultCode, String resultMsg) {
        // resultCode must be non-null here, or equals throws.
        if(resultCode.equals("0000")) {
            //支付成功时通知回调
            try {
                // Any exception from the SDK callback, including one from a null delegate, is
                // ignored so the result display below still runs.
                TlWalletSdk tlWalletSdk = TlWalletSdk.getInstance();
                tlWalletSdk.verifyDelegate.onSuccess(259, "支付成功");
            }catch (Exception ex) {

            }
        }
        if (needResultPage) {
            ResultFragment resultFragment = new ResultFragment();
            resultFragment.setResultInfo(resultCode, resultMsg, fee);
            // Passes hideCurrent as true, so the page underneath is hidden while the result shows.
            addFragment(resultFragment, true, true);
        } else {
            // Emptying the stack triggers the back stack listener, which finishes the activity
            // after its delay.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Rereads the amount from the intent and overwrites any value changed since init. It does
     * nothing if the intent or extras are absent.
     */
    public void loadPayAmount() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        payAmount = bundle.getLong("payAmount", 0);
    }

    @Override
    public void openBindCard(String shbh) {
        AddCardActivity.launchWithShbh(this, shbh);
    }

    public void addBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Logger.log("CombinationPayActivity", "addOnBackStackChangedListener");
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // A null list is not treated as empty, so only a non-null empty list leads to
                // finishing.
                if (fragments != null && fragments.isEmpty()) {
                    backgroundLayout.setBackgroundResource(R.color.transparent);
                    Timer timer = new Timer();
                    // finishAndReturn runs 350 ms later on the Timer's own thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            finishAndReturn();
                        }
                    }, 350);
                }
            }
        });
    }

    @Override
    public void showPhone(String phone) {
        SmsFragment smsFragment = new SmsFragment();
        smsFragment.phoneNumber = phone;
        addFragment(smsFragment, true);
    }

    @Override
    public void startScanPay() {
        PasswordFragment passwordFragment = new PasswordFragment();
        // The password page shows the total charge. For example, payAmount 1000 plus fee 50 gives
        // 1050.
        passwordFragment.amount = payAmount + fee;
        addFragment(passwordFragment, true);
    }

    @Override
    public void showResendSms(String phone) {
        // Updates only the first SmsFragment found. showMaskedPhone on it also restarts its resend
        // countdown.
        Fragment[] fragments = getSupportFragmentManager().getFragments().toArray(new Fragment[]{});
        for (Fragment fragment : fragments) {
            if (fragment instanceof SmsFragment) {
                SmsFragment smsFragment = (SmsFragment) fragment;
                smsFragment.showMaskedPhone(phone);
                break;
            }
        }
    }

    @Override
    public long getAmount() {
        return payAmount;
    }

    @Override
    public void showWxError(String errMsg) {
        Toast.makeText(this, "微信支付商户请求已返回" +
                errMsg + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getOrderId() {
        return orderNo;
    }

    @Override
    public String getProductId() {
        return goodsNo;
    }

    @Override
    public String getBusinessType() {
        return tradeType;
    }

    @Override
    public String getBusinessClass() {
        return subTradeType;
    }

    @Override
    public String getMerchantNo() {
        return outSysId;
    }

    @Override
    public String getOrderType() {
        return payType;
    }

    @Override
    public int getPayMode() {
        return reqType;
    }

    @Override
    public String getSeid() {
        return seId;
    }

    @Override
    public boolean needBankCard() {
        return mustBankCard;
    }

    @Override
    public void onBackPressed() {
        // From the result page, popping everything ends the flow through the back stack listener.
        // From the SMS page, popping to the confirm entry with flag 0 keeps the confirm page on
        // top.
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tlfl_content);
        if (fragment instanceof ResultFragment) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (fragment instanceof SmsFragment) {
            // 验证码页返回时，若有账户确认页则回到该页
            android.support.v4.app.Fragment confirmFragment = getSupportFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName());
            if (confirmFragment != null) {
                getSupportFragmentManager().popBackStack(ConfirmFragment.class.getSimpleName(), 0);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A one-shot flag consumed here. When it is set, returning to this activity reruns the
        // presenter's flow once.
        if (FlagCache.enabled) {
            FlagCache.enabled = false;
            presenter.perform();
        } else if (getSupportFragmentManager().getFragments() == null) {
            finish();
        }
    }

    @Override
    public RequestParams getPayInfo() {
        return payInfo;
    }

    @Override
    public long getExtraAmount() {
        return fee;
    }

    public void finishAndReturn() {
        if(reqType == 0)
            sendResultBack();     // reqType为0时 回传返回结果
        else if(1 == reqType) {
            // 返回支付结果
            Intent intent = new Intent();
            // For reqType 1 only code and msg are returned, without fee or payAmount.
            intent.putExtra("code", presenter.getPayResultCode());
            intent.putExtra("msg", presenter.getPayAmountText());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void sendResultBack() {
        // Checked in order: returnResult wins, the handler is used only when enabled and assigned,
        // and otherwise nothing is reported.
        if (returnResult) {
            Intent intent = new Intent();
            intent.putExtra("code", presenter.getPayResultCode());
            intent.putExtra("msg", presenter.getPayAmountText());
            intent.putExtra("fee", fee);
            intent.putExtra("payAmount", payAmount);
            setResult(RESULT_OK, intent);
        } else if (useHandler && resultHandler != null) {
            Message message = new Message();
            // Maps the presenter's code to the message: "-1" becomes -1, "0000" becomes 200, and
            // any other code becomes 0.
            message.what =   "-1".equals(presenter.getPayResultCode()) ? -1 :
                    ("0000".equals(presenter.getPayResultCode()) ? 200 : 0);
            message.obj = presenter.getPayAmountText();
            resultHandler.sendMessage(message);
        }
    }
}
