/*
 * Adapts RiskListener for RiskVerifyController: subclasses implement only success and rejection,
 * while both popup input hooks do nothing.
 */
package com.evvinia.sdkwallet.pay;

/**
 * 风控验证回调，仅用于RiskVerifyController
 */
public abstract class RiskCallback extends RiskListener {

    public abstract void onVerifySuccess();

    public abstract void onRiskRejected();

    @Override
    public void onVerifyCodeEntered(String code) {

    }

    @Override
    public void onSendSmsRequested() {

    }
}
