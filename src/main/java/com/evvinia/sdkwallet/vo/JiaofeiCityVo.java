/*
 * Holds one city entry parsed from RequestParams, copying cityGroup, areaName and areaId by
 * same-named keys.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class JiaofeiCityVo implements Serializable
{
	private String	cityGroup;
	private String	areaName;
	private String	areaId;
	private String	pId;
	private String	pName;

	public JiaofeiCityVo(RequestParams params)
	{
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		cityGroup = params.getString("cityGroup");
		areaName = params.getString("areaName");
		// pId and pName are not read here. They stay null until setpId and setpName are called, as
		// do all five fields on the early return for empty params.
		areaId = params.getString("areaId");
	}

	public String getAreaId()
	{
		return areaId;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public String getCityGroup()
	{
		return cityGroup;
	}

	public String getpId()
	{
		return pId;
	}

	public String getpName()
	{
		return pName;
	}

	public void setAreaId(String areaId)
	{
		this.areaId = areaId;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}

	public void setCityGroup(String cityGroup)
	{
		this.cityGroup = cityGroup;
	}

	public void setpId(String pId)
	{
		this.pId = pId;
	}

	public void setpName(String pName)
	{
		this.pName = pName;
	}

}
