/*
 * Fee settings parsed from one response object, with a default for every field that is absent or
 * unparsable. The numeric keys also accept numeric strings through RequestParams.
 */
package com.evvinia.sdkwallet.model2;

import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 手续费信息：收费模式（1 固定手续费，2 按比例），固定手续费、费率、保底费额与封顶费额（分）
 */
public class FeeInfo {
    private Long chargeMode;     // 收费模式
    private long guaranteeFee;   // 固定手续费
    private double feeRate;      // 费率
    private long minFee;         // 保底费额
    private long feeAmount;      // 封顶费额

    public FeeInfo(RequestParams params) {
        // optLong always returns a primitive, so the boxed chargeMode is never null. A string
        // "1.5" would parse through the double fallback to 1.
        this.chargeMode = params.optLong("SFMS", 0L);
        this.guaranteeFee = params.optLong("GDSXF", 0L);
        this.feeRate = params.optDouble("SXFL", 0.0D);
        this.minFee = params.optLong("BDFE", 0L);
        // The cap defaults to Long.MAX_VALUE, the largest possible value, when FDFE is absent. All
        // other amounts default to 0.
        this.feeAmount = params.optLong("FDFE", Long.MAX_VALUE);
    }

    public Long getChargeMode() {
        return chargeMode;
    }

    public long getGuaranteeFee() {
        return guaranteeFee;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public long getMinFee() {
        return minFee;
    }

    public long getFeeAmount() {
        return feeAmount;
    }
}
