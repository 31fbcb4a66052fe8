/*
 * Holds one customer type option parsed from RequestParams, plus a selection flag that starts
 * false and changes only through setSelected.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class JiaofeiCustTypeVo implements Serializable
{
	private String	typeName;				// 类型名称
	private String	typeValue;				// 类型代码
	private boolean	isSelected	= false;	// 是否被选中

	public JiaofeiCustTypeVo(RequestParams params)
	{
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		// The JSON keys differ from the fields: typeName comes from "name" and typeValue from
		// "value". On empty params both stay null.
		typeName = params.getString("name");
		typeValue = params.getString("value");
	}

	public String getTypeName()
	{
		return typeName;
	}

	public String getTypeValue()
	{
		return typeValue;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public void setTypeValue(String typeValue)
	{
		this.typeValue = typeValue;
	}
}
