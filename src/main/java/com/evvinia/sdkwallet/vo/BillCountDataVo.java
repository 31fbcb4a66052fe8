/*
 * Holds one dated group, with its income and outpay totals and a countList of BillCountDataPieVo
 * built from the BTLB array. Each of those entries builds its own BillCountDataBarVo list, so one
 * constructor call parses a three-level tree. A selection flag travels with the data but never
 * comes from the response.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillCountDataVo implements Serializable {

	/**
	 * Stays empty rather than null when BTLB is absent.
	 */
	private List<BillCountDataPieVo> countList = new ArrayList<>();
	private String date; //交易日期
	/**
	 * A boxed Boolean that starts at false and changes only through setIsSelected. Passing null
	 * there makes getIsSelected return null.
	 */
	private Boolean isSelected = false;
	private long income;	//收入总额
	private long outpay;	//支出总额


	public BillCountDataVo(RequestParams params) {
		this.date = params.getString("JYRQ");
		this.income = params.getLong("SRZE");
		this.outpay = params.getLong("ZCZE");
		JsonArray jsArray = params.getJsonArray("BTLB");
		if (jsArray == null) {
			return;
		}
		for (int i = 0; i < jsArray.length(); i++) {
			countList.add(new BillCountDataPieVo(jsArray.getJsonObject(i)));
		}
	}

	public List<BillCountDataPieVo> getCountList() {
		return countList;
	}

	public String getDate() {
		return date;
	}

	public long getIncome() {
		return income;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public long getOutpay() {
		return outpay;
	}

	public void setCountList(List<BillCountDataPieVo> countList) {
		this.countList = countList;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIncome(long income) {
		this.income = income;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setOutpay(long outpay) {
		this.outpay = outpay;
	}
}
