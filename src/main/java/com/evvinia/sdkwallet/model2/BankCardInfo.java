/*
 * Card-bin lookup result taken from a response object: the bank code from "YHID" and the bank name
 * from "SYMC".
 */
package com.evvinia.sdkwallet.model2;

import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 卡bin查询结果：银行编号与银行名称
 */
public class BankCardInfo {
    private String bankCode;   // 银行编号
    private String bankName;   // 银行名称

    public BankCardInfo(RequestParams params) {
        // optString gives "" when either key is missing or JSON null, so both getters never return
        // null.
        this.bankCode = params.optString("YHID");
        this.bankName = params.optString("SYMC");
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
