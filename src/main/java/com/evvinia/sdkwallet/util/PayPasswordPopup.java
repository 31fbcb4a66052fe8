/*
 * Shows a bottom popup with a pay-password page and a code-entry page that is inflated on demand,
 * and runs the payment requests behind them. In the full flow, show() collects the password,
 * submitPayPassword() encrypts it and sends a check request, and onActionCompleted() chains the
 * results. A passed check leads to a payment application. Its response goes through
 * RiskVerifyController before either the code page appears or the payment is submitted with an
 * empty code. Results come back through the ActionCallback methods, keyed by the action string
 * given to each ActionResponseHandler, so those strings must match between the senders and the two
 * dispatch methods. The encrypted password and key, the payment order id and the code mode are
 * kept in fields between these steps, while showPwdDialog, showSmsVerify and
 * showSmsVerifyWithListener hand input to caller callbacks instead.
 */
package com.evvinia.sdkwallet.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.ui.Keyboard;
import com.evvinia.sdkwallet.ui.PayEditText;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

/**
 * Popup with the pay password page and the sms verification page.
 */
public class PayPasswordPopup implements ActionCallback {
    private Activity activity;
    private View popupView;
    private PopupWindow popupWindow;
    private LinearLayout pwdLayout;
    private ViewStub smsViewStub;

    private ImageView backButton;
    private TextView forgetPwdText;
    private TextView payMoneyText;
    private PayEditText payPwdInput;
    private TextView pwdErrorHint;
    private Keyboard pwdKeyboard;
    private LinearLayout consumeMoneyLayout;
    private RelativeLayout  payPwdAlertLayout;
    private TextView  payPwdAlertText;
    private TextView payPwdReplacingText;


    private LinearLayout smsLayout;
    private TextView phoneNoHintText;
    private TextView smsDescText;
    private Keyboard smsKeyboard;
    private Button sendSmsButton;
    private TextView smsCodeInput;
    private TextView cancelText;
    private TextView completeText;

    private TextView talkSmsText;

    /**
     * Fraction of the screen width used for the popup; at 1 the popup spans the full width, e.g.
     * 1080 px on a 1080-px-wide screen.
     */
    private double popupWidthRatio = 1;
    private PayPopup.SecretCallback pwdCallback;

    public String tradeOrderNo;
    public Long payAmount;
    public RequestParams infoParams;
    public String merchantNo;
    private String payOrderId;
    /**
     * Set by submitPayPassword and reused later by submitSmsCode, which adds it only when the
     * session rules require it; encryptedKey goes with every later keyed call.
     */
    private String encryptedPwd;
    private String encryptedKey;

    /**
     * True after a voice code was requested, so the code watchers complete at 4 characters instead
     * of 6; a text resend sets it back to false.
     */
    private boolean isVoiceCodeMode;
    /**
     * Set only by the ViewStub inflate listener; once true, the three code-page methods skip their
     * whole body, including showing the popup.
     */
    private boolean smsViewInflated;
    /**
     * Taken from the payment application response (true when ZQFS is "1"); it picks 1 or 3 as the
     * mode value in submitSmsCode and decides whether a rejected risk check shows the code page.
     */
    private boolean talkSmsMode;
    private String phoneNo; // sms receive number

    /**
     * Voice-code throttle: the first request passes at once, later ones need lastTalkSmsTime to be
     * more than 60 s old; showTalkSmsHint lets the countdown reveal the voice-code link.
     */
    private boolean canRequestTalkSms = true;
    private long lastTalkSmsTime;
    private boolean showTalkSmsHint = false;


