/*
 * Resets the payment password in two steps after a stronger identity check. Step one takes an ID
 * number and a bank card number and sends them with the account id for verification. On success
 * the screen slides to step two, which sends an SMS code to the phone from the intent and starts a
 * 60-second resend countdown. Submitting the code sends it together with the flow serial from the
 * send reply; on success PayPasswordActivity opens with the ID, card, code and serial.
 * currentStep, updated around the slide animations, decides whether back closes the screen or
 * returns to step one.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.AnimationHelper;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.IdCardValidator;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.changephone.EmptyClickListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置支付密码-增强验证 Activity
 */
public class ResettingBySafetyVerificationActivity extends BaseActivity2 implements View.OnClickListener, View.OnFocusChangeListener, ActionCallback {

    private EditText smsCodeInput = null;
    private TextView bankInfoView = null;
    private TextView smsHintView = null;

    /**
     * Seconds left, and the starting value, of the resend countdown. The handler shows
     * countdownRemaining and then decrements it on each tick, and resetSmsCountdown restores it
     * from countdownTotal.
     */
    private int countdownRemaining = 60;
    private int countdownTotal = 60;

    /**
     * Card, bank, phone, name, card type and bank code all come from the launching bundle. init
     * uses userName and bankCardNumber directly, so the bundle is expected to carry both.
     */
    private String bankCardNumber = null;
    private String bankName = null;
    private String phoneNumber = null;
    private String userName = null;
    private String bankType = null;
    private String bankCode = null;

    /**
     * Daemon timer that posts one tick per second. At most one exists at a time, because
     * resetSmsCountdown cancels the old timer before a new one is created.
     */
    private Timer countdownTimer = null;

    private Button smsButton = null;
    private Button nextButton = null;
    private Button finishButton = null;

    private LinearLayout stepOneLayout = null;
    private LinearLayout stepTwoLayout = null;

    /**
     * 1 while the ID and card form is shown, 2 once the slide to the SMS form has finished.
     */
    private int currentStep = 1;

