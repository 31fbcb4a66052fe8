/*
 * Immutable pair of the integrating app's WeChat app id and display name, fixed at construction
 * with no setters. The constructor checks nothing, so nulls are stored as given.
 */
package com.evvinia.sdkwallet.facade;

/**
 * 接入方的微信支付参数
 */
public class TlWxPayParams {
    private String merchantWxAppId;
    private String merchantAppName;

    public TlWxPayParams(String merchantWxAppId, String merchantAppName) {
        this.merchantWxAppId = merchantWxAppId;
        this.merchantAppName = merchantAppName;
    }

    public String getMerchantWxAppId() {
        return merchantWxAppId;
    }

    public String getMerchantAppName() {
        return merchantAppName;
    }
}
