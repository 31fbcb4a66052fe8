/*
 * Holds the remaining amount and count plus the single-transaction, daily and monthly receive
 * limits parsed from RequestParams. It shares the limit keys DBXE, DRXE, DRXC and DYXE with
 * BusinessLimit.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

public class QuotaInfo {
	/**
	 * These fields are primitive, so an early return on empty params leaves them at 0. The Long
	 * getters box that value and never return null.
	 */
	private long availableBalance;       // 剩余额度
	private long availableCount;         // 剩余次数
	private long debitLimit;             //  单笔限额
	private long dailyReceiveLimit;      // 单日限额(收款)
	private long dailyReceiveCount;      // 单日限次(收款)
	private long monthlyLimit;           // 单月限额(收款)
	
	public QuotaInfo(RequestParams params){
		if(StringUtils2.isEmpty(params)){
			return;
		}
		
		this.availableBalance   = params.optLong("KYJE");
		this.availableCount     = params.optLong("KYCS");
		this.debitLimit         = params.optLong("DBXE");
		this.dailyReceiveLimit  = params.optLong("DRXE");
		this.dailyReceiveCount  = params.optLong("DRXC");
		this.monthlyLimit       = params.optLong("DYXE");
	}

	public Long getAvailableBalance() {
		return availableBalance;
	}

	public Long getAvailableCount() {
		return availableCount;
	}

	public Long getDebitLimit() {
		return debitLimit;
	}

	public Long getDailyReceiveLimit() {
		return dailyReceiveLimit;
	}

	public Long getDailyReceiveCount() {
		return dailyReceiveCount;
	}

}
