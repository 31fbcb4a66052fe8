/*
 * Runs the wallet account-opening screen. It takes the phone number and merchant user id from the
 * launching intent, then shows or hides the ID card and SMS code sections according to
 * SessionCache flags. Every request goes through WalletApi with an ActionResponseHandler that
 * calls back onActionCompleted or onActionFailed with a string flag, so each flag used when
 * sending must have a matching branch there. A successful registration stores the returned user id
 * in SessionCache and then queries security state, which leads either to setting a pay password or
 * back into the SDK. A Timer posts ticks to a main-thread Handler to run a 60-second resend
 * countdown on the SMS button.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.util.CardNumberFormatter;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.IdCardValidator;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DateUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户开通页面
 */
public class TlRegisterActivity extends BaseActivity2 implements OnClickListener, ActionCallback {

    /**
     * Submits the registration form; the click is handled in the first branch of onClick.
     */
    private Button nextBtn = null;

    // 发送验证码
    private Button verificationBtn = null;
    // 验证码
    private EditText verificationEt = null;

    // 校验码手机号码显示块
    private LinearLayout register002Layout = null;
    // 手机号码
    private TextView phoneTv = null;

    /**
     * Drives the resend countdown. A new one is created for each successful SMS send, and
     * resetCountdown cancels it, including from onDestroy, so no tick arrives after the screen is
     * gone.
     */
    private Timer timer = null;

    private int verifyType = 1;

    /**
     * Phone number from the "username" extra. It is sent as SJHM for SMS and registration and is
     * shown masked; if the extra is absent, getStringExtra returns null and replaces this default.
     */
    private String username = "";
    /**
     * Sent as SHHYID with the registration request.
     */
    private String merchantUserId = "";
    /**
     * Set only when a code was required and entered at submit; after a successful registration it
     * switches SessionCache.smsFree on, so later visits skip the code step.
     */
    private boolean needSms = false;
    // 是否提交了身份证号
    private boolean needCardNumber = false;

    // 发送短信流水
    private String smsSerial = "";

    private TextView agreementTxtTv = null;
    /**
     * Opens the agreement page; the neighbouring text view is wired to the same listener, but its
     * branch in onClick has no body.
     */
    private TextView agreementTv = null;

    private InputMethodManager inputMethodManager;

    /**
     * Seconds shown on the SMS button. The handler shows the value and then decrements it on each
     * tick, and resetCountdown restores 60.
     */
    int countdown = 60;

