/*
 * Shows a bottom popup for entering an SMS code, dimming the activity while open and running a
 * 60-second countdown on the resend button. The view is inflated once, and each showPopup that
 * finds no window showing wraps it in a fresh PopupWindow. onClick routes confirm and send to the
 * RiskListener, and any dismissal resets the countdown, restores alpha and notifies the listener.
 */
package com.evvinia.sdkwallet.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 风控验证验证码弹框
 */
public class SmsCodePopup implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private View popupView;
    private RiskListener listener;

    private TextView cancelButton;
    private TextView titleView;
    private TextView confirmButton;
    private TextView countHintView;
    private TextView phoneView;
    private EditText codeInput;
    private Button sendSmsButton;

    private String hintText = "\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801";


    public SmsCodePopup(Activity activity, RiskListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Inflated once with no parent; every later PopupWindow wraps this same view, so typed
        // text carries over between showings.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popu_pay_risk_sms, null);

        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        titleView = (TextView) popupView.findViewById(R.id.tv_titlename);
        confirmButton = (TextView) popupView.findViewById(R.id.tv_true);
        countHintView = (TextView) popupView.findViewById(R.id.tv_count_hint);
        phoneView = (TextView) popupView.findViewById(R.id.tv_phoneno);
        codeInput = (EditText) popupView.findViewById(R.id.et_code);
        sendSmsButton = (Button) popupView.findViewById(R.id.btn_send_sms);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
    }

    /**
     * Sets alpha on the whole activity window, not the popup; 0.5 dims it while open and dismissal
     * restores 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void showPopup(String phoneNumber) {
        // An already showing popup keeps its phone text and hint; only the countdown below is
        // restarted.
        if (popupWindow != null && popupWindow.isShowing()) {
            // 已显示
        } else {
            phoneView.setText(DensityUtil3.maskPhoneNumber(phoneNumber));
            countHintView.setText(hintText);

            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // 获取焦点，使输入框和返回键可用
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.update();
            // 设置半透明背景 0x7f000000
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));

            // 点击遮罩层，popupWindow退出及点击返回键 窗口退出时恢复窗口透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // cancel does not call onFinish, so it is called by hand to re-enable and
                    // reset the send button; this also fires onCountdownFinished.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    setWindowAlpha(1.0f);

                    if (listener != null) {
                        listener.onPopupDismissed();
                    }
                }
            });

            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);

            DelayedFocus.focusDelayed(activity, codeInput);
        }

        // Runs on both paths, so a resend while the popup is open restarts the full 60 seconds.
        countDownTimer.start();
    }

    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            sendSmsButton.setEnabled(true);
            sendSmsButton.setText(activity.getString(R.string.mobile_verifycode_btn));

            sendSmsButton.setTextColor(ContextCompat.getColor(activity, R.color.btn_blue_nor));

            if (listener != null) {
                listener.onCountdownFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            // Integer division drops the remainder, e.g. 45300 ms left shows 45 s.
            sendSmsButton.setText(millisUntilFinished / 1000 + " s");

            sendSmsButton.setTextColor(ContextCompat.getColor(activity, R.color.text_color_hint));
        }
    };


    /**
     * 短信提示
     */
    public void setHintText(String hintText) {
        // Takes effect the next time showPopup builds a window, and at once for the empty-code
        // warning.
        this.hintText = hintText;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_cancel) {

            if (popupWindow != null || popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        } else if (id == R.id.tv_true) {
            String code = codeInput.getText().toString();

            if (StringUtils2.isEmpty(code)) {
                // An empty code keeps the popup open and shows the hint as a message instead of
                // calling the listener.
                DialogHelper.showMessage(activity, hintText);
                return;
            }

            // Dismiss runs before the listener, so the countdown reset and onPopupDismissed happen
            // before onVerifyCodeEntered receives the code.
            if (popupWindow != null || popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            if (listener != null) {
                listener.onVerifyCodeEntered(code);
            }

        } else if (id == R.id.btn_send_sms) {

            if (listener != null) {
                listener.onSendSmsRequested();
            }
        }
    }
}
