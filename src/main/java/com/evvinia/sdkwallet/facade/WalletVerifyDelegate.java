/*
 * Callback contract the integrating app implements. It receives login requests, loading show and
 * hide signals, and a final success or error, each with a numeric code and a message.
 */
package com.evvinia.sdkwallet.facade;

/**
 * 接入方实现的钱包验证回调
 */
public interface WalletVerifyDelegate {

    /** 需要登录：接入方取得用户的手机号、用户号和token后调用TlWalletSdk.verifyWallet */
    void onLogin();

    void onStartLoading();

    void onDismissLoading();

    /** @param code TlWalletSdk的SUCCESS_CODE_*或FUNCTION_CODE_* */
    void onSuccess(int code, String message);

    /** @param code TlWalletSdk的ERROR_CODE_*，ERROR_TOKEN_INVAILED_CODE时需重新获取token */
    void onError(int code, String message);
}
