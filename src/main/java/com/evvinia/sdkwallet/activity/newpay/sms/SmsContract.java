/*
 * Pairs the SMS verification page with its presenter: the view shows the resend countdown and
 * button, and the presenter supplies keypad keys and controls the countdown.
 */
package com.evvinia.sdkwallet.activity.newpay.sms;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;

public interface SmsContract {

    interface SmsView extends ResultCallback<SmsPresenter> {
        void showCountdown(long second);

        void showStartButton();
    }

    interface SmsPresenter extends Action2 {
        String[] getKeyboardKeys();

        void cancelCountdown();

        void resendSms(String phone);
    }
}
