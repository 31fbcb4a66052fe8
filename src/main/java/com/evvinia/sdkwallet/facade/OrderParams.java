/*
 * Mutable holder for a merchant's order request. Every field is a String that starts as null, with
 * a plain getter and setter and no checks or conversion. The caller fills in whichever fields the
 * order needs and passes the object on whole; nothing here derives one field from another.
 */
package com.evvinia.sdkwallet.facade;

/**
 * 接入方下单参数（金额单位：分）
 */
public class OrderParams {
    private String merchantId;
    private String orderId;
    /**
     * Kept as text, so the caller decides the formatting; in cents, "100" is one yuan and "1" is
     * one fen.
     */
    private String amount;
    /**
     * Stored exactly as the caller supplies it; no format is parsed or enforced here.
     */
    private String timestamp;
    private String remarks;
    private String orderType;
    private String businessType;
    private String subBusinessType;
    private String productName;
    /**
     * Client and server callback addresses are separate fields; the server one is spelled
     * severCallBackAddress in both its field and its accessors.
     */
    private String clientCallBackAddress;
    private String severCallBackAddress;
    private String serverPushVersion;
    /**
     * Stored as given; nothing in this class computes or checks the signature, so it must be set
     * after the other fields are final.
     */
    private String sign;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getClientCallBackAddress() {
        return clientCallBackAddress;
    }

    public void setClientCallBackAddress(String clientCallBackAddress) {
        this.clientCallBackAddress = clientCallBackAddress;
    }

    public String getSeverCallBackAddress() {
        return severCallBackAddress;
    }

    public void setSeverCallBackAddress(String severCallBackAddress) {
        this.severCallBackAddress = severCallBackAddress;
    }

    public String getServerPushVersion() {
        return serverPushVersion;
    }

    public void setServerPushVersion(String serverPushVersion) {
        this.serverPushVersion = serverPushVersion;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
