/*
 * Builds bill statistics from a RequestParams response by turning three JSON arrays into lists:
 * income categories, expense categories and filter options. Each array element becomes one value
 * object in the same order, and the getters hand out the lists themselves.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.vo.BillCountDataVo;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单统计类
 *
 */
public class BillSummary implements Serializable {
	
	public BillSummary(RequestParams ra) {
		// On null params the lists stay empty but not null, because the field initializers run
		// before this body even though they are written below it.
		if(ra == null || "".equals(ra))return;

		// 收入类别
		this.incomeCounts.clear();
		// 支出类别
		this.expenseCounts.clear();
		// 筛选信息
		this.filterOptions.clear();

		// 收入类别 SRLB
		JsonArray recentIncome = ra.getJsonArray("SRLB");
		// A missing array is skipped, so a response holding only SRLB yields empty lists for ZCLB
		// and SXLB.
		if(recentIncome != null){
			for(int i = 0; i < recentIncome.length(); i++){
				this.incomeCounts.add(new BillCountDataVo(recentIncome.getJsonObject(i)));
			}
		}

		// 支出类别 ZCLB
		JsonArray recentExpense = ra.getJsonArray("ZCLB");
		if(recentExpense != null){
			for(int i = 0; i < recentExpense.length(); i++){
				this.expenseCounts.add(new BillCountDataVo(recentExpense.getJsonObject(i)));
			}
		}

		// 筛选信息 SXLB
		JsonArray recentdataArray = ra.getJsonArray("SXLB");
		if(recentdataArray != null){
			for(int i = 0; i < recentdataArray.length(); i++){
				this.filterOptions.add(new BillSelectInfoVo(recentdataArray.getJsonObject(i)));
			}
		}
	}

	/**收入类别列表*/
	private List<BillCountDataVo> incomeCounts = new ArrayList<BillCountDataVo>();

/**支出类别列表*/
	private List<BillCountDataVo> expenseCounts = new ArrayList<BillCountDataVo>();

	/**筛选信息*/
	private List<BillSelectInfoVo> filterOptions = new ArrayList<BillSelectInfoVo>();



	/**
	 * Returns the live list rather than a copy, so a caller's changes show up in this object.
	 */
	public List<BillCountDataVo> getIncomeCounts() {
		return incomeCounts;
	}
	public List<BillCountDataVo> getExpenseCounts() {
		return expenseCounts;
	}
	public List<BillSelectInfoVo> getFilterOptions() {
		return filterOptions;
	}

}
