/*
 * Holds one flexible-product record copied from RequestParams in a single constructor pass. String
 * fields are read by same-named keys, four long amounts come from getLong, and SFJR is parsed to a
 * boolean. The object is Serializable and has no behaviour beyond getters and setters.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class FlexibleProductVo implements Serializable
{
	/**
	 * 产品信息
	 */
	private String	LCJG;
	/**
	 * LCJG above and LCSH here have getters but no setters, so only the constructor assigns them.
	 */
	private String	LCSH;
	private String	CPDM;		// 产品代码
	private String	CPMC;		// 产品名称
	private String	CPWA;
	private long	CYZC;
	private long	LJSY;		// 累计收益
	private long	ZXSY;		// 最新收益
	private long	ZTZJ;		// 总投资金
	private boolean	SFJR;		// 是否接入
	private String	BJRDZ;

	/**
	 * Dereferences params with no emptiness test, so params must not be null.
	 */
	public FlexibleProductVo(RequestParams params)
	{
		/**
		 * 产品信息
		 */
		LCJG = params.getString("LCJG");
		LCSH = params.getString("LCSH");
		CPDM = params.getString("CPDM");
		CPMC = params.getString("CPMC");
		CPWA = params.getString("CPWA");
		// CYZC, LJSY, ZXSY and ZTZJ use the one-argument getLong, so no fallback is chosen here.
		CYZC = params.getLong("CYZC");
		LJSY = params.getLong("LJSY");
		ZXSY = params.getLong("ZXSY");
		ZTZJ = params.getLong("ZTZJ");
		// True only for the exact string "1"; "0", any other text or null give false.
		SFJR = "1".equals(params.getString("SFJR"));
		BJRDZ = params.getString("BJRDZ");
	}

	public String getBJRDZ()
	{
		return BJRDZ;
	}

	public String getCPDM()
	{
		return CPDM;
	}

	public String getCPMC()
	{
		return CPMC;
	}

	public String getCPWA()
	{
		return CPWA;
	}

	public long getCYZC()
	{
		return CYZC;
	}

	public String getLCJG()
	{
		return LCJG;
	}

	public String getLCSH()
	{
		return LCSH;
	}

	public long getLJSY()
	{
		return LJSY;
	}

	public long getZTZJ()
	{
		return ZTZJ;
	}

	public long getZXSY()
	{
		return ZXSY;
	}

	public boolean isSFJR()
	{
		return SFJR;
	}

	public void setBJRDZ(String bJRDZ)
	{
		BJRDZ = bJRDZ;
	}

	public void setCPDM(String cPDM)
	{
		CPDM = cPDM;
	}

	public void setCPMC(String cPMC)
	{
		CPMC = cPMC;
	}

	public void setCPWA(String cPWA)
	{
		CPWA = cPWA;
	}

	public void setCYZC(long cYZC)
	{
		CYZC = cYZC;
	}

	public void setLCJG(String lCJG)
	{
		LCJG = lCJG;
	}

	public void setLCSH(String lCSH)
	{
		LCSH = lCSH;
	}

	public void setLJSY(long lJSY)
	{
		LJSY = lJSY;
	}

	public void setSFJR(boolean sFJR)
	{
		SFJR = sFJR;
	}

	public void setZTZJ(long zTZJ)
	{
		ZTZJ = zTZJ;
	}

	public void setZXSY(long zXSY)
	{
		ZXSY = zXSY;
	}

}