    private PayPopup.PayCallback payResultListener;
    private PayPopup.PasswordVerifiedListener payCallback;
    private PayPopup.ReplaceListener replaceCardListener;
    private RiskVerifyController payTask;
    private AccountsInfoVo accountInfo;
    private Handler messageHandler;
    private static int counter;
    /**
     * Runs 60 s in 1 s ticks and is shared by every code-page path; each tick disables the resend
     * button and shows the whole seconds left, e.g. 42500 ms left gives "42 s".
     */
    private CountDownTimer smsCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            String text = millisUntilFinished / 1000 + (" s");
            sendSmsButton.setText(text);
            if (showTalkSmsHint) {
                // Below 51000 ms, roughly nine seconds after start, the voice-code link becomes
                // visible; no shown code hides it again.
                if (millisUntilFinished < 51000) {
                    talkSmsText.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {
            // sendSmsButton is null until the code page is inflated, and the dismiss listener
            // calls onFinish directly, so this check keeps the reset from failing when the popup
            // closes before that page exists.
            if (sendSmsButton != null) {
                sendSmsButton.setEnabled(true);
                sendSmsButton.setText(activity.getString(R.string.mobile_verifycode_btn));
            }
        }
    };


    public PayPasswordPopup(Activity activity) {
        this.activity = activity;
        // Any message posted to messageHandler starts a new payment application, whatever the
        // message holds.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                sendSmsRequest("payApply");
                return true;
            }
        };
        messageHandler = new Handler(callback);
        // Inflated without a parent, so the PopupWindow created below is the only container of
        // this view.
        popupView = LayoutInflater.from(activity).inflate(R.layout.tl_popupwindow_for_pay_pay_and_sms, null);
        initViews();

