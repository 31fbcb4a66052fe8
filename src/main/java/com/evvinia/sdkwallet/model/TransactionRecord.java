/*
 * Represents one transaction line parsed from RequestParams, together with request-tracking
 * fields. The constructor never touches the tracking fields; only their setters assign them.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

public class TransactionRecord {
	private String cardNo;           // 卡号
	private Long amount;             // 交易金额
	private String tradeType;        // 交易类型
	private String tradeName;        // 交易名称
	private String merchantName;     // 商户名称
	private String tradeStatus;      // 交易状态
	private String tradeTime;        // 交易时间
	
	/**
	 * Until a setter runs, sequence is 0, the three strings are null and successFlag is false.
	 */
	private int sequence;
	private String requestId;
	private String requestTag;
	private String responseTag;
	private boolean successFlag = false;
	
	/**
	 * On empty params the constructor returns early and every parsed field stays null, including
	 * amount, so getAmount can return null.
	 */
	public TransactionRecord(RequestParams params){
		if(StringUtils2.isEmpty(params)){
			return;
		}
		this.cardNo         = params.optString("TLKH");
		this.amount         = params.optLong("JYJE");
		this.tradeType      = params.optString("JYLX");
		this.tradeName      = params.optString("JYMC");
		this.merchantName   = params.optString("SHMC");
		this.tradeStatus    = params.optString("JYZT");
		this.tradeTime      = params.optString("JYSJ");
	}

	public Long getAmount() {
		return amount;
	}

	/**
	 * The tracking setters overwrite freely; nothing here checks their order or uniqueness.
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSuccessFlag(boolean successFlag) {
		this.successFlag = successFlag;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setResponseTag(String responseTag) {
		this.responseTag = responseTag;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public int getSequence() {
		return sequence;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public String getResponseTag() {
		return responseTag;
	}

	public boolean isSuccessFlag() {
		return successFlag;
	}
}
