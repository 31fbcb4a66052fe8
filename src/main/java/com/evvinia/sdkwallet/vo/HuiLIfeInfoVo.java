/*
 * Holds one service-platform entry read from RequestParams, where most fields come from keys that
 * differ from the field names (type from FWLX, name from PTMC, sysid from JGDM and so on). The
 * three-argument constructor runs the one-argument parse first and then attaches SHFL and BKMC,
 * which no key supplies. isShowSign is never parsed; it stays false until setShowSign is called.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class HuiLIfeInfoVo implements Serializable
{
	private long	type;			// 服务类型
	private String	name;			// 平台名称
	private String	actionUrl;		// 活动图片
	private String	logoUrl;		// LOGO图片
	private String	testHint;
	private long	status;
	private String	functionCode;
	private String	ZGNBH;			// 子功能编号
	private String	sysid;
	private String	platformUrl;	// 平台地址
	private String	service;		// 服务名称
	private String	method;			// 方法名称
	private String	extInformation;
	private boolean	SFJR;			// 是否接入
	private String	BJRDZ;
	private boolean	SFXZ;
	private String	BKMC;			// 板块名称
	private String	SHFL;			// 生活分类

	private boolean	isShowSign	= false;

	/**
	 * Leaves every field at its default: null strings, 0 for the longs, and false for the
	 * booleans.
	 */
	public HuiLIfeInfoVo()
	{
		super();
	}

	public HuiLIfeInfoVo(RequestParams params)
	{
		// On empty params this returns before any read. type and status stay 0 and SFJR and SFXZ
		// stay false, even though parsing an SFXZ value of null would give true.
		if (StringUtils2.isEmpty(params))
		{
			return;
		}
		// Keys differ from field names, so renaming a field does not change its key; change the
		// key strings here to change the mapping.
		type = params.getLong("FWLX");
		name = params.getString("PTMC");
		actionUrl = params.getString("HDTB");
		logoUrl = params.getString("TPDZ");
		testHint = params.getString("WHWA");
		status = params.getLong("SJZT");
		functionCode = params.getString("GNBM");
		ZGNBH = params.getString("ZGNBH");
		sysid = params.getString("JGDM");
		platformUrl = params.getString("PTDZ");
		service = params.getString("FWMC");
		method = params.getString("FFMC");
		extInformation = params.getString("KZCS");
		// Strict test: only "1" gives true.
		SFJR = "1".equals(params.getString("SFJR"));
		BJRDZ = params.getString("BJRDZ");
		// Inverted test: anything but exactly "0", including null or "", gives true. For example,
		// a null value makes SFXZ true, while "0" makes it false.
		SFXZ = !"0".equals(params.getString("SFXZ"));
	}

	/**
	 * The argument order is SHFL then BKMC, so swapping them at a call site swaps the two values
	 * without error. Both are set even when params is empty, because the early return only leaves
	 * the delegated constructor.
	 */
	public HuiLIfeInfoVo(RequestParams params, String SHFL, String BKMC)
	{
		this(params);
		this.BKMC = BKMC;
		this.SHFL = SHFL;
	}

	public String getActionUrl()
	{
		return actionUrl;
	}

	public String getBJRDZ()
	{
		return BJRDZ;
	}

	public String getBKMC()
	{
		return BKMC;
	}

	public String getExtInformation()
	{
		return extInformation;
	}

	public String getFunctionCode()
	{
		return functionCode;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public String getMethod()
	{
		return method;
	}

	public String getName()
	{
		return name;
	}

	public String getPlatformUrl()
	{
		return platformUrl;
	}

	public String getSHFL()
	{
		return SHFL;
	}

	public String getService()
	{
		return service;
	}

	public long getStatus()
	{
		return status;
	}

	public String getSysid()
	{
		return sysid;
	}

	public String getTestHint()
	{
		return testHint;
	}

	public long getType()
	{
		return type;
	}

	public String getZGNBH()
	{
		return ZGNBH;
	}

	public boolean isSFJR()
	{
		return SFJR;
	}

	public boolean isSFXZ()
	{
		return SFXZ;
	}

	public boolean isShowSign()
	{
		return isShowSign;
	}

	public void setActionUrl(String actionUrl)
	{
		this.actionUrl = actionUrl;
	}

	public void setBJRDZ(String bJRDZ)
	{
		BJRDZ = bJRDZ;
	}

	public void setBKMC(String bKMC)
	{
		BKMC = bKMC;
	}

	public void setExtInformation(String extInformation)
	{
		this.extInformation = extInformation;
	}

	public void setFunctionCode(String functionCode)
	{
		this.functionCode = functionCode;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPlatformUrl(String platformUrl)
	{
		this.platformUrl = platformUrl;
	}

	public void setSFJR(boolean sFJR)
	{
		SFJR = sFJR;
	}

	public void setSFXZ(boolean sFXZ)
	{
		SFXZ = sFXZ;
	}

	public void setSHFL(String sHFL)
	{
		SHFL = sHFL;
	}

	public void setService(String service)
	{
		this.service = service;
	}

	public void setShowSign(boolean isShowSign)
	{
		this.isShowSign = isShowSign;
	}

	public void setStatus(long status)
	{
		this.status = status;
	}

	public void setSysid(String sysid)
	{
		this.sysid = sysid;
	}

	public void setTestHint(String testHint)
	{
		this.testHint = testHint;
	}

	public void setType(long type)
	{
		this.type = type;
	}

	public void setZGNBH(String zGNBH)
	{
		ZGNBH = zGNBH;
	}
}
