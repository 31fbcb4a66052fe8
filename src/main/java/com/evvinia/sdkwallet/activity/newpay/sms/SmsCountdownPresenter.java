/*
 * Drives a 60-second resend countdown for the SMS page. It ticks each second into
 * view.showCountdown and calls showStartButton at the end. The constructor registers itself with
 * the view, and perform starts the timer.
 */
package com.evvinia.sdkwallet.activity.newpay.sms;

import android.content.Context;
import android.os.CountDownTimer;

public class SmsCountdownPresenter implements SmsContract.SmsPresenter {
    private Context context;
    private SmsContract.SmsView view;
    /**
     * The order matters: SmsFragment treats index 9 as ignored and index 11 as delete, and index
     * 10 yields "0".
     */
    private final String[] keyboardKeys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "•", "0", "delete"};
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            view.showStartButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down. For example, 59999 ms gives 59.
            view.showCountdown(millisUntilFinished / 1000);
        }
    };

    public SmsCountdownPresenter(Context context, SmsContract.SmsView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void perform() {
        countDownTimer.start();
    }

    @Override
    public void resendSms(String phoneNo) {
        cancelCountdown();
        // Restarting the timer after a cancel begins a fresh 60 seconds. The phone number is not
        // used here.
        countDownTimer.start();
    }

    @Override
    public String[] getKeyboardKeys() {
        return keyboardKeys;
    }

    @Override
    public void cancelCountdown() {
        countDownTimer.cancel();
        // cancel does not fire onFinish, so it is called by hand to re-enable the send button.
        // Within resendSms the button is therefore briefly reset before counting starts again.
        countDownTimer.onFinish();
    }
}