        if (popupWindow == null || !popupWindow.isShowing()) {
            // Width follows popupWidthRatio and height fills the parent; the window takes no
            // focus, and input comes from the Keyboard views inside the popup.
            popupWindow = new PopupWindow(popupView, (int) (getScreenWidth() * popupWidthRatio), ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(R.style.PopupTopAnimationForcheckSMS);
            popupWindow.update();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dim that show() and showPwdDialog() apply to the activity window.
                setBackgroundAlpha(1.0f);
                // The timer is cancelled and finished here, so the resend button is reset and the
                // same timer can be started again when the popup is shown later.
                if (smsCountDownTimer != null){
                    smsCountDownTimer.cancel();
                    smsCountDownTimer.onFinish();
                }
            }
        });

        pwdKeyboard.setKeyboardKeys(PayPopup.KEYPAD_LABELS);
        pwdKeyboard.setOnClickKeyboardListener(new Keyboard.KeyListener() {

            @Override
            public void onKeyClick(int index, String value) {
                // Index 9 is ignored and every other index below 11 appends its label; index 11
                // deletes one character, and indices above 11 do nothing.
                if (index < 11 && index != 9) {
                    payPwdInput.append(value);
                } else if (index == 11) {
                    payPwdInput.delete();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only while showing; the dismiss listener then restores the window alpha
                // and resets the countdown.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showToast("FIX ME");
            }
        });
    }

    /**
     * Slides the password page left by its own measured width while the code page enters from the
     * same distance on the right, both over 500 ms; e.g. with a 1080 px width the password view
     * moves 0 to -1080 and the code view 1080 to 0. The password view is set GONE only when the
     * animation ends. A view not yet measured gives a distance of 0, so nothing moves visibly.
     */
    private void animateSwitch(final View smsView, final View pwdView) {
        float distance = pwdView.getMeasuredWidth();
        ObjectAnimator pwdAnimator = ObjectAnimator.ofFloat(pwdView, "translationX", 0, -distance);
        ObjectAnimator smsAnimator = ObjectAnimator.ofFloat(smsView, "translationX", distance, 0);
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playTogether(pwdAnimator, smsAnimator);
        aniSet.setDuration(500);
        aniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pwdView.setVisibility(View.GONE);
            }
        });

        aniSet.start();
    }

    // request a verification code of the given type (2 = voice)
    private void sendSmsCode(String actionName, int type) {
        // Builds the same parameters as sendSmsRequest but with the caller's code type; the
        // response comes back under actionName, e.g. "getTalkSMS" with type 2.
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", this.tradeOrderNo);
        params.put("ZFXXLB", this.infoParams);
        params.putInt("DXLX", type);
        // An empty merchantNo falls back to the session's wallet merchant number.
        params.put("SHBH", StringUtils2.isEmpty(merchantNo)? SessionCache.walletShNo:merchantNo);
        WalletApi.invoke1006_0001_08(activity, params, new ActionResponseHandler(this, actionName));
    }

    // verify current pay password
    private void submitPayPassword(String action, String payPwd) {
        try {
            // The returned array holds the key at index 0 and the encrypted password at index 1;
            // if encryption throws, the exception is only printed and the method goes on.
            String[] keys = PinBlockCrypto.encrypt(payPwd, "0000000000000000");
            this.encryptedKey = keys[0];
            payPwd = keys[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored form wraps the encrypted password in a fixed prefix and suffix; both the
        // check request and submitSmsCode send this exact string.
        this.encryptedPwd = "_CKB2_" + payPwd + "_0000000000000000";

        // hand the encrypted password to the caller instead of checking it here
        if (pwdCallback != null) {
            pwdCallback.onSecretReady(this.encryptedPwd,this.encryptedKey);
            popupWindow.dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("ZFMM", this.encryptedPwd);
        // Keyed request whose result comes back under the given action, which show() passes as
        // "checkPayPwd".
        WalletApi.invokeWithKey1006_0001_03(activity, encryptedKey, params, new ActionResponseHandler(this, action));
    }

    // switch to the sms code page of the payment
    private void showSmsView(boolean animate, String phoneNo) {
        // Does its work only on the first call; after the stub inflates, the flag turns later
        // calls into no-ops.
        if (!smsViewInflated) {
            smsLayout = (LinearLayout) smsViewStub.inflate();
            initSmsViews();
            phoneNoHintText.setText(DensityUtil3.maskPhoneNumber(phoneNo));

            sendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity instanceof BaseActivity2) {
                        ((BaseActivity2) activity).showLoadingDialog();
                    }

                    // Resends use action "rePayApply", whose success only refreshes payOrderId;
                    // the countdown restarts and voice mode is cleared, so the next code is again
                    // expected with 6 characters.
                    sendSmsRequest("rePayApply");
                    smsDescText.setText("已发送短信验证码至您的手机");
                    smsCountDownTimer.start();
                    sendSmsButton.setEnabled(false);
                    smsCodeInput.setText("");
                    isVoiceCodeMode = false;
                }
            });

            smsCodeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Voice codes complete at 4 characters and text codes at 6; reaching that
                    // length closes the popup, shows loading and submits the payment with the
                    // typed code.
                    if (isVoiceCodeMode) {
                        if (s.length() == 4) {
                            try {
                                popupWindow.dismiss();
                                if (activity instanceof BaseActivity2) {
                                    ((BaseActivity2)activity).showLoadingDialog();
                                }

                                String code = s.toString();
                                // Mode 1 is sent when the application response chose ZQFS "1",
                                // otherwise 3.
                                submitSmsCode(code, talkSmsMode?1:3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (s.length() == 6) {
                            try {
                                popupWindow.dismiss();
                                if (activity instanceof BaseActivity2) {
                                    ((BaseActivity2)activity).showLoadingDialog();
                                }

                                String code = s.toString();
                                submitSmsCode(code, talkSmsMode?1:3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            talkSmsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first request passes and clears canRequestTalkSms; later ones need more
                    // than 60000 ms since lastTalkSmsTime, e.g. a click 45 s after the last
                    // request only shows the failure toast. Each accepted request sends type 2
                    // under "getTalkSMS", clears the input and switches to 4-character codes.
                    if (talkSmsText.getVisibility() == View.VISIBLE) {
                        if (canRequestTalkSms) {
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast("稍后您将收到语音验证码，请注意接听");
                            }
                            smsDescText.setText("已发送语音验证码至您的手机");
                            sendSmsCode("getTalkSMS", 2);
                            isVoiceCodeMode = true;
                            smsCodeInput.setText("");
                            lastTalkSmsTime = System.currentTimeMillis();
                            canRequestTalkSms = false;
                        } else if (System.currentTimeMillis() - lastTalkSmsTime > 60*1000) {
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast("稍后您将收到语音验证码，请注意接听");
                            }
                            smsDescText.setText("已发送语音验证码至您的手机");
                            sendSmsCode("getTalkSMS", 2);
                            isVoiceCodeMode = true;
                            smsCodeInput.setText("");
                            lastTalkSmsTime = System.currentTimeMillis();
                        }else {
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast(activity.getResources().getString(R.string.tl_get_talk_sms_fail_desc_1));
                            }
                        }
                    }
                }
            });

            // The animated path does not show the popup itself, so it only has an effect while the
            // popup is already on screen; otherwise the password page is hidden and the popup
            // opens with just the code page.
            if (animate) {
                // The voice-code link can appear only on this animated path, because
                // showTalkSmsHint is set true here.
                showTalkSmsHint = true;
                animateSwitch(smsLayout, pwdLayout);
            } else {
                pwdLayout.setVisibility(View.GONE);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    // apply for the payment and request an sms code
    private void sendSmsRequest(String action) {
        // Same request as sendSmsCode with the code type fixed at 1; used for the first
        // application ("payApply"), for re-application after risk verification and for resends
        // ("rePayApply").
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", this.tradeOrderNo);
        params.put("ZFXXLB", this.infoParams);
        params.putInt("DXLX", 1);
        params.put("SHBH", StringUtils2.isEmpty(merchantNo)? SessionCache.walletShNo:merchantNo);
        WalletApi.invoke1006_0001_08(activity, params, new ActionResponseHandler(this, action));
    }

    // submit the payment with the sms code
    private void submitSmsCode(String smsCode, int talkSmsType) {
        // Sends the payment with the payOrderId from the latest application or resend response;
        // the result comes back as "pay".
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("TLDD", tradeOrderNo);
        params.put("DXYZ", smsCode);
        params.put("ZFDD", payOrderId);
        params.putInt("ZQFS", talkSmsType);
        params.put("BMLX", "Y");

        // The password is attached when the session's login-password flag is false or the amount
        // exceeds SessionCache.passwordStrength; e.g. with a limit of 50000, an amount of 60000
        // carries it and 40000 does not.
        if (!SessionCache.loginPasswordSet || this.payAmount > SessionCache.passwordStrength) {
            params.put("ZFMM", encryptedPwd);
        }
        WalletApi.invokeWithKey1006_0001_02(activity, encryptedKey, params, new ActionResponseHandler(this,"pay"));
    }

    /**
     * Sessions with safetyLevel 4 or more get a single-button notice; lower levels get a
     * two-button dialog whose right button closes the popup.
     */
    private void showErrorDialog(String errorCode, String desc) {
        DialogHelper helper = new DialogHelper(activity);
        if (SessionCache.safetyLevel >= 4) {
            helper.showOnlyButtonDialog("", "", desc, "知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {

                }
            });
        } else {
            helper.showDoubleDialogWithTwoTitles("", "", desc, "取消", "去认证", new DialogHelper.DoubleButtonListener() {
                @Override
                public void onLeftBtnListener() {
                }
                @Override
                public void onRightBtnListener() {
                    dismissPopup();
                    showToast("fixe me ");
                }
            });
        }
    }

    /**
     * Messages are shown only when the activity is a BaseActivity2; with any other activity they
     * are dropped.
     */
    private void showToast(String message) {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showShortToast(message);
        }
    }

    /**
     * Binds the password-page views through pwdLayout; code-page views are bound later in
     * initSmsViews, because they exist only after the stub inflates.
     */
    private void initViews() {
        pwdLayout = (LinearLayout) popupView.findViewById(R.id.check_pwd_layout);
        smsViewStub = (ViewStub) popupView.findViewById(R.id.check_sms_view_stub);

        backButton = (ImageView) pwdLayout.findViewById(R.id.iv_back);
        forgetPwdText = (TextView) pwdLayout.findViewById(R.id.tv_forget_pwd);
        payMoneyText = (TextView) pwdLayout.findViewById(R.id.tv_pay_money);
        payPwdInput = (PayEditText) pwdLayout.findViewById(R.id.pet_pay_pwd);
        pwdErrorHint = (TextView) pwdLayout.findViewById(R.id.tv_pwd_error_hint);
        pwdKeyboard = (Keyboard) pwdLayout.findViewById(R.id.kb_pwd_keyboard_check_pwd);
        consumeMoneyLayout = (LinearLayout)pwdLayout.findViewById(R.id.comsume_money_layout);

        payPwdAlertLayout=(RelativeLayout)pwdLayout.findViewById(R.id.pay_password_alert_type_00);
        payPwdAlertText=(TextView)pwdLayout.findViewById(R.id.pay_password_alert_type);
        payPwdReplacingText=(TextView)pwdLayout.findViewById(R.id.pay_password_alert_replacing);

        // This listener is the only place smsViewInflated becomes true, so inflating the stub
        // through any path marks the code page as built.
        smsViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub viewStub, View view) {
                smsViewInflated = true;
            }
        });
    }

    /**
     * Must run right after the stub inflates, since every lookup goes through smsLayout; it ends
     * by starting the countdown, so the resend button is disabled from the moment the code page
     * appears.
     */
    private void initSmsViews() {
        phoneNoHintText = (TextView) smsLayout.findViewById(R.id.tv_phoneno_hint);
        cancelText = (TextView) smsLayout.findViewById(R.id.tv_cancel);
        completeText = (TextView) smsLayout.findViewById(R.id.tv_complete);
        smsDescText = (TextView) smsLayout.findViewById(R.id.tv_phone_sms_desc);
        sendSmsButton = (Button) smsLayout.findViewById(R.id.btn_send_sms);
        smsCodeInput = (TextView) smsLayout.findViewById(R.id.tv_sms_code);
        talkSmsText = (TextView) smsLayout.findViewById(R.id.tv_get_talk_sms);

        smsKeyboard = (Keyboard) smsLayout.findViewById(R.id.kb_pwd_keyboard);
        smsKeyboard.setKeyboardKeys(PayPopup.KEYPAD_LABELS);
        smsKeyboard.setOnClickKeyboardListener(new Keyboard.KeyListener() {
            @Override
            public void onKeyClick(int index, String label) {

                // Same index mapping as the password keypad; a digit is skipped only when the code
                // already holds more than six characters, and delete drops the last character and
                // does nothing on empty input.
                if (index < 11) {
                    if (index != 9) {
                        if (smsCodeInput.getText().length() > 6) {
                            return;
                        }

                        smsCodeInput.append(label);
                    }
                } else if (index == 11) {
                    CharSequence charSequence = smsCodeInput.getText();
                    if (charSequence.length() <=0 ){
                        return;
                    }
                    smsCodeInput.setText(charSequence.subSequence(0,charSequence.length() - 1));
                }
            }
        });

        // Both buttons close the popup; complete goes through dismissPopup, which checks first
        // that it is showing.
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        smsCountDownTimer.start();
    }

    private void hideLoading() {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2)activity).dismissLoadingDialog();
        }
    }

    /**
     * Reads the default display metrics through the activity's window manager; the constructor
     * uses it once to size the popup.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it while the popup shows and
        // the dismiss listener restores 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * display check Password-Page
     * @param myCallback  receives the encrypted password after the server check
     */
    public void show(Long amount, String alertType,Long commission, String replacingBank,PayPopup.PasswordVerifiedListener myCallback) {
        // Stores the listener that onActionCompleted calls after a passed password check; with
        // none, the passed check goes straight into a payment application.
        this.payCallback = myCallback;
        // When StringUtils2 reports the amount empty or it equals 0, the amount row is hidden;
        // otherwise the cents value is shown through AmountFormat.centsToYuan.
        if (StringUtils2.isEmpty(amount) || 0 == amount) {
            consumeMoneyLayout.setVisibility(View.GONE);
        } else {
            consumeMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyText.setText(AmountFormat.centsToYuan(amount + ""));

        }

        // Replaces any listener set by showPwdDialog, so the finished password goes to the server
        // check under "checkPayPwd"; a thrown exception's message becomes a toast.
        payPwdInput.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {

            @Override
            public void onInputFinished(String payPwd) {
                try {
                    submitPayPassword("checkPayPwd", payPwd);
                } catch (Exception e) {
                    if (activity instanceof BaseActivity2) {
                        ((BaseActivity2) activity).showShortToast(e.getMessage());
                    }
                }
            }
        });

        setBackgroundAlpha(0.5f);

        // With a replace listener the alert row is shown, and tapping its link closes the popup
        // before calling onReplace.
        if(replaceCardListener!=null) {
            payPwdAlertLayout.setVisibility(View.VISIBLE);
            payPwdReplacingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                    replaceCardListener.onReplace();
                }
            });
            // The label is alertType followed by a fixed suffix.
            payPwdAlertText.setText(alertType+ "付款");

        }else {
            payPwdAlertLayout.setVisibility(View.GONE);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The right button copies card, bank and contract details from accountInfo into a Bundle,
     * using the session login name when the account phone is empty; with no accountInfo it does
     * nothing.
     */
    public void showReSignDialog(String message) {
        DialogHelper helper = new DialogHelper(activity);
        helper.showDoubleDialog(message, "取消", "去重签", new DialogHelper.DoubleButtonListener() {
            @Override
            public void onLeftBtnListener() {
            }

            @Override
            public void onRightBtnListener() {
                if (accountInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("cardType", accountInfo.getCardType());
                bundle.putString("bankName", accountInfo.getBankName());
                bundle.putString("bankCode", accountInfo.getBankCode());
                bundle.putString("phoneno", StringUtils2.isEmpty(accountInfo.getPhone()) ? SessionCache.loginName : accountInfo.getPhone());
                bundle.putString("agreementno", accountInfo.getContractNo());
                bundle.putInt("reqType", 2);
                showToast("fixe me ");
            }
        });
    }

    /**
     * display check Password-Page
     * @param amount  current pay amount
     * @param callback receives the entered password
     */
    public void showPwdDialog(String amount, final PayPopup.InputCallback callback){

        // Only the exact string "0" hides the amount row; any other value, including null, takes
        // the display branch.
        if ("0".equals(amount)) {
            consumeMoneyLayout.setVisibility(View.GONE);
        } else {
            consumeMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyText.setText(AmountFormat.centsToYuan(amount));
        }
        // The entered password is passed to the caller as the input reports it, with no encryption
        // or server check here, and the popup then closes.
        payPwdInput.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String payPwd) {
                if(callback != null){
                    callback.onInput(payPwd);
                }

                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * display check Sms-Page for verify
     * @param smsnotify show disappear animation or not
     * @param phoneNo the mobile phone
     * @param callback receives the entered sms code
     * @param resenCallback called when the sms code is requested again
     */
    public void showSmsVerify(boolean smsnotify, final String phoneNo, final PayPopup.InputCallback callback, final PayPopup.ResendListener resenCallback) {
        // Like showSmsView but sends no requests itself and sets no voice-code handler:
        // six-character input goes to callback and resends go to resenCallback.
        if (!smsViewInflated) {
            smsLayout = (LinearLayout) smsViewStub.inflate();
            initSmsViews();

            String newPhoneNo = phoneNo;
            // A number already containing '*' is taken as masked and shown as given.
            if (!phoneNo.contains("*")) {
                newPhoneNo = DensityUtil3.maskPhoneNumber(phoneNo);
            }

            phoneNoHintText.setText(newPhoneNo);

            smsCodeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Only six-character input is reported, whatever isVoiceCodeMode holds, and
                    // the popup stays open after reporting.
                    if (s.length() == 6) {
                        if(callback != null){
                            callback.onInput(s.toString());
                        }
                    }
                }
            });

            sendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendSmsButton.setEnabled(false);
                    smsCodeInput.setText("");

                    if (resenCallback != null) {
                        resenCallback.onResend();
                    }
                    // Restarting the shared timer disables the button again and counts down
                    // another 60 s.
                    smsCountDownTimer.start();
                }
            });

            // The animated path here turns the voice-code hint off, unlike the other two code-page
            // methods.
            if(smsnotify==true){
                showTalkSmsHint = false;
                animateSwitch(smsLayout, pwdLayout);
            } else {
                pwdLayout.setVisibility(View.GONE);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    // sms page whose requests are made by the given callback
    public void showSmsVerifyWithListener(boolean smsnotify, final String phoneNo, final VerifyHelper.VerifyCallback verifyCallback) {
        // Mirrors showSmsView, but every request is delegated to verifyCallback: resend, voice
        // code and the finished code.
        if (!smsViewInflated) {
            smsLayout = (LinearLayout) smsViewStub.inflate();
            initSmsViews();
            phoneNoHintText.setText(DensityUtil3.maskPhoneNumber(phoneNo));

            sendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (verifyCallback != null) {
                        verifyCallback.onResend();
                    }
                    smsCountDownTimer.start();
                    sendSmsButton.setEnabled(false);
                    smsCodeInput.setText("");

                    smsDescText.setText("已发送短信验证码至您的手机");
                    isVoiceCodeMode = false;

                }
            });

            smsCodeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same 4-or-6 completion rule as showSmsView; with no callback a complete code
                    // is ignored.
                    if (isVoiceCodeMode) {
                        if (s.length() == 4) {
                            if (verifyCallback == null) {
                                return;
                            }

                            String code = s.toString();
                            verifyCallback.onCodeEntered(code);
                        }
                    } else {
                        if (s.length() == 6) {
                            if (verifyCallback == null) {
                                return;
                            }

                            String code = s.toString();
                            verifyCallback.onCodeEntered(code);
                        }
                    }
                }
            });

            talkSmsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (talkSmsText.getVisibility() == View.VISIBLE) {
                        // canRequestTalkSms is never cleared on this path, so this first branch
                        // takes every click while it is still true; the second branch applies the
                        // 60-second gap. A rejected click returns before lastTalkSmsTime is
                        // updated, so the wait counts from the last accepted request.
                        if (canRequestTalkSms) {
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast("稍后您将收到语音验证码，请注意接听");
                            }
                            smsDescText.setText("已发送语音验证码至您的手机");

                            if (verifyCallback != null) {
                                // Voice mode and clearing the input happen only when a callback
                                // exists; without one, only the description text changes.
                                verifyCallback.onTalkSms();
                                smsCodeInput.setText("");
                                isVoiceCodeMode = true;
                            }
                        } else if (System.currentTimeMillis() - lastTalkSmsTime > 60*1000) {
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast("稍后您将收到语音验证码，请注意接听");
                            }
                            smsDescText.setText("已发送语音验证码至您的手机");

                            if (verifyCallback != null) {
                                verifyCallback.onTalkSms();
                                smsCodeInput.setText("");
                                isVoiceCodeMode = true;
                            }
                        }else{
                            if (activity instanceof BaseActivity2) {
                                ((BaseActivity2) activity).showLongToast(activity.getResources().getString(R.string.tl_get_talk_sms_fail_desc_1));
                            }
                            return;
                        }

                        // Reached only after one of the two accepted branches.
                        lastTalkSmsTime = System.currentTimeMillis();
                    }
                }
            });

            if (smsnotify == true) {
                showTalkSmsHint = true;
                animateSwitch(smsLayout, pwdLayout);
            } else {
                pwdLayout.setVisibility(View.GONE);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Closes only while showing, so repeated calls do nothing more; the dismiss listener restores
     * the alpha and resets the countdown.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActionCompleted(RequestParams resp, String action) {
        // Dispatches on the action string each request was sent with.
        if ("checkPayPwd".equals(action)) {
            // A listener stored by show() ends the flow here with the encrypted values; without
            // one, the payment application starts.
            if (payCallback != null) {
                payCallback.onPasswordVerified(encryptedPwd,encryptedKey);
                return;
            }
            sendSmsRequest("payApply");
        } else if ("payApply".equals(action)) {
            // These fields feed later steps: payOrderId goes into submitSmsCode, talkSmsMode picks
            // the mode value, and phoneNo is shown on the code page.
            payOrderId = resp.getString("ZFDD");
            talkSmsMode = "1".equals(resp.getString("ZQFS"));
            phoneNo = resp.getString("SJHM");

            if (activity instanceof BaseActivity2) {
                ((BaseActivity2) activity).dismissLoadingDialog();
            }

            // A new RiskVerifyController is made for each application response; its success path
            // applies again, so verification can pass through "payApply" repeatedly until the
            // other callback fires.
            payTask = new RiskVerifyController(activity, new RiskCallback() {

                @Override
                public void onVerifySuccess() {
                    if (activity instanceof BaseActivity2) {
                        ((BaseActivity2) activity).showLoadingDialog();
                    }
                    // apply for the payment again
                    sendSmsRequest("payApply");
                }

                @Override
                public void onRiskRejected() {
                    // With talkSmsMode the code page slides in, showing the response phone number
                    // or, if that is empty, the login name; otherwise the payment is submitted at
                    // once with an empty code and mode 3.
                    if (talkSmsMode) {
                        if (activity instanceof BaseActivity2) {
                            ((BaseActivity2) activity).dismissLoadingDialog();
                        }
                        showSmsView(true, StringUtils2.isEmpty(phoneNo) ? SessionCache.loginName : phoneNo);
                    } else {
                        if (activity instanceof BaseActivity2) {
                            ((BaseActivity2) activity).showLoadingDialog();
                        }

                        submitSmsCode("", talkSmsMode?1:3);
                    }
                }
            });

            payTask.handleRiskInfoWithOrder(new RiskInfo(resp), tradeOrderNo);
        } else if ("getTalkSMS".equals(action)) {
            payOrderId = resp.getString("ZFDD");
            hideLoading();

            // A DXQD of "1" gives the voice-code notice; any other value gives the contact-support
            // notice.
            String notifyStr = "1".equals(resp.getString("DXQD")) ? "稍后您将收到语音验证码，请注意接听" : "稍后未收到验证码请联系客服";
            showToast(notifyStr);
        } else if ("rePayApply".equals(action)) {
            hideLoading();
            payOrderId = resp.getString("ZFDD");
        } else if ("pay".equals(action)) {
            hideLoading();
            dismissPopup();
            // Starts at -1, so an absent or non-positive CSJF makes onSuccess receive the response
            // text instead; e.g. CSJF 250 yields "250". The key is found by searching the
            // response's string form.
            Long payAmount = -1l;
            if (resp.toString().contains("CSJF")) {
                payAmount = resp.getLong("CSJF", 0L);
            }
            if (payResultListener != null) {
                payResultListener.onSuccess("0000",payAmount > 0 ? (payAmount+"") :(resp+""));
                return;
            }
            showToast("交易成功");
        }
    }

    @Override
    public void onActionFailed(RequestParams resp, String action) {
        // These six error codes take precedence over the action: any request failing with one
        // closes the popup and shows the error dialog.
        if ("240002".equals(resp.getString("errorCode")) || "240003".equals(resp.getString("errorCode")) ||
                "240004".equals(resp.getString("errorCode")) || "240005".equals(resp.getString("errorCode"))
                || "240011".equals(resp.getString("errorCode")) || "240010".equals(resp.getString("errorCode"))) {
            dismissPopup();
            showErrorDialog(resp.getString("errorCode"), resp.getString("message"));
        } else if ("checkPayPwd".equals(action)) {
            final String message = resp.getString("message");
            String errorCode = resp.getString("errorCode");

            // MB13 and MB1A show the message inline under the input; MMA1 and MM01 open a
            // two-button dialog; other codes show a message dialog.
            if ("MB13".equals(errorCode) || "MB1A".equals(errorCode)) {
                pwdErrorHint.setVisibility(View.VISIBLE);
                pwdErrorHint.setText(message);
            } else if ("MMA1".equals(errorCode) || "MM01".equals(errorCode)) {
                DialogHelper helper = new DialogHelper(activity);
                helper.showDoubleDialog(message, "取消", "忘记密码", new DialogHelper.DoubleButtonListener() {
                    @Override
                    public void onLeftBtnListener() {
                    }

                    @Override
                    public void onRightBtnListener() {
                        showToast("fixe me ");
                    }
                });
                // Returns before the input is cleared, so the typed password stays for this case;
                // every other check failure clears it.
                return;
            } else {
                DialogHelper.showMessage(activity, message);
            }

            payPwdInput.clear();
        } else if ("payApply".equals(action)) {
            // 5554 offers re-signing; other codes go to payResultListener when set, otherwise to a
            // toast.
            dismissPopup();
            if ("5554".equals(resp.getString("errorCode"))) {
                showReSignDialog(resp.getString("message"));
            } else {
                if (payResultListener != null) {
                    payResultListener.onFailure(resp.getString("errorCode"), resp.getString("message"));
                    return;
                }
                showToast(resp.getString("message"));
            }
        } else if ("pay".equals(action)) {
            // 50001 only shows the message, 5554 offers re-signing, and the rest report through
            // payResultListener or a toast.
            if ("50001".equals(resp.getString("errorCode"))) {
                showToast(resp.getString("message"));
            } else if ("5554".equals(resp.getString("errorCode"))) {
                showReSignDialog(resp.getString("message"));
            } else {
                if (payResultListener != null) {
                    payResultListener.onFailure(resp.getString("errorCode"), resp.getString("message"));
                    return;
                }
                showToast(resp.getString("message"));
            }
        } else if ("rePayApply".equals(action)) {
            // A failed resend is reported like a payment failure, to the listener when set,
            // otherwise as a toast.
            if (payResultListener != null) {
                payResultListener.onFailure(resp.getString("errorCode"), resp.getString("message"));
                return;
            }
            showToast(resp.getString("message"));
        } else {
            // Failures of any other action, such as "getTalkSMS", only show the server message.
            showToast(resp.getString("message"));
        }
    }

    @Override
    public void onStartReq() {
        // Shows the loading dialog only for a BaseActivity2 activity; onFinishReq dismisses it
        // under the same condition.
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2)activity).showLoadingDialog();
        }
    }

    @Override
    public void onFinishReq() {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2)activity).dismissLoadingDialog();
        }
    }

}
