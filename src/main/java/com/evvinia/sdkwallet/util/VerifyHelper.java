/*
 * Callbacks through which the SMS verification popup reports the user's actions.
 */
package com.evvinia.sdkwallet.util;

/**
 * 短信验证弹窗（PayPasswordPopup.showSmsVerifyWithListener）的回调
 */
public class VerifyHelper {

    public interface VerifyCallback {
        /** 重新发送短信验证码 */
        void onResend();

        void onCodeEntered(String smsCode);

        /** 改用语音验证码 */
        void onTalkSms();
    }
}
