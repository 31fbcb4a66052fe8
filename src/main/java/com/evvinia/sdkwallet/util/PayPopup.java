/*
 * Runs a wallet payment on top of a host activity through top-anchored PopupWindows: password
 * grids and code-entry boxes. The start methods store the trade fields and open the password grid,
 * though startPayApply may skip it. A completed password is encrypted and checked through
 * WalletApi, and each request passes this object with a type string so onActionCompleted and
 * onActionFailed can choose the next step. A passed check leads to an apply request, whose
 * response goes to a RiskVerifyController that either repeats the apply or moves on to the SMS
 * popup or a direct pay submission. Fields such as tradeId, orderId, encryptedPwd, sessionKey and
 * popupWindow carry values between these callbacks, so the pay request depends on the apply and
 * password steps having run first. Every popup dims the activity window while open and uses a 50
 * ms Timer plus a Handler to focus its input once shown.
 */
package com.evvinia.sdkwallet.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.common.IMEEditText;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付密码、短信验证码弹窗及付款请求处理
 */
public class PayPopup implements ActionCallback {
    /**
     * Host screen for every popup, loading dialog and toast; it is also passed to each WalletApi
     * call and ActionResponseHandler.
     */
    public BaseActivity2 activity;
    /**
     * Sent as TLDD in both the apply request and the final pay request.
     */
    public String tradeId;
    /**
     * Not set by any start method; filled from ZFDD in a successful payApply response and sent
     * back as ZFDD by submitPay.
     */
    public String orderId;
    /**
     * Compared with SessionCache.passwordStrength to decide whether the password step and the ZFMM
     * field are needed.
     */
    public Long amount;
    /**
     * Sent unchanged as ZFXXLB in every apply request, including the resend from the SMS popup.
     */
    public RequestParams payRequest;
    /**
     * Filled from SJHM of the payApply response; when empty, the SMS popup falls back to
     * SessionCache.loginName.
     */
    public String phone;
    /**
     * True only when the payApply response has ZQFS equal to "1"; it selects the SMS path and mode
     * 1 instead of mode 3.
     */
    public boolean isQuickPay;


    /**
     * Optional; when empty, requestPayApply sends SessionCache.walletShNo as SHBH instead.
     */
    private String merchantNo;
    /**
     * Shared by both password popups; each call to either one replaces it, and onActionFailed
     * clears and refocuses it after a rejected password.
     */
    private GridPasswordView passwordView;
    /**
     * The most recently shown password popup. Response handlers dismiss it, and several of them
     * check for null first because a response can arrive before any popup exists.
     */
    private PopupWindow popupWindow;
    /**
     * Rebuilt on every successful payApply response. Its callbacks decide whether to apply again,
     * open the SMS popup or pay without a code.
     */
    private RiskVerifyController payDialog;
    private ReplaceListener replaceListener;
    /**
     * When set, a passed password check goes to this listener instead of starting the apply
     * request.
     */
    private PasswordVerifiedListener passwordCallback;
    /**
     * When non-null, checkPayPassword gives it the encrypted values and closes the popup without
     * contacting the server.
     */
    private SecretCallback secretCallback;
    /**
     * Receives the final result. When it is null, results are shown as toasts instead.
     */
    private PayCallback payCallback;

    /**
     * Twelve labels: the digits 1 to 9, then "•", "0" and "delete".
     */
    public static final String[] KEYPAD_LABELS = {
            "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "•", "0", "delete"
    };

    /**
     * Static, so the one countdown is shared by every showVerifyCodePopup call in the process. It
     * is reset to 60 when that popup is dismissed.
     */
    public static int secondsLeft = 60;
    /**
     * Also static. Each showVerifyCodePopup cancels and replaces it, so at most one tick timer
     * runs for that popup at a time.
     */
    public static Timer countdownTimer = new Timer();
    private final int maxSeconds = 60;
    /**
     * Per-instance seconds left before the SMS popup's resend button is enabled again. The handler
     * and the dismiss listener both reset it to 60.
     */
    private int countdown = maxSeconds;
    /**
     * Null while no countdown runs. It is cancelled and replaced before each new schedule, so two
     * one-second tick streams never overlap.
     */
    private Timer resendTimer = null;
    /**
     * Popup width as a share of screen width; for example, a 1080 px wide screen gives (int)(1080
     * * 0.9) = 972 px.
     */
    private double widthRatio = 0.9;
    /**
     * Set by checkPayPassword and reused later by submitPay and passwordCallback, so the user does
     * not have to type the password again for the pay request.
     */
    private String encryptedPwd = "";
    private String sessionKey = "";
    /**
     * Read only when showPayPasswordPopup builds its view, so it must be set before that call.
     */
    private boolean showReplace = true;

