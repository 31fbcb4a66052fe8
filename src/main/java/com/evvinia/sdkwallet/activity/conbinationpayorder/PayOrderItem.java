/*
 * Holds one payment account in the combination-pay order, read from a server record. Its natural
 * order compares the numeric KKXH values. toString writes the account ID with its assigned
 * position as the JSON element used when saving the order.
 */
package com.evvinia.sdkwallet.activity.conbinationpayorder;

import com.evvinia.sdkwallet.network.json.RequestParams;

public class PayOrderItem implements Comparable {
    private String accountName;//账户名称
    private String accountType;//账户类型
    private String accountNo;//账户号码
    private String cardType;//卡类型 01 储蓄卡，其他为信用卡
    private String bankCode;//卡序号
    private String agreementNo;//绑卡协议号
    private String id;
    //------------------------------------------------自定义字段
    private int sortIndex;
    /**
     * A number mapped from the account type; types not listed in the constructor leave it at 0.
     */
    private int priority;

    public int compareByBankCode(PayOrderItem other) {
        // Compares KKXH as integers, so a null or non-numeric value throws NumberFormatException.
        // Example: "3" against "10" gives -7, so "3" sorts first, whereas a string comparison
        // would put "10" first.
        return Integer.parseInt(this.bankCode) - Integer.parseInt(other.bankCode);
    }

    public String getContractNo() {
        return agreementNo;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public PayOrderItem(RequestParams params) {
        this.accountType = params.getString("ZHLX");
        this.accountNo = params.getString("ZHKH");
        this.bankCode = params.getString("KKXH");
        this.cardType = params.getString("KLX");
        this.id = params.getString("ID");
        this.accountName = params.getString("ZHMC");
        this.agreementNo = params.getString("TLXY");
        // Requires ZHLX to be present, since equals is called on it directly.
        if (accountType.equals("001")) {
            priority = 4;
        } else if (accountType.equals("002")) {
            priority = 2;
        } else if (accountType.equals("003")) {
            priority = 1;
        } else if (accountType.equals("004")) {
            priority = 12;
        } else if (accountType.equals("005")) {
            priority = 3;
        } else if (accountType.equals("006")) {
            priority = 13;
        } else if (accountType.equals("007")) {
            priority = 7;
        } else if (accountType.equals("008")) {
            priority = 9;
        } else if (accountType.equals("009")) {
            priority = 8;
        } else
            return;
    }


    public int getType() {
        return priority;
    }

    public String getAccountType() {
        return accountType;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareByBankCode((PayOrderItem) o);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getAccountName() {
        return accountName;
    }

    @Override
    public String toString() {
        // Example: id "A1" with sortIndex 2 gives {"ID":"A1","KKXH":"2"}, with the index written
        // as a JSON string.
        return "{" +
                "\"ID\":" +'"'+
                id +'"'+
                ",\"KKXH\":" +'"'+
                sortIndex +'"'+
                '}';
    }
}
