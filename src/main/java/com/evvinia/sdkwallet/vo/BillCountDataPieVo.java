/*
 * Holds one category total parsed from a response object, together with the nested entries under
 * its ZTLB array, each parsed into a BillCountDataBarVo. The constructor reads the scalar entries
 * first and then fills barList. Because the list exists from field initialization, it is never
 * null after construction unless setBarList is given null.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillCountDataPieVo implements Serializable {

    private String name;	//分类名称
    private long money;	//交易金额
    private String color;
    private int filterCode; //筛选代码
	/**
	 * An absent ZTLB array leaves this empty rather than null, so callers can iterate without a
	 * null check.
	 */
	private List<BillCountDataBarVo> barList = new ArrayList<>();

	/**
	 * Unlike the bar entries, this also reads SXDM as an int into filterCode before building the
	 * nested list.
	 */
	public BillCountDataPieVo(RequestParams params) {
		this.name = params.getString("FLMC");
		this.money = params.getLong("JYJE");
        this.color = params.getString("XSSZ");
        this.filterCode = params.getInt("SXDM");
		barList.clear();
		JsonArray jsArray = params.getJsonArray("ZTLB");
		if (jsArray == null) {
			return;
		}
		for (int i = 0; i < jsArray.length(); i++) {
			barList.add(new BillCountDataBarVo(jsArray.getJsonObject(i)));
		}
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up here.
	 */
	public List<BillCountDataBarVo> getBarList() {
		return barList;
	}

	public String getColor() {
		return color;
	}

    public int getFilterCode() {
        return filterCode;
	}

	public long getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public void setBarList(List<BillCountDataBarVo> barList) {
		this.barList = barList;
	}

	public void setColor(String color) {
		this.color = color;
	}

    public void setFilterCode(int filterCode) {
        this.filterCode = filterCode;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}
}
