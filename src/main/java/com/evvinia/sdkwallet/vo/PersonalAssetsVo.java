/*
 * Represents one row of a personal assets view, marked by type as a risk-grade row, a finance
 * product row or a finance label row. Rows are built either from a product name and section code
 * alone (optionally with a link and sysid, or with a risk grade and date) or from a RequestParams
 * record through setAssetsInfo, which the params constructor calls after storing type and the hide
 * flag. isMoneyHide only records whether amounts should be hidden; nothing here masks them.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class PersonalAssetsVo implements Serializable{
	/**
	 * These are values for the type field; the constructors store the given int without checking
	 * it against these values.
	 */
	public static final int RISK_GRADE = 1;//风险等级
	public static final int FINANCE_PRODUCT = 2;//理财产品
	public static final int FINANCE_LABEL = 3;//理财标签
	
	/**
	 * 交易账号动取字段
	 */
	private String LCBK = "";//理财版块
	/**
	 * String fields start as "", so rows built without params read empty strings rather than null;
	 * setAssetsInfo replaces them with whatever params.getString returns.
	 */
	private String CPDM = "";//产品代码 
	private String CPLX = "";//产品类型  
	private String CPMC = "";//产品名称  
	private String CPJG = "";//产品价格   
	private boolean SFJH;//是否激活  
	private String LCZH = "";//理财账号    
	/**
	 * Balances, shares and earnings are long values copied as given by params.getLong; no unit or
	 * scaling is applied here.
	 */
	private long KYYE;//可用余额  
	private long ZHYE;//账户余额  
	private String JJLX = "";//结算类型
	private long JJFE;//结算份额  
	private long KYJJFE;//可用结算份额  
	private long ZRSY;//昨日收益     
	private long ZSY;//总收益
	private String LCSH = "";//理财书号
	/**
	 * SFJR starts true, but setAssetsInfo sets it to true only when the value is exactly "1", so a
	 * row filled from params with a missing SFJR becomes false.
	 */
	private boolean SFJR = true;//是否加入              
	private String BJRDZ = "";//一级详情H5                
	private String BKLX = "";//板块类型            
	private String CXJG = "";//查询结果
	
	/**
	 * 其他
	 */
	private String url;
	private String sysid;
	
	/**
	 * 风险编码和风险等级
	 */
	private String riskGrade = "";//风险等级
	private String riskTime = "";//评估日期
	
	private int type;//1为风险等级；2为金财产品;3为理财标签
	private boolean isMoneyHide = false;
	
	
	/**
	 * The third argument is stored as LCBK rather than in a separate field; the remaining fields
	 * keep their defaults.
	 */
	public PersonalAssetsVo(int type,String CPMC,String LCDM)
	{
		this.type = type;
		this.CPMC = CPMC;
		this.LCBK = LCDM;
	}
	
	public PersonalAssetsVo(int type,RequestParams params,boolean isHide)
	{
		this.isMoneyHide = isHide;
		this.type = type;
		// type and isMoneyHide are set before setAssetsInfo, which does not touch them, so they
		// survive the params read; if params is empty, every other field keeps its default.
		setAssetsInfo(params);
	}
	
	public PersonalAssetsVo(int type,String CPMC,String LCDM,boolean isMoneyHide,String url,String sysid)
	{
		this.type = type;
		this.CPMC = CPMC;
		this.LCBK = LCDM;
		this.isMoneyHide = isMoneyHide;
		this.url = url;
		this.sysid = sysid;
	}
	
	public PersonalAssetsVo(int type,String CPMC,String LCDM,String riskCode,String riskTime)
	{
		this.type = type;
		this.CPMC = CPMC;
		this.LCBK = LCDM;
		this.riskGrade = riskCode;
		this.riskTime = riskTime;
		// isMoneyHide is forced to false for rows built with a risk grade, whatever its earlier
		// value.
		this.isMoneyHide = false;
	}
	
   public String getBJRDZ() {
		return BJRDZ;
	}
	
   public String getBKLX() {
		return BKLX;
	}

	public String getCPDM() {
		return CPDM;
	}

	public String getCPJG() {
		return CPJG;
	}

	public String getCPLX() {
		return CPLX;
	}

	public String getCPMC() {
		return CPMC;
	}
	
	public String getCXJG() {
		return CXJG;
	}

	public long getJJFE() {
		return JJFE;
	}
	
	public String getJJLX() {
		return JJLX;
	}
	
	public long getKYJJFE() {
		return KYJJFE;
	}
	
	public long getKYYE() {
		return KYYE;
	}
	
	public String getLCBK() {
		return LCBK;
	}
	
	public String getLCSH() {
		return LCSH;
	}
	
	public String getLCZH() {
		return LCZH;
	}
	
	public String getRiskGrade() {
		return riskGrade;
	}
	
	public String getRiskTime() {
		return riskTime;
	}
	
	public String getSysid() {
		return sysid;
	}

	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public long getZHYE() {
		return ZHYE;
	}

	public long getZRSY() {
		return ZRSY;
	}

	public long getZSY() {
		return ZSY;
	}
	
	public boolean isMoneyHide() {
		return isMoneyHide;
	}
	
	public boolean isSFJH() {
		return SFJH;
	}
	
	public boolean isSFJR() {
		return SFJR;
	}
	
	public void setAssetsInfo(RequestParams params)
	{
		// Empty params leave all current values untouched, so calling this on an existing row
		// changes nothing.
		if(StringUtils2.isEmpty(params))
			return;
		LCBK = params.getString("LCBK");
        CPDM = params.getString("CPDM");
        CPLX = params.getString("CPLX");
        CPMC = params.getString("CPMC");
        CPJG = params.getString("CPJG");
        // SFJH, like SFJR below, is true only for the exact string "1".
        SFJH = "1".equals(params.getString("SFJH"));
        LCZH = params.getString("LCZH");
        KYYE = params.getLong("KYYE");
        ZHYE = params.getLong("ZHYE");
        JJLX = params.getString("JJLX");
        JJFE = params.getLong("JJFE");
        KYJJFE = params.getLong("KYJJFE");
        ZRSY = params.getLong("ZRSY");
        ZSY = params.getLong("ZSY");
        LCSH = params.getString("LCSH");
        SFJR = "1".equals(params.getString("SFJR"));
        BJRDZ = params.getString("BJRDZ");
        BKLX = params.getString("BKLX");
        CXJG = params.getString("CXJG");
	}
	
	public void setBJRDZ(String BJRDZ) {
		this.BJRDZ = BJRDZ;
	}
 
	public void setBKLX(String BKLX) {
		this.BKLX = BKLX;
	}

	public void setCPDM(String CPDM) {
		this.CPDM = CPDM;
	}

	public void setCPJG(String CPJG) {
		this.CPJG = CPJG;
	}

	public void setCPLX(String CPLX) {
		this.CPLX = CPLX;
	}
	
	public void setCPMC(String CPMC) {
		this.CPMC = CPMC;
	}

	public void setCXJG(String CXJG) {
		this.CXJG = CXJG;
	}

	public void setJJFE(long JJFE) {
		this.JJFE = JJFE;
	}
	
	public void setJJLX(String JJLX) {
		this.JJLX = JJLX;
	}
	
	public void setKYJJFE(long KYJJFE) {
		this.KYJJFE = KYJJFE;
	}
	
	public void setKYYE(long KYYE) {
		this.KYYE = KYYE;
	}
	
	/**
	 * The parameter name LCDM matches the constructors' argument; the value is stored in LCBK.
	 */
	public void setLCBK(String LCDM) {
		this.LCBK = LCDM;
	}
	
	public void setLCSH(String LCSH) {
		this.LCSH = LCSH;
	}
	
	
	public void setLCZH(String LCZH) {
		this.LCZH = LCZH;
	}

    public void setMoneyHide(boolean isMoneyHide) {
		this.isMoneyHide = isMoneyHide;
	}

	public void setRiskGrade(String riskGrade) {
		this.riskGrade = riskGrade;
	}

	public void setRiskTime(String riskTime) {
		this.riskTime = riskTime;
	}

	public void setSFJH(boolean SFJH) {
		this.SFJH = SFJH;
	}

	public void setSFJR(boolean SFJR) {
		this.SFJR = SFJR;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setZHYE(long ZHYE) {
		this.ZHYE = ZHYE;
	}

	public void setZRSY(long ZRSY) {
		this.ZRSY = ZRSY;
	}

	public void setZSY(long ZSY) {
		this.ZSY = ZSY;
	}

}
