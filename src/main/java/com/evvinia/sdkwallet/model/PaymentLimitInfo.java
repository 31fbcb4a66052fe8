/*
 * Holds one payment agreement's limits and card details, copied once in the constructor from a
 * RequestParams by fixed short keys, plus two flags that start false and change only through their
 * setters. After construction the copied values are only read back through getters.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class PaymentLimitInfo implements Serializable {

	/**YHID
	 * */
	private String userId ;

	/**DBXE
	 * */
	private long singleLimit ;

	/**MYXE
	 * */
	private long monthLimit ;

	/**MRXE
	 * */
	private long dayLimit ;

	/**SJMW
	 * */
	private String phoneMask ;

	/**TLXY
	 * */
	private String agreementName ;

	/**XYYH
	 * */
	private String agreementBank ;

	/**QKLX
	 * */
	private String cardType ;

	/**QKMC
	 * */
	private String cardName ;

	/**XYSJ
	 * */
	private String agreementPhone ;

	/**YHKH
	 * */
	private String cardNo ;

	/**XYPX
	 * */
	private String agreementOrder ;

	/**SHZF
	 * */
	private String paymentMode ;

	/**SYMC
	 * */
	private String usageName ;
	
	
	/**
	 * Starts false and is never derived from the request data; only setVerified changes it.
	 */
	private boolean verified = false;
	
	/**
	 * Like verified, this starts false and only setPending changes it.
	 */
	private boolean pending = false;
	


	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isPending() {
		return pending;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isVerified() {
		return verified;
	}

	/** 构造函数 */
	public PaymentLimitInfo(RequestParams ra){

		// Each field takes the value stored under the key named in its own doc comment.
		this.userId    = ra.getString("YHID") ;
		// The three limits are read with getLong, so they are whole numbers, while every other
		// field is read as a String.
		this.singleLimit   = ra.getLong("DBXE") ;
		this.monthLimit    = ra.getLong("MYXE") ;
		this.dayLimit      = ra.getLong("MRXE") ;
		this.phoneMask     = ra.getString("SJMW") ;
		this.agreementName = ra.getString("TLXY") ;
		this.agreementBank = ra.getString("XYYH") ;
		this.cardType      = ra.getString("QKLX") ;
		this.cardName      = ra.getString("QKMC") ;
		this.agreementPhone = ra.getString("XYSJ") ;
		this.cardNo        = ra.getString("YHKH") ;
		this.agreementOrder= ra.getString("XYPX") ;
		this.paymentMode   = ra.getString("SHZF") ;
		this.usageName     = ra.getString("SYMC") ;

	}


	public String getUserId() {
		return userId;
	}

	public long getSingleLimit() {
		return singleLimit;
	}

	public long getDayLimit() {
		return dayLimit;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardName() {
		return cardName;
	}

	public String getAgreementPhone() {
		return agreementPhone;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getUsageName() {
		return usageName;
	}





}
