/*
 * Holds one transaction record read from RequestParams, copying seven string fields and two long
 * amounts by same-named keys. After construction it is only a getter and setter holder.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

public class DJSTransInfoVo
{
	private String	CPDM;	// 产品代码
	private String	CPMC;	// 产品名称
	private long	GMJE;	// 购买金额
	private String	GMRQ;	// 购买日期
	private String	DQRQ;	// 到期日期
	private String	DQZT;	// 到期状态
	private String	TLDD;	// 通联订单
	private String	DJSDD;	// 对接商订单
	private long	YJSY;	// 预计收益

	public DJSTransInfoVo(RequestParams params)
	{
		// If StringUtils2.isEmpty reports params empty, the constructor stops before any read, so
		// the strings stay null and GMJE and YJSY stay 0.
		if (StringUtils2.isEmpty(params))
		{
			return;
		}

		CPDM = params.getString("CPDM");
		CPMC = params.getString("CPMC");
		// Uses the one-argument getLong, so no fallback is chosen here; whatever it returns for a
		// missing key is stored as is, and the same holds for YJSY.
		GMJE = params.getLong("GMJE");
		GMRQ = params.getString("GMRQ");
		DQRQ = params.getString("DQRQ");
		DQZT = params.getString("DQZT");
		TLDD = params.getString("TLDD");
		DJSDD = params.getString("DJSDD");
		YJSY = params.getLong("YJSY");
	}

	public String getCPDM()
	{
		return CPDM;
	}

	public String getCPMC()
	{
		return CPMC;
	}

	public String getDJSDD()
	{
		return DJSDD;
	}

	public String getDQRQ()
	{
		return DQRQ;
	}

	public String getDQZT()
	{
		return DQZT;
	}

	public long getGMJE()
	{
		return GMJE;
	}

	public String getGMRQ()
	{
		return GMRQ;
	}

	public String getTLDD()
	{
		return TLDD;
	}

	public long getYJSY()
	{
		return YJSY;
	}

	public void setCPDM(String cPDM)
	{
		CPDM = cPDM;
	}

	public void setCPMC(String cPMC)
	{
		CPMC = cPMC;
	}

	public void setDJSDD(String dJSDD)
	{
		DJSDD = dJSDD;
	}

	public void setDQRQ(String dQRQ)
	{
		DQRQ = dQRQ;
	}

	public void setDQZT(String dQZT)
	{
		DQZT = dQZT;
	}

	public void setGMJE(long gMJE)
	{
		GMJE = gMJE;
	}

	public void setGMRQ(String gMRQ)
	{
		GMRQ = gMRQ;
	}

	public void setTLDD(String tLDD)
	{
		TLDD = tLDD;
	}

	public void setYJSY(long yJSY)
	{
		YJSY = yJSY;
	}

}