    private TextView usernameView;
    private TextView bankCardNoView;
    private ImageView bankIcon;
    private EditText idNumberInput;
    private EditText bankCardInput;
    private TextView titleDescView;
    /**
     * Flow serial from the SMS send reply. It starts empty, is sent with the code check and is
     * passed on to the next screen.
     */
    private String flowSerial = "";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_safety_verification, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.resetting_by_safety_verification_title);
        // 绑定标题左按钮
        getTitlebarView().getLeftBtn().setOnClickListener(this);

        // 初始化参数
        Bundle mBundle = getIntent().getExtras();
        // Without a bundle every one of these fields stays null.
        if (mBundle != null) {
            bankCardNumber = mBundle.getString("bankcard");
            bankName = mBundle.getString("bankname");
            bankType = mBundle.getString("banktype");
            phoneNumber = mBundle.getString("phone");
            userName = mBundle.getString("name");
            bankCode = mBundle.getString("bankcode");
            
        }

        stepOneLayout = (LinearLayout) findViewById(R.id.ll_reset_paypassword_001);
        stepTwoLayout = (LinearLayout) findViewById(R.id.ll_reset_paypassword_002);

        usernameView = (TextView) findViewById(R.id.et_username);
        idNumberInput = (EditText) findViewById(R.id.et_id_number);

        smsCodeInput = (EditText) findViewById(R.id.et_short_message_identification2);
        smsCodeInput.setOnFocusChangeListener(this);

        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        bankCardNoView = (TextView) findViewById(R.id.tv_bank_card_no);
        titleDescView = (TextView) findViewById(R.id.tv_title_des);
        bankInfoView = (TextView) findViewById(R.id.tv_bank_card_info);
        bankCardInput = (EditText) findViewById(R.id.et_bank_card_info);
        // The card number typed here is sent with its spaces removed in verifyIdAndBankCard.
        bankCardInput.addTextChangedListener(new CardNumberWatcher(bankCardInput));

        smsHintView = (TextView) findViewById(R.id.tv_short_message_identification);
        finishButton = (Button) findViewById(R.id.btn_next_safety_verification_finish);
        smsButton = (Button) findViewById(R.id.btn_short_message_identification2);
        nextButton = (Button) findViewById(R.id.btn_next_safety_verification);
        finishButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        // 设置按钮背景样式
        TlWalletSdk.getInstance().setCommonBtnBg(finishButton, mContext);
        TlWalletSdk.getInstance().setCommonBtnBg(nextButton, mContext);

        // Masks the name by replacing its first character with an asterisk; for example, a
        // three-character name shows an asterisk followed by its last two characters.
        usernameView.setText("*" + userName.substring(1));

        // A stored card longer than four digits is shown as bank name plus card type name and its
        // last four digits; a 16-digit number shows digits 13 to 16. Otherwise the field only
        // prompts for the most recently bound card.
        if (bankCardNumber.length() > 4) {
            // The style map is set up before getBankStyle looks up the icon for the bank code.
            BankCardAdapter.initStyleMap();
            bankInfoView.setText(bankName + AppConfig.getCardTypeName(bankType));
            bankCardNoView.setText("  " + bankCardNumber.substring(bankCardNumber.length() - 4));
            bankIcon.setImageResource(BankCardAdapter.getBankStyle(bankCode).iconRes);
        }else {
            bankInfoView.setText("填入最近一次绑定过的银行卡号");
        }
    }

    /**
     * 重置验证码
     */
    private void resetSmsCountdown() {
        // Cancelling first stops a running countdown from ticking after the button has been reset.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownRemaining = countdownTotal;

        smsButton.setEnabled(true);
        smsButton.setText(getString(R.string.register_verification_label));
    }

    /**
     * Created with the activity on the main thread, so the Timer's background ticks update the
     * button there. Each tick whose what is 2 disables the button, shows the current count and
     * then decrements it. Starting at 60, the button shows "60 s" down to "0 s" over 61 ticks;
     * that last tick takes the count to -1 and re-enables the button.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                smsButton.setEnabled(false);
                smsButton.setText(countdownRemaining + " s");

                countdownRemaining--;

                if (countdownRemaining < 0) {
                    resetSmsCountdown();
                }

            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onBackPressed() {
        // On step one, back closes the screen. On step two it slides back to step one and resets
        // currentStep at once, while the forward move sets currentStep only when its animation
        // ends.
        if (currentStep == 1) {
            finish();
        } else if (currentStep == 2) {
            currentStep = 1;
            AnimationHelper.slideOut(stepTwoLayout, EmptyClickListener.Direction.Left, null);
            AnimationHelper.slideIn(stepOneLayout, EmptyClickListener.Direction.Left, new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Focus leaves both step-one inputs once they are back in view.
                    idNumberInput.clearFocus();
                    bankCardInput.clearFocus();

                }
            });
            // The description follows step one's visibility as it stands right after slideIn is
            // called.
            titleDescView.setVisibility(stepOneLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_short_message_identification2) {
            sendSmsCode();
        } else if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_next_safety_verification) {
            // Step-one checks run in order: ID present, ID accepted by IdCardValidator (any
            // exception counts as invalid), then card present. The first failure focuses its
            // field, shows a toast and stops.
            if (StringUtils2.isEmpty(idNumberInput.getText())) {
                DelayedFocus.focusDelayed(mActivity, idNumberInput);
                showShortToast("请输入身份证号");
                return;
            }

            try {
                IdCardValidator.validate(idNumberInput.getText().toString());
            } catch (Exception e) {
                DelayedFocus.focusDelayed(mActivity, idNumberInput);
                showShortToast(R.string.account_id_error_hint);
                return;
            }

            if (StringUtils2.isEmpty(bankCardInput.getText())) {
                DelayedFocus.focusDelayed(mActivity, bankCardInput);
                showShortToast("请输入银行卡卡号");
                return;
            }
            verifyIdAndBankCard();

        } else if (v.getId() == R.id.btn_next_safety_verification_finish) {
            // Only emptiness is checked here; the server decides whether the code is right.
            if (StringUtils2.isEmpty(smsCodeInput.getText())) {
                DelayedFocus.focusDelayed(mActivity, smsCodeInput);
                showShortToast("请输入验证码");
                return;
            }
            verifySmsCode();
        } 
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode() {
        // The code is trimmed and sent with the flow serial from the last successful send.
        String code = smsCodeInput.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("DXMA", code);
        params.put("FSLS", flowSerial);
        WalletApi.invoke1006_0004_07(ResettingBySafetyVerificationActivity.this, params, new ActionResponseHandler(this, "checkSmsCode"));
    }

    /**
     * 校验身份证号码和银行卡号
     */
    private void verifyIdAndBankCard() {
        String id = idNumberInput.getText().toString().trim();
        // Spaces are stripped so that a grouped card number is sent as plain digits.
        String bankcard = bankCardInput.getText().toString().trim().replace(" ", "");
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("ZJHM", id);
        params.put("YHKH", bankcard);

        WalletApi.invoke1006_0004_42(this, params, new ActionResponseHandler(this, "checkIDandBankcardNo"));
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        RequestParams params = new RequestParams();
        // 会员编号
        params.put("YHBH", SessionCache.accountUserId);
        // 手机号码
        params.put("SJHM", phoneNumber);
        // 短信类型
        params.put("DXLX", "qb24");
        WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this, "doSendSM"));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 验证码输入框的焦点变化无需处理
    }

    @Override
    public void onStartReq() {
        // Every request on this screen shows the loading dialog, and onFinishReq dismisses it.
        showLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("doSendSM".equals(action)) {
            // Each successful send replaces the stored serial, so the code check always uses the
            // latest one.
            flowSerial = response.getString("FSLS");
            resetSmsCountdown();
            // The countdown restarts only after a successful send. The task fires at once and then
            // every 1000 ms, and posts to the handler because a TimerTask runs off the UI thread.
            countdownTimer = new Timer(true);

            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    countdownHandler.sendMessage(message);
                }
            }, 0, 1000);

            DelayedFocus.focusDelayed(mActivity, smsCodeInput);

            showShortToast("发送成功");

        } else if ("checkIDandBankcardNo".equals(action)) {
            // Step two is entered only after the server accepts the ID and card. The SMS is sent
            // automatically when the slide ends, and currentStep becomes 2 only then, so a back
            // press during the slide still closes the screen.
            AnimationHelper.slideOut(stepOneLayout, EmptyClickListener.Direction.Rigth, null);
            titleDescView.setVisibility(stepOneLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            AnimationHelper.slideIn(stepTwoLayout, EmptyClickListener.Direction.Rigth, new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    currentStep = 2;
                    smsHintView.setText(DensityUtil3.formatPhoneWithSpaces(phoneNumber));
                    sendSmsCode();

                }
            });
        } else if ("checkSmsCode".equals(action)) {
            // The values for the next screen are read again from the inputs. The type,
            // toGoActivity and action entries are fixed strings that PayPasswordActivity receives.
            String id = DensityUtil3.getTrimmedText(idNumberInput);
            String card = DensityUtil3.getTrimmedText(bankCardInput);
            String code = DensityUtil3.getTrimmedText(smsCodeInput);
            Bundle mBundle = new Bundle();
            mBundle.putString("toGoActivity", PayPasswordActivity.class.getName());
            mBundle.putString("type", "0x002");
            mBundle.putString("idcard", id);
            mBundle.putString("bankcard", card);
            mBundle.putString("code", code);
            mBundle.putString("action", "identity");
            mBundle.putString("FSLS", flowSerial);
            toActivity(PayPasswordActivity.class, mBundle, true);
            
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {
        // A rejected code clears the input and stops the countdown so a new code can be requested
        // at once; other failures only show the message.
        if ("checkSmsCode".equals(action)) {
            smsCodeInput.setText("");
            resetSmsCountdown();
        }

        DialogHelper.showMessage(mActivity, response.getString("message"));
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Every entry of the bundle is copied into the intent; init reads bankcard, bankname,
     * banktype, phone, name and bankcode from it.
     */
    public static void start(Activity activity, Bundle mBundle) {
        Intent intent = new Intent(activity, ResettingBySafetyVerificationActivity.class);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }
}
