/*
 * Represents one payment business item, built either from RequestParams (itemType, status, name)
 * or directly from those three values. The fields are boxed Long and Boolean, so they stay null
 * when the parse constructor returns early on empty params. No constructor sets the two icon URLs;
 * only their setters do.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 缴费可用的业务功能
 */
public class JiaofeiAvailableItem
{
	private String	name;			//名称
	private String	ableIconUrl;	//可用图标
	private String	disableIconUrl;	//禁用图标
	private Long itemType;   //业务类型
	private Boolean status;   //可用状态

	public JiaofeiAvailableItem(RequestParams params)
	{
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		itemType = params.getLong("itemType");
		// getBoolean's result is stored in a Boolean, so callers that unbox getStatus() get a
		// NullPointerException when it is null; the same holds for itemType.
		status = params.getBoolean("status");
		name = params.getString("name");
	}

	/**
	 * Stores the three values as given, with no empty check, so null arguments stay null.
	 */
	public JiaofeiAvailableItem(Long itemType, String name, Boolean status)
	{
		this.itemType = itemType;
		this.status = status;
		this.name = name;
	}

	public String getAbleIconUrl()
	{
		return ableIconUrl;
	}

	public String getDisableIconUrl()
	{
		return disableIconUrl;
	}

	public Long getItemType()
	{
		return itemType;
	}

	public String getName()
	{
		return name;
	}

	public Boolean getStatus()
	{
		return status;
	}

	public void setAbleIconUrl(String ableIconUrl)
	{
		this.ableIconUrl = ableIconUrl;
	}

	public void setDisableIconUrl(String disableIconUrl)
	{
		this.disableIconUrl = disableIconUrl;
	}

	public void setItemType(Long itemType)
	{
		this.itemType = itemType;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setStatus(Boolean status)
	{
		this.status = status;
	}

}
