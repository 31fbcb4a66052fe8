/*
 * Maps one coupon record from a RequestParams response onto fields, reading each from a fixed key
 * in the constructor and exposing most of them through getters. Unlike the other models in this
 * package it does not implement Serializable.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

public class CouponInfo {
    /** 协议号  */
    private String agreementNo;
    /** 起始时间   */
    private String startTime;
    /** 结束时间   */
    private String endTime;
    /** 完整券名称  */
    private String couponTitle;
    /** 发布金融机构  */
    private String couponIssuer;
    /** 最大额度   */
    private long maxAmount;
    /** 最高限制  */
    private long totalAmount;
    /** 最低消费额  */
    private long minConsume;
    /** 最大优惠  */
    private long maxDiscount;
    /** 可用状态  */
    private String availableStatus;
    /** 券种类型  */
    private String couponType;
    /** 功能码  */
    private String functionCode;
    /** 父功能编号  */
    private String parentFunctionCode;
    /** 可用金额  */
    private long couponAmount;
    /**
     * Amount fields are read with getLong and the rest with getString; no key gets a default here,
     * unlike the optLong reads in BankInfo and DeviceInfo.
     */
    public CouponInfo(RequestParams ra) {
        this.agreementNo = ra.getString("XYH");
        this.startTime = ra.getString("QSSJ");
        this.endTime = ra.getString("JSSJ");
        this.couponTitle = ra.getString("YHBT");
        this.couponIssuer = ra.getString("YHFB");
        this.maxAmount = ra.getLong("ZDED");
        this.totalAmount = ra.getLong("ZGED");
        this.minConsume = ra.getLong("ZDXF");
        this.maxDiscount = ra.getLong("ZDYH");
        this.availableStatus = ra.getString("KYZT");
        this.couponType = ra.getString("YHLX");
        this.functionCode = ra.getString("GNBH");
        this.parentFunctionCode = ra.getString("ZGNBH");
        this.couponAmount = ra.getLong("YHJE");
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponIssuer() {
        return couponIssuer;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public long getMinConsume() {
        return minConsume;
    }

    /**
     * Returns the raw long read from ZDYH, with no unit conversion applied.
     */
    public long getMaxDiscount() {
        return maxDiscount;
    }

    public String getAvailableStatus() {
        return availableStatus;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getParentFunctionCode() {
        return parentFunctionCode;
    }
}
