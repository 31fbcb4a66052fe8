package com.evvinia.sdkwallet.pay;

/**
 * 风控验证弹框监听
 */
public abstract class RiskListener {

    /**
     * 输入验证码后点击确定
     */
    public abstract void onVerifyCodeEntered(String code);

    /**
     * 点击获取验证码按钮
     */
    public abstract void onSendSmsRequested();

    /**
     * 验证码弹框关闭
     */
    public void onPopupDismissed() {

    }

    /**
     * 获取验证码按钮倒计时结束
     */
    public void onCountdownFinished() {

    }

}
