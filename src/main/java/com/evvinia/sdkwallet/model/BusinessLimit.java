/*
 * Holds a business type and category together with their single-transaction, daily-amount,
 * daily-count and monthly limits, all read from the RequestParams codes YWLX, YWZL, DBXE, DRXE,
 * DRXC and DYXE.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class BusinessLimit implements Serializable{
	private String businessType;       //业务类型
	private String businessCategory;   //业务种类
	private Long debitLimit;           //单笔限额
	private Long dailyReceiveLimit;    //当日累计收款总金额
	private Long dailyReceiveCount;    //当日累计收款总次数
	private Long monthlyLimit;         //当月累计总金额
	
	/**
	 * When StringUtils2.isEmpty reports the params empty, the constructor returns early and every
	 * field stays null, so getDailyReceiveLimit can then return null.
	 */
	public BusinessLimit(RequestParams params){
		if(StringUtils2.isEmpty(params)){
			return;
		}
		
		this.businessType       = params.optString("YWLX");
		this.businessCategory   = params.optString("YWZL");
		this.debitLimit         = params.optLong("DBXE");
		this.dailyReceiveLimit  = params.optLong("DRXE");
		this.dailyReceiveCount  = params.optLong("DRXC");
		this.monthlyLimit       = params.optLong("DYXE");
	}

	public String getBusinessType() {
		return businessType;
	}

	public Long getDailyReceiveLimit() {
		return dailyReceiveLimit;
	}
}
