/*
 * Holds one supplier entry read from RequestParams, with a selection flag that the parse never
 * touches and only setIsSelected changes. pageExts keeps the raw pageExts value as text. remark is
 * normalized to "", so after a full parse neither needs a null check.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

/**
 * 供应商信息VO
 */
public class JiaofeiCompanyVo implements Serializable
{
	// ============================ 变量 ============================
	//未从接口中解析出来，手动赋值
	private Boolean isSelected = false;// 是否选中
	// 以下为从接口返回的参数
	private String companyId;// 供应商ID
	private String companyName;// 供应商名称
	private Long billKeyType;// 查询账单关键字类型
	private String alertMsg;// 提示信息
	private String regexStr;// 供应商正则表达式串
	private String pageExts;
	private String remark;// 备注

	public JiaofeiCompanyVo(RequestParams params)
	{
		// On empty params the early return skips the normalization below, so pageExts and remark
		// are null in that case, not "".
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		companyId = params.getString("companyId");
		companyName = params.getString("companyName");
		billKeyType = params.getLong("billKeyType");
		alertMsg = params.getString("alertMsg");
		regexStr = params.getString("regexStr");
		// pageExts 保存为数组的文本形式
		pageExts = StringUtils2.isEmpty(params.getObject("pageExts")) ? "" : params.getObject("pageExts").toString();
		// Same normalization as pageExts, with the test written as a negation: any value
		// StringUtils2 calls empty becomes "", and anything else is kept.
		remark = !StringUtils2.isEmpty(params.getString("remark")) ? params.getString("remark") : "";
	}

	public String getAlertMsg()
	{
		return alertMsg;
	}

	public Long getBillKeyType()
	{
		return billKeyType;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public Boolean getIsSelected()
	{
		return isSelected;
	}

	public String getPageExts()
	{
		return pageExts;
	}

	public String getRegexStr()
	{
		return regexStr;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setAlertMsg(String alertMsg)
	{
		this.alertMsg = alertMsg;
	}

	public void setBillKeyType(Long billKeyType)
	{
		this.billKeyType = billKeyType;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public void setIsSelected(Boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setPageExts(String pageExts)
	{
		this.pageExts = pageExts;
	}

	public void setRegexStr(String regexStr)
	{
		this.regexStr = regexStr;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

}
