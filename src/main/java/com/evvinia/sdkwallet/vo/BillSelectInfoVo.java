/*
 * Holds one bill filter option, an int code with a name and a color string, built either from
 * given values or from a RequestParams record; all fields are int or String and the class
 * implements Serializable.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class BillSelectInfoVo implements Serializable
{
	//筛选代码
	private int filterCode;
	//筛选名
	private String filterName;

	private String colorCode;

	public BillSelectInfoVo(int filterCode, String filterName, String colorCode) {
		super();
		this.filterCode = filterCode;
		this.filterName = filterName;
		this.colorCode = colorCode;
	}

	/**
	 * Reads the code from SXDM as an int and the name and color from SXMC and SXSZ.
	 */
	public BillSelectInfoVo(RequestParams params) {
		this.filterCode = params.getInt("SXDM");
		this.filterName = params.getString("SXMC");
		this.colorCode = params.getString("SXSZ");

	}

	public String getColorCode() {
		return colorCode;
	}

	public int getFilterCode() {
		return filterCode;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setFilterCode(int filterCode) {
		this.filterCode = filterCode;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
}