    /**
     * Looks up and wires views, reads the intent extras and sets section visibility. The layout
     * from setLayout must already be set, because every findViewById here depends on it.
     */
    @Override
    public void init() {
        getTitlebarView().setTitle("开通钱包服务");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        isShowGesture = false;

        if (getIntent() != null) {
            username = getIntent().getStringExtra("username");
            merchantUserId = getIntent().getStringExtra("merchantUserId");
        }
        nextBtn = (Button) findViewById(R.id.register_next_btn);
        nextBtn.setOnClickListener(this);
        TlWalletSdk.getInstance().setCommonBtnBg(nextBtn, mContext);
        agreementTxtTv = (TextView) findViewById(R.id.tv_register_agreement_txt);
        agreementTxtTv.setOnClickListener(this);
        agreementTv = (TextView) findViewById(R.id.tv_register_agreement);
        agreementTv.setOnClickListener(this);

        idCardNumberLayout = (LinearLayout) findViewById(R.id.input_id_card_number_layout);

        idCardNumberEt = (EditText) findViewById(R.id.edit_input_id_card_number);
        smsLayout = (LinearLayout) findViewById(R.id.input_sms_layout);

        tipsTv = (TextView) findViewById(R.id.tv_tips);
        tipsTv.setVisibility(View.GONE);

        register002Layout = (LinearLayout) findViewById(R.id.register_002);
        phoneTv = (TextView) findViewById(R.id.register_phone_002);
        // 验证码
        verificationEt = (EditText) findViewById(R.id.register_verification_et);
        verificationBtn = (Button) findViewById(R.id.register_verification_btn);
        verificationBtn.setOnClickListener(this);

        voiceCodeBtn = (Button) findViewById(R.id.iv_voice_code);
        voiceCodeBtn.setOnClickListener(this);

        verificationEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The formatter works on the ID field as the user types; onClick trims the text and
        // removes every space before validating and sending it, so display spacing never reaches
        // the request.
        cardNumberFormatter = new CardNumberFormatter(idCardNumberEt, 21);
        cardNumberFormatter.setFormatType(CardNumberFormatter.FormatType.IDCardNumberType);

        voiceCodeBtn.setEnabled(true);

        // A successful registration that sent an ID number clears SessionCache.showIdCard, which
        // hides this section next time.
        if (!SessionCache.showIdCard) {
            idCardNumberLayout.setVisibility(View.GONE);
        } else {
            idCardNumberLayout.setVisibility(View.VISIBLE);
        }

        // When SMS is waived, the code section is hidden and a toast is the only notice; otherwise
        // the masked real mobile number is shown above the code field.
        if (SessionCache.smsFree) {
            smsLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "不需要验证短信验证码", Toast.LENGTH_SHORT).show();
        } else {
            phoneTv.setText(DensityUtil3.maskPhoneNumber(DateUtil.getRealMobile(username)));
            smsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_register, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * Launch helper; both extras are read back in init under the same keys.
     */
    public static void start(Context context, String username, String merchantUserId) {
        Intent intent = new Intent(context, TlRegisterActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("merchantUserId", merchantUserId);
        context.startActivity(intent);
    }

    /**
     * The SMS button passes type 0 and the voice-code dialog passes type 2. The flag decides which
     * onActionCompleted branch stores the FSLS serial from the reply. YHBH goes out empty because
     * no user id exists yet at this stage.
     */
    private void sendCode(String phoneNum, int smsSendType, String flag) {
        RequestParams params = new RequestParams();
        params.put("YHBH", "");
        params.put("SJHM", phoneNum);
        params.put("DXLX", "qb1");
        params.putInt("DXZL", smsSendType);
        WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(TlRegisterActivity.this, flag));
    }

    /**
     * 查询用户是否为免密状态
     */
    private void queryFree() {
        // Sends the user id stored by the registration reply, together with the first-login flag;
        // the reply is handled under "doQueryFree".
        RequestParams params = new RequestParams();
        // 户口
        params.put("YHBH", SessionCache.userId);
        params.put("SFSC", SessionCache.isFirstLogin);
        WalletApi.invoke1006_0004_12(mActivity, params, new ActionResponseHandler(TlRegisterActivity.this, "doQueryFree"));
    }

    /**
     * Dispatches each successful reply by the flag given when the request was sent. A flag with no
     * branch here, such as "appregister" or "login", has no effect.
     */
    @Override
    public void onActionCompleted(RequestParams response, String flag) {
        // First send: keep the serial for submission, show the masked number, clear the code field
        // and open the keyboard on it, then start a fresh countdown.
        if ("sendsms_01".equals(flag)) {
            smsSerial = response.getString("FSLS");
            tipsTv.setVisibility(View.GONE);
            verifyType = 1;
            phoneTv.setText(DensityUtil3.maskPhoneNumber(DateUtil.getRealMobile(username)));
            RechargeDialogs.showSoftInput2(verificationEt, mActivity);
            verificationEt.setText("");
            resetCountdown();
            // The true argument makes the timer thread a daemon. Ticks start at once and repeat
            // every 1000 ms. The task runs off the main thread, so it only posts message 2, and
            // the handler touches the views.
            timer = new Timer(true);
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                }
            };
            timer.schedule(task, 0, 1000);

        } else if ("sendsms_02".equals(flag)) {
            // Resend: stores the new serial and restarts the countdown but leaves the typed code
            // as it is.
            smsSerial = response.getString("FSLS");
            resetCountdown();
            timer = new Timer(true);
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                }
            };
            timer.schedule(task, 0, 1000);

        } else if ("sendVoiceCode".equals(flag)) {
            // The voice button stays disabled until resetCountdown enables it again, which happens
            // when the countdown ends or another SMS succeeds.
            voiceCodeBtn.setEnabled(false);
            smsSerial = response.getString("FSLS");
        } else if ("appregister".equals(flag) || "login".equals(flag)) {

        } else if ("doQueryFree".equals(flag)) {
            // The security info and username are saved first. If no pay password is set, the user
            // is sent to SetPayPasswordActivity with this page as fromPage; otherwise control
            // returns to the SDK with ACTION_CODE and this screen closes.
            SessionCache.saveSecurityInfo(true, response);
            DensityUtil3.saveString(mActivity, "username", username);
            if (!SessionCache.payPasswordSet) {
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("fromPage", "TlRegisterActivity");
                toActivity(SetPayPasswordActivity.class, bundle, true);
            } else {
                TlWalletSdk.getInstance();
                TlWalletSdk.toActivity(TlWalletSdk.ACTION_CODE);
                finish();
            }
        } else if ("doRegisterUser".equals(flag)) {
            // With skipResultCheck on, the JYJG result code is ignored. Otherwise any code other
            // than "0000" returns silently, with no message and no queryFree call. Both paths
            // store YHBH and switch off the steps the user has just completed.
            if (AppConfig.skipResultCheck) {
                SessionCache.userId = response.getString("YHBH");
                if (needSms) {
                    SessionCache.smsFree = true;
                }
                if (needCardNumber) {
                    SessionCache.showIdCard = false;
                }
            } else {
                String code = response.getString("JYJG");
                if (!"0000".equals(code)) {
                    return;
                }
                SessionCache.userId = response.getString("YHBH");
                if (needSms) {
                    SessionCache.smsFree = true;
                }
                if (needCardNumber) {
                    SessionCache.showIdCard = false;
                }
            }
            // Must follow the assignment above, because queryFree() sends SessionCache.userId.
            queryFree();
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String flag) {
        if ("sendsms_02".equals(flag)) {
            verificationBtn.setEnabled(true);
            voiceCodeBtn.setEnabled(true);
        }
        if ("30003".equals(response.getString("errorCode"))) {
            showRegisteredDialog();
        } else if ("doRegisterUser".equals(flag)) {
            // Registration failures show a fixed verification error instead of the server message.
            showShortToast(R.string.msg_error_verify);
        } else {
            DialogHelper.showMessage(mActivity, response.getString("message"));
        }
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_next_btn) {
            // getCurrentFocus() can return null when nothing has focus; the empty catch lets the
            // submit go on.
            try {
                // 隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            String verification = verificationEt.getText().toString();// 验证码
            String cardNumber = idCardNumberEt.getText().toString().trim().replaceAll(" ", "");
            // Any exception thrown inside this block, including one from the ID validator, ends in
            // the generic "information wrong" toast and no request is sent.
            try {
                RequestParams params = new RequestParams();
                if (SessionCache.showIdCard) {// 显示身份证输入框
                    IdCardValidator.validate(cardNumber);
                    if (StringUtils2.isEmpty(cardNumber)) {
                        showShortToast(getString(R.string.register_verification_user_card_number));
                        DelayedFocus.focusDelayed(mActivity, idCardNumberEt);// 延时获取焦点
                        return;
                    }
                    // Set only after the ID number passes validation and is not empty; it is sent
                    // in upper case, so a trailing "x" becomes "X".
                    needCardNumber = true;
                    params.put("SFZH", cardNumber.toUpperCase());
                }
                // Both required checks return early with a toast and move focus to the field that
                // is missing, so at most one request goes out per click.
                if (!SessionCache.smsFree) {// 不免短信验证

                    if (StringUtils2.isEmpty(verification)) {
                        showShortToast(getString(R.string.register_verification_hint));
                        DelayedFocus.focusDelayed(mActivity, verificationEt);// 延时获取焦点
                        return;
                    }
                    needSms = true;

                }
                // The code and serial are sent even when SMS is waived. In that case they carry
                // whatever the field and the stored serial hold, which is empty unless a code was
                // requested.
                params.put("DXMA", verification);
                params.put("FSLS", smsSerial);
                params.put("SJHM", username);

                params.put("SHHYID", merchantUserId);
                WalletApi.invoke1006_0004_02(this, params, new ActionResponseHandler(TlRegisterActivity.this, "doRegisterUser"));
            } catch (Exception e) {
                showToast("信息有误，请重新输入", 0);
            }
        } else if (v.getId() == R.id.iv_voice_code) {
            // Menu item 0 asks for confirmation and then sends a voice code; items 1 and 2 open
            // the dialer. ACTION_DIAL only fills in the number and does not place the call.
            ListDialog.showMenuDialog(TlRegisterActivity.this, null, getResources().getStringArray(R.array.contant_register_item), null, new ListDialog.ListItemClickListener() {
                @Override
                public void onClick(int nIndex) {
                    switch (nIndex) {
                        case 0:
                            // 先弹出提示框，再发语音验证码
                            new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "短信验证码可能会有延迟，您可以试试语音验证", "再等等", "去语音验证", new DialogHelper.DoubleButtonListener() {

                                @Override
                                public void onRightBtnListener() {
                                    /* 发送语音验证码 */
                                    sendCode(username, 2, "sendVoiceCode");
                                }

                                @Override
                                public void onLeftBtnListener() {

                                }
                            });
                            break;
                        case 1:
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
                            break;
                        case 2:
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550199")));
                            break;
                    }
                }
            });
        } else if (v.getId() == R.id.register_verification_btn) {

            // The button label decides the path: "获取" means a first send, and anything else is a
            // resend that disables both buttons until the reply arrives.
            if (verificationBtn.getText().equals("获取")) {
                sendCode(username, 0, "sendsms_01");
            } else {
                verificationBtn.setEnabled(false);
                voiceCodeBtn.setEnabled(false);
                sendCode(username, 0, "sendsms_02");
            }
        } else if (v.getId() == R.id.btn_left) {
            // The title bar's back button goes through the same leave confirmation as the system
            // back key.
            onBackPressed();
        } else if (v.getId() == R.id.tv_register_agreement_txt) {

        } else if (v.getId() == R.id.tv_register_agreement) {

            // 隐藏输入法
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            Intent intent = new Intent(TlRegisterActivity.this, AgreementH5Activity.class);
            // The agreement page is told which text to show through the agreementType extra.
            intent.putExtra("agreementType", 10004);
            startActivity(intent);
        }
    }

    /**
     * Declared here but assigned in init. The handler makes it visible and enabled at the second
     * tick, and it is disabled after a voice code is sent and during a resend.
     */
    private Button voiceCodeBtn;
    private LinearLayout idCardNumberLayout;
    private EditText idCardNumberEt;
    private LinearLayout smsLayout;
    private CardNumberFormatter cardNumberFormatter;
    private TextView tipsTv;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so the view updates below run there.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                verificationBtn.setEnabled(false);
                // Worked example: the first tick shows "60s" and leaves 59; the second tick sees
                // 59 and reveals the voice button. The tick that shows "0s" leaves -1, so
                // resetCountdown stops the timer and restores the label. That is 61 ticks over
                // about 60 seconds.
                verificationBtn.setText(countdown + "s");

                if (countdown == 59) {
                    voiceCodeBtn.setVisibility(View.VISIBLE);
                    voiceCodeBtn.setEnabled(true);

                }
                countdown--;
                if (countdown < 0) {
                    resetCountdown();
                    // When the countdown finishes, the button gets a white background and the
                    // theme text color as well as its label back.
                    verificationBtn.setBackgroundResource(R.color.white);
                    verificationBtn.setTextColor(TlRegisterActivity.this.getResources().getColor(R.color.ime_text_color0));
                }
            }
            super.handleMessage(msg);

        }
    };

    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    private void showLeaveDialog() {
        new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "验证码短信可能略有延迟\n确认返回并重新开始？", "取消", "确认", new DialogHelper.DoubleButtonListener() {

            @Override
            public void onRightBtnListener() {
                TlRegisterActivity.this.finish();
            }

            @Override
            public void onLeftBtnListener() {

            }
        });
    }

    private void showRegisteredDialog() {
        // Shown for error code 30003. The right button closes this screen and the left one only
        // dismisses the dialog.
        new DialogHelper(mActivity).showDoubleDialogWithTwoTitles("", "", "该手机号已经注册\n是否直接登录示例钱包", "取消", "登录", new DialogHelper.DoubleButtonListener() {

            @Override
            public void onRightBtnListener() {
                TlRegisterActivity.this.finish();
            }

            @Override
            public void onLeftBtnListener() {

            }
        });
    }

    /**
     * Can be called repeatedly, because the null check skips the cancel once the timer is gone. It
     * also restores the label and enables both buttons, so every caller leaves them usable.
     */
    private void resetCountdown() {
        // 重置倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdown = 60;
        verificationBtn.setEnabled(true);
        verificationBtn.setText(getString(R.string.register_verification_label));
        voiceCodeBtn.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        resetCountdown();
        super.onDestroy();
    }
}
