/*
 * Holds the details of a transfer order being verified: payer and payee card numbers and merchant
 * names, order number, remark, amount, avatar URL, time and status, all read from RequestParams.
 * The confirmed flag starts false and changes only through setConfirmed.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

public class TransferOrder {          //转账订单核实信息
	private String payerBankNo;       //转出银行卡号
	private String payeeBankNo;       //转入银行卡号
	private String payerMerchantName; //转出商户名称
	private String payeeMerchantName; //转入商户名称
	private String tlOrderNo;         //订单号
	private String transferRemark;    //转账备注
	/**
	 * Kept as a string, unlike orderStatus, so callers do any numeric parsing themselves.
	 */
	private String transferAmount;    //转账金额
	private String faceUrl;           //商户头像Url
	private String transferTime;      //转账时间
	private Long orderStatus;         //订单状态
	
	private boolean confirmed = false;
	
	public TransferOrder(RequestParams params){
		if(StringUtils2.isEmpty(params)){
			return;
		}
		
		this.payerBankNo         = params.optString("ZCYHBH");
		this.payeeBankNo         = params.optString("ZRYHBH"); 
		this.payerMerchantName   = params.optString("ZCHYMC"); 
		this.payeeMerchantName   = params.optString("ZRHYMC");
		this.tlOrderNo           = params.optString("TLDD"); 
		this.transferRemark      = params.optString("ZZBZ"); 
		this.transferAmount      = params.optString("ZZJE"); 
		this.faceUrl             = params.optString("faceUrl"); 
		// The raw value passes through truncateDate before it is stored.
		this.transferTime        = truncateDate(params.optString("ZZSJ")); 
		this.orderStatus         = params.optLong("DDZT"); 
		
	}

	/**
	 * Returns "" for whatever StringUtils2.isEmpty treats as empty, and returns values shorter
	 * than 10 characters unchanged. Longer values are cut to their first 10 characters: a
	 * 19-character value keeps characters 0 to 9, and a 7-character value comes back whole.
	 */
	private String truncateDate(String time) {
		if(StringUtils2.isEmpty(time)){
			return "";
		}else if(time.length() < 10){
			return time;
		}else{
			return time.substring(0, 10);
		}
	}

	public Long getOrderStatus() {
		return orderStatus;
	}

	public void setConfirmed(boolean flag) {
		this.confirmed = flag;
	}

	public String getPayerBankNo() {
		return payerBankNo;
	}

	public String getTlOrderNo() {
		return tlOrderNo;
	}

	public String getTransferRemark() {
		return transferRemark;
	}

	public String getTransferAmount() {
		return transferAmount;
	}
	
	public boolean isConfirmed(){
		return this.confirmed;
	}

	public String getTransferTime() {
		return transferTime;
	}

}