    public PayPopup(BaseActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Static twin of setWindowAlpha for the static popup. Lowering alpha fades the whole activity
     * window behind the popup, and 1 restores it.
     */
    public static void setBackgroundAlpha(BaseActivity2 activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows a code box with the given hint and passes the typed text, unchecked, to inputCallback
     * on confirm or on input completion. The countdown it runs lives in the static fields, not in
     * this instance.
     */
    public static void showVerifyCodePopup(final BaseActivity2 activity, String hint,
                                    final InputCallback inputCallback, ResendListener resendListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.activity_mobile_verifycode_alert, null);
        TextView tv_message = (TextView) view.findViewById(R.id.moblie_verifvcode_001);
        tv_message.setText(hint);
        final IMEEditText et_value = (IMEEditText) view.findViewById(R.id.moblie_verifvcode_002);
        et_value.setActivity(activity);
        final Button btn_ok = (Button) view.findViewById(R.id.alert_ok_btn);
        btn_ok.setText("确认");
        Button btn_cancel = (Button) view.findViewById(R.id.alert_cancel_btn);

        // Handler() binds to the calling thread's Looper, so the tick messages sent from Timer
        // threads are handled back on the UI thread that built the popup.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Each what=1 message removes one second. Once the counter drops below
                        // zero, the timer is cancelled so the ticks stop.
                        --secondsLeft;
                        if (secondsLeft < 0) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            secondsLeft = 10;
                        }
                        break;
                    case 2:
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        countdownTimer = new Timer(true);
                        TimerTask task = new TimerTask() {
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                sendMessage(message);
                            }
                        };
                        countdownTimer.schedule(task, 0, 1000);
                        et_value.focusInput();
                        break;
                }
            }
        };

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // The height wraps the content, and the width is 90 % of the screen width read just above.
        final PopupWindow window = new PopupWindow(view, (int) (0.9 * width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close this popup; only the buttons, input completion or code-side
        // dismiss() calls do.
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        window.setAnimationStyle(R.style.PopupTopAnimation);
        window.update();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // The window is dismissed before the value is read. This runs the dismiss listener, which
        // stops the timer and restores the dim, before the callback runs.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    window.dismiss();
                    String value = et_value.getValue();
                    inputCallback.onInput(value);
                } catch (Exception e) {
                    // An exception from the caller's callback is shown as a toast instead of being
                    // thrown out of the click handler.
                    activity.showShortToast(e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Completing the code field has the same effect as pressing confirm, so a full code is
        // submitted without a tap.
        et_value.setListener(new IMEEditText.InputListener() {
            @Override
            public void onComplete() {
                try {
                    window.dismiss();
                    String value = et_value.getValue();
                    inputCallback.onInput(value);
                } catch (Exception e) {
                    activity.showShortToast(e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Dims the activity to half alpha; the dismiss listener below restores it to 1.
        setBackgroundAlpha(activity, (float) 0.5);
        // Clean-up on every close path: the static timer stops, the shared counter returns to 60,
        // PopupHelper.dismissPopup runs and the window is undimmed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }

                secondsLeft = 60;
                PopupHelper.dismissPopup();
                setBackgroundAlpha(activity, (float) 1);
            }
        });

        // Anchored to the decor view at the top, 80 dp down, converted to pixels by
        // DensityUtil2.dip2px.
        window
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0,

                        DensityUtil2.dip2px(activity,80f));

        // 弹出系统键盘
        final Timer timer = new Timer(true);
        // Runs on the UI thread after the one-shot 50 ms delay. It starts the countdown and
        // focuses the input after the popup is attached. Any exception here is ignored.
        final Handler delayHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            // The delay timer fires only once, so it is cancelled here to end its
                            // thread.
                            timer.cancel();
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            // Any earlier countdown timer is cancelled first, so only one
                            // one-second tick stream feeds the handler.
                            countdownTimer = new Timer(true);
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            };
                            countdownTimer.schedule(task, 0, 1000);

                            et_value.focusInput();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };

        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                delayHandler.sendMessage(message);
            }
        };
        // Runs once after 50 ms. The task only posts what=1 to delayHandler, because the views
        // must be touched on the UI thread.
        timer.schedule(task, 50);
    }


    /**
     * Asks for the SMS code of this payment. The confirm button is a resend button that is locked
     * during a 60-second countdown. A completed code goes straight to submitPay.
     */
    private void showSmsPopup(String phone) {
        View view = activity.getLayoutInflater().inflate(R.layout.activity_mobile_verifycode_alert, null);
        TextView tv_message = (TextView) view.findViewById(R.id.moblie_verifvcode_001);
        // The hint shows the phone number formatted with spaces by
        // DensityUtil3.formatPhoneWithSpaces.
        tv_message.setText(DensityUtil3.formatPhoneWithSpaces(phone));
        final IMEEditText et_value = (IMEEditText) view.findViewById(R.id.moblie_verifvcode_002);
        et_value.setActivity(activity);
        final Button btn_ok = (Button) view.findViewById(R.id.alert_ok_btn);
        Button btn_cancel = (Button) view.findViewById(R.id.alert_cancel_btn);
        // Starts disabled; only the countdown handler enables it, once the count passes zero.
        btn_ok.setEnabled(false);
        // Owns the resend countdown on the UI thread: what=1 is one second's tick, and what=2
        // restarts the timer and focuses the field.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        btn_ok.setEnabled(false);
                        // The number is shown before it is decremented. Starting from 60, the
                        // ticks show 60, 59 … 0, and the tick that shows 0 moves the count to -1.
                        // That tick falls into the branch below about 60 seconds after the first
                        // one.
                        btn_ok.setText(countdown + " s");
                        --countdown;
                        if (countdown < 0) {
                            if (resendTimer != null) {
                                resendTimer.cancel();
                                resendTimer = null;
                            }
                            // Resets the count for the next resend and turns the button back into
                            // the resend label.
                            countdown = 60;
                            btn_ok.setEnabled(true);
                            btn_ok.setText(activity.getString(R.string.mobile_verifycode_btn));
                        }
                        break;

                    case 2:
                        if (resendTimer != null) {
                            resendTimer.cancel();
                            resendTimer = null;
                        }
                        resendTimer = new Timer(true);
                        TimerTask task = new TimerTask() {
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                sendMessage(message);
                            }
                        };
                        resendTimer.schedule(task, 0, 1000);
                        et_value.focusInput();
                        break;
                }
            }
        };

        int width = getScreenWidth();
        final PopupWindow window = new PopupWindow(view, (int) (width * widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the static code popup, this one closes on an outside touch, and its dismiss
        // listener still stops the countdown.
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        window.setAnimationStyle(R.style.PopupTopAnimation);
        window.update();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // Resends by repeating the apply request with type rePayApply. On success, that type only
        // hides the loading dialog.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showLoadingDialog();
                requestPayApply("rePayApply");
            }
        });
        // A completed code closes the popup and submits the payment with it, without a confirm
        // tap.
        et_value.setListener(new IMEEditText.InputListener() {
            @Override
            public void onComplete() {
                try {
                    window.dismiss();
                    activity.showLoadingDialog();
                    String value = et_value.getValue();
                    // ZQFS is 1 when the apply response marked the payment as quick, and 3
                    // otherwise.
                    submitPay(value, isQuickPay ? 1 : 3);
                } catch (Exception e) {
                    activity.showShortToast(e.toString());
                    e.printStackTrace();
                }
            }
        });
        setWindowAlpha((float) 0.5);
        // Stops the resend timer and resets countdown, so the next showSmsPopup on this instance
        // starts from 60.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (resendTimer != null) {
                    resendTimer.cancel();
                    resendTimer = null;
                }
                countdown = 60;
                PopupHelper.dismissPopup();
                setWindowAlpha((float) 1);
            }
        });
        window
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0,
                        DensityUtil2.dip2px(activity,80));

        /*
         ** 弹出系统键盘
		 */
        final Timer timer = new Timer(true);
        // The same 50 ms delayed start as the static popup, but it drives this instance's
        // resendTimer and handler.
        Handler delayHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            timer.cancel();
                            if (resendTimer != null) {
                                resendTimer.cancel();
                                resendTimer = null;
                            }
                            resendTimer = new Timer(true);
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            };
                            resendTimer.schedule(task, 0, 1000);
                            et_value.focusInput();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                delayHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 50);
    }

    /**
     * 密码验证
     */
    private void checkPayPassword(String type, String pwd) {
        // The encrypt result is a pair: element 0 becomes sessionKey for the keyed request, and
        // element 1 replaces the plain password. A failure is only printed, and the method
        // continues.
        try {
            String[] encrypts = PinBlockCrypto.encrypt(pwd, "0000000000000000");
            sessionKey = encrypts[0];
            pwd = encrypts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a field so the verification callback and submitPay can send the same value later
        // without asking again.
        encryptedPwd = "_CKB2_" + pwd + "_0000000000000000";
        // With a secret callback, the encrypted value is handed over and the popup closed, and no
        // server check or loading dialog happens.
        if(secretCallback!=null){
            secretCallback.onSecretReady(encryptedPwd,sessionKey);
            popupWindow.dismiss();
            return;
        }
        activity.showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        requestParams.put("ZFMM", encryptedPwd);
        // Goes through the keyed variant with sessionKey. The type checkPayPwd makes the response
        // land in the checkPayPwd branches of the callbacks.
        WalletApi.invokeWithKey1006_0001_03(activity, sessionKey, requestParams, new ActionResponseHandler(this, type, activity));
    }

    /**
     * Shown for the errorCode values listed in onActionFailed. The code argument is not read; only
     * msg is displayed.
     */
    private void showAuthDialog(String code, String msg) {
        // Posted to the UI thread because this is reached from a network failure callback.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.dismissLoadingDialog();
            }
        });
        DialogHelper dialogHelper = new DialogHelper(activity);
        // At safetyLevel 4 or above, only an acknowledge button is shown. Below that, the right
        // button opens MyAuthenticationRevisionActivity.
        if(SessionCache.safetyLevel>=4) {
            dialogHelper.showOnlyButtonDialog("", "", msg, "知道了", new DialogHelper.OkListener() {
                @Override
                public void onOkListener() {

                }
            });
        }else {
            dialogHelper.showDoubleDialogWithTwoTitles("", "", msg, "取消", "去认证", new DialogHelper.DoubleButtonListener() {
                @Override
                public void onLeftBtnListener() {
                }

                @Override
                public void onRightBtnListener() {
                    activity.startActivity(new Intent(activity,
                            MyAuthenticationRevisionActivity.class));
                }
            });
        }
    }

    /**
     * Sent from the password popup's confirm button when SessionCache.authenticated is true. Its
     * getPwdBankCard response opens ResettingBySafetyVerificationActivity.
     */
    private void requestPwdBankCard() {
        activity.showLoadingDialog();
        RequestParams requestParams=new RequestParams();
        requestParams.put("userId", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_40(activity,requestParams, new ActionResponseHandler(this,"getPwdBankCard",activity));
    }

    /**
     * The other branch of that button: it requests a code of kind qb24 for the login name. The
     * sendSM response passes FSLS to ResettingBySecuritySmsActivity.
     */
    private void requestSmsCode() {
        activity.showLoadingDialog();
        RequestParams requestParams=new RequestParams();
        requestParams.put("SJHM", SessionCache.loginName);
        requestParams.put("DXLX", "qb24");
        requestParams.put("YHBH",SessionCache.accountUserId);
        WalletApi.invoke1006_0004_05(activity,requestParams, new ActionResponseHandler(this,"sendSM",activity));
    }

    /**
     * Used for the first apply (payApply) and the resend from the SMS popup (rePayApply). The type
     * decides which callback branch handles the reply.
     */
    private void requestPayApply(String type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        requestParams.put("TLDD", tradeId);
        requestParams.put("ZFXXLB", payRequest);
        requestParams.put("SHBH", StringUtils2.isEmpty(merchantNo) ? SessionCache.walletShNo : merchantNo);
        WalletApi.invoke1006_0001_08(activity, requestParams, new ActionResponseHandler(this, type, activity));
    }



    /**
     * The final pay request. An empty sms is sent when the risk step is rejected on a non-quick
     * payment.
     */
    private void submitPay(String sms, int payMode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        requestParams.put("TLDD", tradeId);
        requestParams.put("DXYZ", sms);
        requestParams.put("ZFDD", orderId);
        requestParams.putInt("ZQFS", payMode);
        // Same condition as startPayApply uses for requiring the password popup. When it holds,
        // encryptedPwd is the value checkPayPassword stored; otherwise ZFMM is left out.
        if (!SessionCache.loginPasswordSet || amount > SessionCache.passwordStrength) {
            requestParams.put("ZFMM", encryptedPwd);
        }
        // Keyed with the sessionKey from checkPayPassword. The pay type routes the reply to the
        // pay branches, including the errorCode 50001 retry.
        WalletApi.invokeWithKey1006_0001_02(activity, sessionKey, requestParams, new ActionResponseHandler(this, "pay", activity));
    }

    /**
     * Width in pixels of the default display, read fresh on each call.
     */
    public int getScreenWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }
    /**
     * Lowers or restores the whole activity window's alpha. Each popup sets 0.5 when shown and 1
     * in its dismiss listener.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }




    public void setReplaceListener(ReplaceListener listener) {
        this.replaceListener = listener;
    }

    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * Read only while showPayPasswordPopup builds the view, so a change affects the next popup,
     * not one already open.
     */
    public void setShowReplace(boolean showReplace) {
        this.showReplace = showReplace;
    }

    /**
     * Password popup for the pay flow. amount and tji are passed as strings to
     * AmountFormat.centsToYuan for display. A completed password goes to checkPayPassword with
     * type checkPayPwd. The confirm button leads to the reset flows.
     */
    public void showPayPasswordPopup(Long amount, String name, Long tji, String tjs) {

        View view = activity.getLayoutInflater().inflate(R.layout.activity_pay_password_alert, null);
        TextView tv_amount = (TextView) view.findViewById(R.id.pay_password_alert_amount);
        tv_amount.setText(AmountFormat.centsToYuan("" + amount));
        RelativeLayout type_00 = (RelativeLayout) view.findViewById(R.id.pay_password_alert_type_00);
        RelativeLayout type_01 = (RelativeLayout) view.findViewById(R.id.pay_password_alert_type_01);
        passwordView = (GridPasswordView) view.findViewById(R.id.pay_password_alert_001);
        passwordView.setActivity(activity);
        Button btn_ok = (Button) view.findViewById(R.id.alert_ok_btn);
        Button btn_cancel = (Button) view.findViewById(R.id.alert_cancel_btn);
        int width = getScreenWidth();
        // Stored in the field so the response handlers can dismiss this popup or keep it for a
        // retry.
        popupWindow = new PopupWindow(view, (int) (width * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);
        popupWindow.update();


        // With an empty name, the type_00 row and its replace link stay as the layout sets them.
        // With a name, type_00 replaces type_01 and shows "<name> 付款".
        if (!StringUtils2.isEmpty(name)) {
            type_00.setVisibility(View.VISIBLE);
            type_01.setVisibility(View.GONE);
            TextView tv_tljg = (TextView) view.findViewById(R.id.pay_password_alert_type);
            tv_tljg.setText(name + " 付款");
            TextView tv_replacing = (TextView) view.findViewById(R.id.pay_password_alert_replacing);
            if (showReplace) {
                tv_replacing.setVisibility(View.VISIBLE);
            } else {
                tv_replacing.setVisibility(View.GONE);
            }
            // Dismisses first, so the dim is undone before the listener starts any replacement
            // flow.
            tv_replacing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (replaceListener != null) {
                        replaceListener.onReplace();
                    }
                }
            });
        }
        // The fee row appears only when tji is positive; null or 0 leaves it hidden.
        if (tji != null && tji > 0) {
            /** 手续费 */
            RelativeLayout rl_fee_hint = (RelativeLayout) view.findViewById(R.id.rl_fee_hint);
            final CheckBox iv_fee_info_hint = (CheckBox) view.findViewById(R.id.iv_fee_info_hint);
            final TextView tv_fee_info = (TextView) view.findViewById(R.id.tv_fee_info);
            rl_fee_hint.setVisibility(View.VISIBLE);
            iv_fee_info_hint.setChecked(false);
            tv_fee_info.setTextColor(tv_fee_info.getResources().getColor(R.color.white));
            tv_fee_info.setText("付款金额包含手续费" + AmountFormat.centsToYuan("" + tji) + "元");
            iv_fee_info_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox toggles the text: checked shows tjs (empty when tjs is empty),
                    // and unchecked shows the fee line again in white.
                    if (iv_fee_info_hint.isChecked()) {
                        tv_fee_info.setTextColor(tv_fee_info.getResources().getColor(R.color.pay_combination));
                        tv_fee_info.setText(StringUtils2.isEmpty(tjs) ? "" : tjs);
                    } else {
                        tv_fee_info.setTextColor(tv_fee_info.getResources().getColor(R.color.white));
                        tv_fee_info.setText("付款金额包含手续费" + AmountFormat.centsToYuan("" + String.valueOf(tji)) + "元");
                    }
                }
            });

        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // This button does not submit the password. It closes the popup and starts a reset flow
        // chosen by SessionCache.authenticated.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (SessionCache.authenticated) {
                    requestPwdBankCard();
                } else {
                    requestSmsCode();
                }

            }
        });
        // onComplete fires when the grid is full. The popup is not dismissed here, so a rejected
        // password can be cleared and retried in place.
        passwordView.setListener(new GridPasswordView.PasswordListener() {
            @Override
            public void onComplete() {
                try {
                    String pwd = passwordView.getPassword();
                    checkPayPassword("checkPayPwd",pwd);
                } catch (Exception e) {
                    activity.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onIncomplete() {
                // Shown when the grid reports that it is not full.
                activity.showShortToast("请输入密码");
            }
        });
        setWindowAlpha((float) 0.5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unlike the code popups, there is no timer to stop here; only the helper call and
                // the undim remain.
                PopupHelper.dismissPopup();
                setWindowAlpha((float) 1);
            }
        });
        popupWindow
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0,
                        DensityUtil2.dip2px(activity, 80f));
        /*
         ** 弹出系统键盘
		 */
        final Timer timer = new Timer(true);
        // Focuses the first cell 50 ms after showing. timer.cancel() ends the one-shot timer
        // thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            timer.cancel();
                            passwordView.focusFirst();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 50);
    }

    /**
     * The callback is kept in a field, so it also applies to later popups on this instance until
     * it is replaced.
     */
    public void showPayPasswordPopupWithCallback(Long amount, String name, Long tji, String tjs, PasswordVerifiedListener passwordCallback) {
          this.passwordCallback = passwordCallback;
          showPayPasswordPopup(amount, name, tji, tjs);
    }

    /**
     * A password grid for other callers. The typed password goes to inputCallback as typed,
     * without encryption or a server check. amount is already a string here.
     */
    public void showPasswordPopup(String amount, final InputCallback inputCallback) {

        View view = activity.getLayoutInflater().inflate(R.layout.activity_pay_password_alert, null);
        TextView tv_amount = (TextView) view.findViewById(R.id.pay_password_alert_amount);
        tv_amount.setText(AmountFormat.centsToYuan(amount));
        RelativeLayout type_00 = (RelativeLayout) view.findViewById(R.id.pay_password_alert_type_00);
        RelativeLayout type_01 = (RelativeLayout) view.findViewById(R.id.pay_password_alert_type_01);
        passwordView = (GridPasswordView) view.findViewById(R.id.pay_password_alert_001);
        passwordView.setActivity(activity);
        Button btn_ok = (Button) view.findViewById(R.id.alert_ok_btn);
        Button btn_cancel = (Button) view.findViewById(R.id.alert_cancel_btn);
        int width = getScreenWidth();
        popupWindow = new PopupWindow(view, (int) (width * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close this variant, unlike the pay popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);
        popupWindow.update();
        if (!StringUtils2.isEmpty("")) {
            type_00.setVisibility(View.VISIBLE);
            type_01.setVisibility(View.GONE);
            TextView tv_tljg = (TextView) view.findViewById(R.id.pay_password_alert_type);
            tv_tljg.setText(" 付款");
            TextView tv_replacing = (TextView) view.findViewById(R.id.pay_password_alert_replacing);
            tv_replacing.setVisibility(View.GONE);
            tv_replacing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (replaceListener != null) {
                        replaceListener.onReplace();
                    }
                }
            });
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (SessionCache.authenticated) {
                    requestPwdBankCard();
                } else {
                    requestSmsCode();
                }

            }
        });
        passwordView.setListener(new GridPasswordView.PasswordListener() {
            @Override
            public void onComplete() {
                try {
                    // Dismissed before the callback, so the dim is restored before the caller
                    // reacts.
                    popupWindow.dismiss();
                    String pwd = passwordView.getPassword();
                    inputCallback.onInput(pwd);
                } catch (Exception e) {
                    activity.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onIncomplete() {
                activity.showShortToast("请输入密码");
            }
        });
        setWindowAlpha((float) 0.5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.dismissPopup();
                setWindowAlpha((float) 1);
            }
        });
        // The popup is skipped while the activity is finishing. The delayed focus below is still
        // scheduled and tolerates failure through its empty catch.
        if (!activity.isFinishing()) {
            popupWindow
                    .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0,
                            DensityUtil2.dip2px(activity, 80f));
        }
        /*
         ** 弹出系统键盘
		 */
        final Timer timer = new Timer(true);
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            timer.cancel();
                            passwordView.focusFirst();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 50);
    }


    /**
     * 开始付款
     */
    public void startPay(String tradeId, Long amount, Long tji, String tjs, RequestParams payRequest, String name) {
        // Does not reset merchantNo, so a value left by an earlier merchant call on the same
        // instance is still used as SHBH.
        this.tradeId = tradeId;
        this.amount = amount;

        this.payRequest = payRequest;
        showPayPasswordPopup(amount, name, tji, tjs);
    }

    /**
     * The same as startPay, except that merchantNo is sent as SHBH in the apply requests.
     */
    public void startMerchantPay(String merchantNo, String tradeId, Long amount, Long tji, String tjs, RequestParams payRequest, String name) {
        this.merchantNo = merchantNo;
        this.tradeId = tradeId;
        this.amount = amount;

        this.payRequest = payRequest;
        showPayPasswordPopup(amount, name, tji, tjs);
    }

    /**
     * Jumps straight to the apply request, with no password popup, when the condition below is
     * false.
     */
    public void startPayApply(String merchantNo, String tradeId, Long amount, Long tji, String tjs, RequestParams payRequest, String name) {
        this.merchantNo = merchantNo;
        this.tradeId = tradeId;
        this.amount = amount;
        this.payRequest = payRequest;

        // The password is required when no login password is set or the amount is above
        // SessionCache.passwordStrength. For example, with passwordStrength 50000, an amount of
        // 50001 shows the popup and 50000 skips it.
        if (!SessionCache.loginPasswordSet || amount > SessionCache.passwordStrength) {
            showPayPasswordPopup(amount, name, tji, tjs);
        } else {
            activity.showLoadingDialog();
            requestPayApply("payApply");
        }
    }

    public interface ResendListener {
        void onResend();
    }


    /**
     * Called after the password popup is dismissed when its replace text is tapped.
     */
    public interface ReplaceListener {
        void onReplace();
    }

    /**
     * Receives the raw text typed into showVerifyCodePopup or showPasswordPopup.
     */
    public interface InputCallback {
        void onInput(String value);
    }

    /**
     * Receives encryptedPwd and sessionKey after a passed checkPayPwd request; the popup is closed
     * right after.
     */
    public interface PasswordVerifiedListener {
        void onPasswordVerified(String pwd, String sessionKey);
    }

    public interface SecretCallback {
        void onSecretReady(String pwd, String sessionKey);
    }

    /**
     * The pay success branch calls onSuccess with "0000". onFailure receives the server's
     * errorCode and message.
     */
    public interface PayCallback {
        void onSuccess(String resultCode, String resultMsg);
        void onFailure(String errCode, String errMsg);
    }

    /**
     * Routes each successful response by the type string set when its request was built.
     */
    @Override
    public void onActionCompleted(RequestParams requestParams,String type) {
        // A passed password check either goes to the verification listener or continues the
        // payment with the first apply request.
        if ("checkPayPwd".equals(type)){
            if(passwordCallback!=null){
                passwordCallback.onPasswordVerified(encryptedPwd,sessionKey);
                popupWindow.dismiss();
            }else{
                requestPayApply("payApply");
            }
        }else if ("payApply".equals(type)) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // These three fields drive every later step: the pay order number, the quick flag and
            // the phone shown in the SMS popup.
            orderId = requestParams.getString("ZFDD");
            isQuickPay = "1".equals(requestParams.getString("ZQFS"));
            phone = requestParams.getString("SJHM");
            activity.dismissLoadingDialog();
            // Rebuilt for each response. onVerifySuccess repeats the apply request, and
            // onRiskRejected either asks for an SMS code (quick) or pays with an empty code (mode
            // 3).
            payDialog = new RiskVerifyController(activity, new RiskCallback() {
                @Override
                public void onVerifySuccess() {
                    activity.showLoadingDialog();
                    requestPayApply("payApply");
                }

                @Override
                public void onRiskRejected() {
                    if (isQuickPay) {
                        activity.dismissLoadingDialog();
                        showSmsPopup(StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
                    } else {
                        activity.showLoadingDialog();
                        submitPay("", isQuickPay ? 1 : 3);
                    }
                }
            });
            payDialog.handleRiskInfo(new RiskInfo(requestParams));
        }else if ("pay".equals(type)) {
            activity.dismissLoadingDialog();
            // Defaults to -1. Example: a response holding CSJF of 150 reports "150" to onSuccess;
            // without CSJF, or with 0, the whole response text is reported instead.
            Long money= -1L;
            if(requestParams.toString().contains("CSJF")){
                money=requestParams.getLong("CSJF",0L);
            }
            if (payCallback != null) {
                payCallback.onSuccess("0000", money > 0 ? "" + money : "" + requestParams);
            } else {
                activity.showLongToast("交易成功");
            }
        }else if ("rePayApply".equals(type)) {
            // A resend that succeeded only hides the loading dialog, and the SMS popup stays open
            // for the new code.
            activity.dismissLoadingDialog();
        }else if ("getPwdBankCard".equals(type)) {
            // The bank-card reply fills the reset screen's bundle. When MOBILE_NO is empty, the
            // phone falls back to the login name.
            activity.dismissLoadingDialog();
            String phone = requestParams.getString("MOBILE_NO");
            Bundle bundle = new Bundle();
            bundle.putString("bankcard", requestParams.getString("cardNo"));
            bundle.putString("bankname", requestParams.getString("bankName"));
            bundle.putString("banktype", requestParams.getString("accountType"));
            bundle.putString("bankcode", requestParams.getString("orgCode"));
            bundle.putString("name",SessionCache.idcardName);
            bundle.putString("phone",StringUtils2.isEmpty(phone)?SessionCache.loginName:phone);
            ResettingBySafetyVerificationActivity.start(activity, bundle);
        }else if ("sendSM".equals(type)) {
            activity.dismissLoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("FSLS", requestParams.getString("FSLS"));
            ResettingBySecuritySmsActivity.start(activity, bundle);
        }
    }

    /**
     * The errorCode list is checked before the type, so those codes take the auth dialog path for
     * any request. The other branches either return or fall through to the long toast at the end.
     */
    @Override
    public void onActionFailed(RequestParams requestParams,String type) {
        // These six errorCode values close the password popup and show showAuthDialog with the
        // server message.
        if ("240002".equals(requestParams.getString("errorCode")) || "240003".equals(requestParams.getString("errorCode"))
                || "240004".equals(requestParams.getString("errorCode"))||"240005".equals(requestParams.getString("errorCode"))||"240011".equals(requestParams.getString("errorCode"))||"240010".equals(requestParams.getString("errorCode"))) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            showAuthDialog(requestParams.getString("errorCode"), requestParams.getString("message"));
            return;
        } else if ("checkPayPwd".equals(type)) {
            activity.dismissLoadingDialog();
            if(popupWindow!=null&&popupWindow.isShowing()) {
                if (passwordView != null) {
                    activity.showShortToast(requestParams.getString("message"));
                    passwordView.clearAll();
                    passwordView.focusFirst();
                    return;
                }
            }
        }else if ("payApply".equals(type)) {
            activity.dismissLoadingDialog();
            if(popupWindow!=null) {
                popupWindow.dismiss();
            }
            if(payCallback!=null) {
                payCallback.onFailure(requestParams.getString("errorCode"), requestParams.getString("message"));
                return;
            }
        }else if ("pay".equals(type)) {
            activity.dismissLoadingDialog();
            // This code reopens the SMS popup for the current phone, or for the login name when
            // phone is empty, after a short toast.
            if ("50001".equals(requestParams.getString("errorCode"))) {
                activity.showShortToast(requestParams.getString("message"));
                showSmsPopup(StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone);
                return;
            }else if(payCallback==null) {
                activity.showShortToast(requestParams.getString("message"));
                return;
            }else{
                payCallback.onFailure(requestParams.getString("errorCode"), requestParams.getString("message"));
                return;
            }
        }else if ("rePayApply".equals(type)) {
            activity.dismissLoadingDialog();
            if(popupWindow!=null) {
                popupWindow.dismiss();
            }
            if(payCallback!=null) {
                payCallback.onFailure(requestParams.getString("errorCode"), requestParams.getString("message"));
                return;
            }
        }
        // Reached by any type not returned above, including getPwdBankCard, sendSM and the
        // fall-through cases.
        activity.showLongToast(requestParams.getString("message"));
    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onFinishReq() {

    }
}
