/*
 * Holds the outcome of one payment request: order and merchant identifiers, business type codes,
 * the amount, the request type and a boolean result. It is a plain Serializable holder, filled all
 * at once by the full constructor or field by field through setters after the no-arg constructor,
 * and toString prints every field.
 */
package com.evvinia.sdkwallet.vo;

import java.io.Serializable;

/**
 * 支付结果
 */
public class PayResult implements Serializable{
	
	private String orderNo; //商户订单号
	private String orderName; //订单名称
	private String tradeType;//业务编号
	private String subTrageType;//业务小类
	/**
	 * payAmount is a boxed Long, so it is null until set; unboxing it to long while it is null
	 * throws NullPointerException.
	 */
	private Long payAmount;//订单金额
	private String outSysid;//商户号
	private String goodsNo;//商品号
	private int reqType;//请求类型
	private boolean reqCode;//结果编码
	
	/**
	 * Leaves every reference field null, reqType 0 and reqCode false until setters run.
	 */
	public PayResult()
	{}
	
	public PayResult(String orderNo, String orderName, String tradeType, String subTrageType, Long payAmount,
			String outSysid, String goodsNo, int reqType, boolean reqCode) {
		this.orderNo = orderNo;
		this.orderName = orderName;
		this.tradeType = tradeType;
		this.subTrageType = subTrageType;
		this.payAmount = payAmount;
		this.outSysid = outSysid;
		this.goodsNo = goodsNo;
		this.reqType = reqType;
		this.reqCode = reqCode;
	}



	public String getGoodsNo() {
		return goodsNo;
	}




	public String getOrderName() {
		return orderName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOutSysid() {
		return outSysid;
	}
	public Long getPayAmount() {
		return payAmount;
	}
	public int getReqType() {
		return reqType;
	}
	public String getSubTrageType() {
		return subTrageType;
	}
	public String getTradeType() {
		return tradeType;
	}
	public boolean isReqCode() {
		return reqCode;
	}
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOutSysid(String outSysid) {
		this.outSysid = outSysid;
	}	
	public void setPayAmount(Long payAmount) {
		this.payAmount = payAmount;
	}
	public void setReqCode(boolean reqCode) {
		this.reqCode = reqCode;
	}
	public void setReqType(int reqType) {
		this.reqType = reqType;
	}
	public void setSubTrageType(String subTrageType) {
		this.subTrageType = subTrageType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}



	@Override
	public String toString() {
		// String fields are wrapped in single quotes while payAmount, reqType and reqCode are not,
		// so a null orderNo prints as orderNo='null' and a null amount as payAmount=null.
		return "PayResult{" +
				"orderNo='" + orderNo + '\'' +
				", orderName='" + orderName + '\'' +
				", tradeType='" + tradeType + '\'' +
				", subTrageType='" + subTrageType + '\'' +
				", payAmount=" + payAmount +
				", outSysid='" + outSysid + '\'' +
				", goodsNo='" + goodsNo + '\'' +
				", reqType=" + reqType +
				", reqCode=" + reqCode +
				'}';
	}
}
