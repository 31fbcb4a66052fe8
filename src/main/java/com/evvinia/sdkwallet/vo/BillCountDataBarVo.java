/*
 * Holds one named amount with an optional display color, built either from a response object's
 * FLMC, JYJE and XSSZ entries or directly from a name and amount.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class BillCountDataBarVo implements Serializable {

	private String name;	//分类名称
	private long money;	//交易金额
	private String color;

	/**
	 * BillCountDataPieVo calls this once for each element of its ZTLB array.
	 */
	public BillCountDataBarVo(RequestParams params) {
		this.name = params.getString("FLMC");
		this.money = params.getLong("JYJE");
        this.color = params.getString("XSSZ");
	}

	/**
	 * Leaves color null until setColor is called.
	 */
	public BillCountDataBarVo(String name, long money) {
		this.name = name;
		this.money = money;
	}

	public String getColor() {
		return color;
	}

	public long getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}
}
