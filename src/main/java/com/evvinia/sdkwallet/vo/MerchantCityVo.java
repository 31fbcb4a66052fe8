/*
 * Holds one city entry for a merchant city list, built either as a list row (a tag row or an item
 * row, told apart by vType) or from a RequestParams record of city and area fields. Each of the
 * three constructors fills a different subset of fields and leaves the rest null or 0, so callers
 * should read only the fields their constructor set.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

/**
 * 商户城市
 */
public class MerchantCityVo implements Serializable{
	private static final long serialVersionUID = 1L;
	/** tag类型与item类型*/
	public static final int TYPE_TAG = 1;
	public static final int TYPE_ITEM = 2;

	private int vType;
	private String province;// 省
	private String cityName;
	private String type;
	
	private String areaCode;
	private String areaName;
	private String cityCode;
	private String cityGroup;
	
	public MerchantCityVo(int vType,String province,String cityName)
	{
		this.vType = vType;
		this.province = province;
		this.cityName = cityName;
		// type holds the row's display text: a tag row (vType 1) takes the province, and any other
		// vType takes the city name.
		if(TYPE_TAG == vType)
			this.type = province;
		else
			this.type = cityName;
	}
	
	public MerchantCityVo(RequestParams params)
	{
		// Only the city and area fields come from params; vType stays 0, so this entry matches
		// neither TYPE_TAG nor TYPE_ITEM.
		cityName = params.getString("cityName");
		cityGroup = params.getString("cityGroup");
		cityCode = params.getString("cityCode");
		areaName = params.getString("areaName");
		areaCode = params.getString("areaCode");
	}
	
	public MerchantCityVo(String cityName,String cityCode,Object tag)
	{
		// An Integer tag sets vType and leaves type null; anything else is cast to String, so a
		// null tag gives a null type and any other object type throws ClassCastException.
		if(tag instanceof Integer)
			this.vType = (Integer) tag;
		else
			this.type = (String) tag;
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityGroup() {
		return cityGroup;
	}
	
	public String getCityName() {
		return cityName;

	}

	
	public String getProvince() {
		return province;
		
	}

	public String getType() {
		return type;
	}

	public int getvType() {
		return vType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityGroup(String cityGroup) {
		this.cityGroup = cityGroup;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setvType(int vType) {
		this.vType = vType;
	}
}
