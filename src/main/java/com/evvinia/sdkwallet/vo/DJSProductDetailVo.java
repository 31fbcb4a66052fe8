/*
 * Holds one product-detail record built in a single pass from a RequestParams object. The
 * constructor copies the string fields by keys spelled like the fields, turns SFFX into a boolean,
 * reads GRED as a long with a fallback, and then parses the XY array into ProtocolVo entries.
 * After that, the getters and setters only read or overwrite fields and nothing is recomputed. The
 * class is Serializable, so instances can go through Java serialization.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DJSProductDetailVo implements Serializable
{

	/**
	 * Starts as an empty list rather than null, so getXyList returns an empty list when the
	 * response has no XY array or XY has no elements; the constructor only appends to it.
	 */
	private List<ProtocolVo>	xyList		= new ArrayList<ProtocolVo>();

	/**
	 * 产品信息
	 */
	private String				CXRQ;									// 查询日期
	private String				CPLX;									// 产品类型
	private String				CPMC;									// 产品名称
	private String				CPDM;									// 产品代码
	private String				BDLL;									// 标的利率
	private String				CPLL;									// 产品利率
	private String				SYWA;
	private String				QSJE;									// 起始金额
	private String				ZCQX;
	private String				AQDJ;									// 安全等级
	private String				MJQSR;									// 募集起始日
	private String				MJJZR;									// 募集截止日
	private String				QXRQ;									// 起息日期
	private String				DQRQ;									// 到期日期
	private String				GSMC;									// 公司名称
	private String				KSFE;									// 可售份额
	private String				TZRSX;
	private String				SYSHRQ;
	private String				HKFS;									// 还款方式
	private String				CPZT;									// 产品状态
	private String				LCFG;									// 理财风格
	private String				XMJS;									// 项目介绍
	private String				FXTS;									// 风险提示
	private String				PCLJ;
	private String				CPFXDJ;								// 产品风险等级
	private String				SYFE;									// 剩余份额
	private String				DZJE;
	private String				TZCN;
	private String				CPYS;									// 产品优势
	/**
	 * Parsed, not copied: true only when the SFFX value is exactly the string "1".
	 */
	private boolean				SFFX;
	/**
	 * Long, not String; holds -1 whenever getLong falls back to the default the constructor passes
	 * it.
	 */
	private long				GRED;									// 个人额度

	/**
	 * Each field is read by a key spelled like the field, so renaming a field does not change its
	 * key. params is dereferenced with no check, so it must not be null.
	 */
	public DJSProductDetailVo(RequestParams params)
	{
		/**
		 * 产品信息
		 */
		CXRQ = params.getString("CXRQ");
		CPLX = params.getString("CPLX");
		CPMC = params.getString("CPMC");
		CPDM = params.getString("CPDM");
		BDLL = params.getString("BDLL");
		CPLL = params.getString("CPLL");
		SYWA = params.getString("SYWA");
		QSJE = params.getString("QSJE");
		ZCQX = params.getString("ZCQX");
		AQDJ = params.getString("AQDJ");
		MJQSR = params.getString("MJQSR");
		MJJZR = params.getString("MJJZR");
		QXRQ = params.getString("QXRQ");
		DQRQ = params.getString("DQRQ");
		GSMC = params.getString("GSMC");
		KSFE = params.getString("KSFE");
		TZRSX = params.getString("TZRSX");
		SYSHRQ = params.getString("SYSHRQ");
		HKFS = params.getString("HKFS");
		CPZT = params.getString("CPZT");
		LCFG = params.getString("LCFG");
		XMJS = params.getString("XMJS");
		FXTS = params.getString("FXTS");
		PCLJ = params.getString("PCLJ");
		CPFXDJ = params.getString("CPFXDJ");
		SYFE = params.getString("SYFE");
		DZJE = params.getString("DZJE");
		TZCN = params.getString("TZCN");
		CPYS = params.getString("CPYS");
		// String equality against "1": "1" gives true, while "0", "true" or a null value all give
		// false, because "1".equals(null) is false.
		SFFX = "1".equals(params.getString("SFFX"));
		// Passes -1 as getLong's fallback, so a stored -1 marks that fallback rather than a parsed
		// amount of zero.
		GRED = params.getLong("GRED", -1L);
		/**
		 * 协议解析
		 */
		JsonArray xyArray = params.getJsonArray("XY");
		// Protocol parsing comes last, so returning here when XY is absent skips only the loop,
		// and xyList keeps its empty initial list.
		if (xyArray == null)
		{
			return;
		}
		for (int i = 0; i < xyArray.size(); i++)
		{
			// Each element is taken as RequestParams by getParams(i) and appended in array order,
			// so list index i matches position i of XY.
			xyList.add(new ProtocolVo(xyArray.getParams(i)));
		}
	}

	public String getAQDJ()
	{
		return AQDJ;
	}

	public String getBDLL()
	{
		return BDLL;
	}

	public String getCPDM()
	{
		return CPDM;
	}

	public String getCPFXDJ()
	{
		return CPFXDJ;
	}

	public String getCPLL()
	{
		return CPLL;
	}

	public String getCPLX()
	{
		return CPLX;
	}

	public String getCPMC()
	{
		return CPMC;
	}

	public String getCPYS()
	{
		return CPYS;
	}

	public String getCPZT()
	{
		return CPZT;
	}

	public String getCXRQ()
	{
		return CXRQ;
	}

	public String getDQRQ()
	{
		return DQRQ;
	}

	public String getDZJE()
	{
		return DZJE;
	}

	public String getFXTS()
	{
		return FXTS;
	}

	public long getGRED()
	{
		return GRED;
	}

	public String getGSMC()
	{
		return GSMC;
	}

	public String getHKFS()
	{
		return HKFS;
	}

	public String getKSFE()
	{
		return KSFE;
	}

	public String getLCFG()
	{
		return LCFG;
	}

	public String getMJJZR()
	{
		return MJJZR;
	}

	public String getMJQSR()
	{
		return MJQSR;
	}

	public String getPCLJ()
	{
		return PCLJ;
	}

	public String getQSJE()
	{
		return QSJE;
	}

	public String getQXRQ()
	{
		return QXRQ;
	}

	public String getSYFE()
	{
		return SYFE;
	}

	public String getSYSHRQ()
	{
		return SYSHRQ;
	}

	public String getSYWA()
	{
		return SYWA;
	}

	public String getTZCN()
	{
		return TZCN;
	}

	public String getTZRSX()
	{
		return TZRSX;
	}

	public String getXMJS()
	{
		return XMJS;
	}

	/**
	 * Returns the live list, not a copy: adding to it or removing from it changes this object's
	 * protocols.
	 */
	public List<ProtocolVo> getXyList()
	{
		return xyList;
	}

	public String getZCQX()
	{
		return ZCQX;
	}

	public boolean isSFFX()
	{
		return SFFX;
	}

	public void setAQDJ(String aQDJ)
	{
		AQDJ = aQDJ;
	}

	public void setBDLL(String bDLL)
	{
		BDLL = bDLL;
	}

	public void setCPDM(String cPDM)
	{
		CPDM = cPDM;
	}

	public void setCPFXDJ(String cPFXDJ)
	{
		CPFXDJ = cPFXDJ;
	}

	public void setCPLL(String cPLL)
	{
		CPLL = cPLL;
	}

	public void setCPLX(String cPLX)
	{
		CPLX = cPLX;
	}

	public void setCPMC(String cPMC)
	{
		CPMC = cPMC;
	}

	public void setCPYS(String cPYS)
	{
		CPYS = cPYS;
	}

	public void setCPZT(String cPZT)
	{
		CPZT = cPZT;
	}

	public void setCXRQ(String cXRQ)
	{
		CXRQ = cXRQ;
	}

	public void setDQRQ(String dQRQ)
	{
		DQRQ = dQRQ;
	}

	public void setDZJE(String dZJE)
	{
		DZJE = dZJE;
	}

	public void setFXTS(String fXTS)
	{
		FXTS = fXTS;
	}

	public void setGRED(long gRED)
	{
		GRED = gRED;
	}

	public void setGSMC(String gSMC)
	{
		GSMC = gSMC;
	}

	public void setHKFS(String hKFS)
	{
		HKFS = hKFS;
	}

	public void setKSFE(String kSFE)
	{
		KSFE = kSFE;
	}

	public void setLCFG(String lCFG)
	{
		LCFG = lCFG;
	}

	public void setMJJZR(String mJJZR)
	{
		MJJZR = mJJZR;
	}

	public void setMJQSR(String mJQSR)
	{
		MJQSR = mJQSR;
	}

	public void setPCLJ(String pCLJ)
	{
		PCLJ = pCLJ;
	}

	public void setQSJE(String qSJE)
	{
		QSJE = qSJE;
	}

	public void setQXRQ(String qXRQ)
	{
		QXRQ = qXRQ;
	}

	public void setSFFX(boolean sFFX)
	{
		SFFX = sFFX;
	}

	public void setSYFE(String sYFE)
	{
		SYFE = sYFE;
	}

	public void setSYSHRQ(String sYSHRQ)
	{
		SYSHRQ = sYSHRQ;
	}

	public void setSYWA(String sYWA)
	{
		SYWA = sYWA;
	}

	public void setTZCN(String tZCN)
	{
		TZCN = tZCN;
	}

	public void setTZRSX(String tZRSX)
	{
		TZRSX = tZRSX;
	}

	public void setXMJS(String xMJS)
	{
		XMJS = xMJS;
	}

	/**
	 * Replaces the list reference; passing null makes getXyList return null instead of the empty
	 * default.
	 */
	public void setXyList(List<ProtocolVo> xyList)
	{
		this.xyList = xyList;
	}

	public void setZCQX(String zCQX)
	{
		ZCQX = zCQX;
	}

}
