/*
 * Holds one transfer limit rule read from RequestParams: a sub-business number, a label, day,
 * month and year amount limits, a daily count limit and descriptive text.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class TransferLimit implements Serializable{
	private String subBusinessNo;    //子业务类型
	private String label;
	private Long dayLimit;           //单日限额
	private Long monthLimit;         //单月限额
	private Long yearLimit;          //单年限额
	private Long dayLimitNum;        //当日限制次数
	private String content;          //描述限额信息
	
	/**
	 * On empty params every field stays null, so getDayLimit and getMonthLimit can return null.
	 */
	public TransferLimit(RequestParams params){
		if(StringUtils2.isEmpty(params)){
			return;
		}
		
		this.subBusinessNo = params.optString("subBusinessNo");
		// The key is lable, which differs from the field name; the string must match the key the
		// data carries.
		this.label         = params.optString("lable");
		this.dayLimit      = params.optLong("dayLimit");
		this.monthLimit    = params.optLong("monthLimit");
		this.yearLimit     = params.optLong("yearLimit");
		this.dayLimitNum   = params.optLong("dayLimitNum");
		this.content       = params.optString("content");
	}

	public String getSubBusinessNo() {
		return subBusinessNo;
	}

	public Long getDayLimit() {
		return dayLimit;
	}

	public Long getMonthLimit() {
		return monthLimit;
	}

	public String getContent() {
		return content;
	}

}
