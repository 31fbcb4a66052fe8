/*
 * Holds one bill entry read from RequestParams. customer_name and field1 through field5 become ""
 * when StringUtils2 reports them empty, while contract_no, time and iconUrl are copied as
 * returned. After a full parse, only those six normalized fields can be used without a null check.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class JiaofeiEachBillVo implements Serializable
{
	private String	contract_no;		// 用户编号
	private String	time;
	private Long	billAmount;			// 账单金额
	private String	iconUrl;			// 图标地址
	private String	customer_name;		// 用户姓名
	private String	field1;
	private String	field2;
	private String	field3;
	private String	field4;
	private String	field5;

	public JiaofeiEachBillVo(RequestParams params)
	{
		// Returning early leaves all ten fields null, including the six that a full parse would
		// turn into "".
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		contract_no = params.getString("contract_no");
		time = params.getString("time");
		// billAmount is a boxed Long, so unboxing getBillAmount() when it is null throws a
		// NullPointerException.
		billAmount = params.getLong("billAmount");
		iconUrl = params.getString("iconUrl");
		// Each normalized field calls getString twice, once to test and once to store, so both
		// calls must see the same value.
		customer_name = StringUtils2.isEmpty(params.getString("customer_name"))? "": params.getString("customer_name");
		field1 = StringUtils2.isEmpty(params.getString("field1")) ? "" : params.getString("field1");
		field2 = StringUtils2.isEmpty(params.getString("field2")) ? "" : params.getString("field2");
		field3 = StringUtils2.isEmpty(params.getString("field3")) ? "" : params.getString("field3");
		field4 = StringUtils2.isEmpty(params.getString("field4")) ? "" : params.getString("field4");
		// This is the negated form of the test used for field1 to field4, and the result is the
		// same: an empty value gives "", otherwise the text is kept.
		field5 = !StringUtils2.isEmpty(params.getString("field5")) ? params.getString("field5") : "";
	}

	public Long getBillAmount()
	{
		return billAmount;
	}

	public String getContract_no()
	{
		return contract_no;
	}

	public String getCustomer_name()
	{
		return customer_name;
	}

	public String getField1()
	{
		return field1;
	}

	public String getField2()
	{
		return field2;
	}

	public String getField3()
	{
		return field3;
	}

	public String getField4()
	{
		return field4;
	}

	public String getField5()
	{
		return field5;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public String getTime()
	{
		return time;
	}

	public void setBillAmount(Long billAmount)
	{
		this.billAmount = billAmount;
	}

	public void setContract_no(String contract_no)
	{
		this.contract_no = contract_no;
	}

	public void setCustomer_name(String customer_name)
	{
		this.customer_name = customer_name;
	}

	public void setField1(String field1)
	{
		this.field1 = field1;
	}

	public void setField2(String field2)
	{
		this.field2 = field2;
	}

	public void setField3(String field3)
	{
		this.field3 = field3;
	}

	public void setField4(String field4)
	{
		this.field4 = field4;
	}

	public void setField5(String field5)
	{
		this.field5 = field5;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

}
