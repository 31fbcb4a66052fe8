/*
 * Maps one asset response onto a flat set of fields, all read once in the constructor. The only
 * logic is a few conversions: two "1"-coded flags become booleans, one of them inverted; XB
 * becomes one of two Chinese labels; two values are read with optLong and get fallbacks. Amounts
 * and limits are kept as long, dates and codes as strings, and two arrays as JsonArray. Getters
 * and setters only read and write those fields, and no method derives one field from another.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class LCBUserAssetVo implements Serializable {

    /**
     * Each field is named after the response key it is read from; for example YHBH comes from the
     * params key "YHBH".
     */
    private String YHBH;// 用户编号
    private boolean SFKH;//是否已快捷开卡
    private String YHKH;// 银行卡号
    private String TLXY;// 通联协议
	private String YHID; //银行id
	private String YHMC;
	private String YHLX;
	private long DBXE;
	private long DRXE;
	private long CYZC;
	private long LJSY;
	private long ZYSY;
	private String CXRQ;// 撤销日期
	private String CPLX;// 产品类型
	private String CPDM;// 产品代码
	private String CPMC;// 产品名称
	private String BZ;// 币种
	private String SYDZ;// 收益到账（回款到账日期分段处理）几个交易日
	private String ZJDZ;// 赎回到账（款到账日期分段处理）几个交易日
	private String GSMC;
	private String GZR;
	private JsonArray QTSYL;
	private JsonArray WFSY;
	private String CPSM;
	private String SYGZ;
	private String SDRQ;
	private long SDJE;
	private long KZCJE;
	private long KYYE;
	private long QSJE;
	private long DZJE;
	private long ZTZJ;
	private String FXTS;//风险提示
	private String RGXY;//认购协议
	private String TZCN ;//投资策略
	private String SFFX ;
	/**
	 * This and GRED are the only fields read with a fallback; every other field uses plain
	 * getString, getLong or getJsonArray.
	 */
	private long DR_SYZCJE ;//当日收益资产金额
	private String ZRRQ;
	private String QXRQ;
	private String SYRQ;
	private String ZCRQ;
	private long GRED;
	private String KHSJ;
	private String ZHZT;
	private long QXJE;
	private boolean SFLR;
	private String CSRQ;
	private String XB;
	private String XM;

	private String YELC ="N";
	private long YEZC;
	private long YEDRXE;
	private long YEDBXE;

	/**
	 * Reads params with no empty check, so params must be non-null; the first getString call
	 * dereferences it.
	 */
	public LCBUserAssetVo(RequestParams params){
		YHBH = params.getString("YHBH");//用户编号
		// True only for exactly "1"; "0", "" or null give false.
		SFKH ="1".equals(params.getString("SFKH"));//是否已快捷开卡
		YHKH = params.getString("YHKH");//银行卡号
		TLXY = params.getString("TLXY");//通联协议
		YHID = params.getString("YHID");//银行id
		YHMC = params.getString("YHMC");//银行名称
		YHLX = params.getString("YHLX");//银行类型
		// Numeric fields come straight from getLong, so whatever scale the response uses is kept
		// as is, with no conversion here.
		DBXE =params.getLong("DBXE");// 单笔限额
		DRXE =params.getLong("DRXE");// 单日限额
		CYZC =params.getLong("CYZC");// 持有资产
		LJSY =params.getLong("LJSY");// 累积收益
		ZYSY = params.getLong("ZYSY");// 昨日收益
		CXRQ = params.getString("CXRQ");// 撤销日期
		CPLX = params.getString("CPLX");// 产品类型
		CPDM = params.getString("CPDM");// 产品代码
		CPMC = params.getString("CPMC");// 产品名称
		BZ = params.getString("BZ");// 币种
		SYDZ = params.getString("SYDZ");// 收益到账（回款到账日期分段处理）几个交易日
		ZJDZ = params.getString("ZJDZ");;
		GSMC = params.getString("GSMC");
		GZR = params.getString("GZR");
		QTSYL= params.getJsonArray("QTSYL");
		WFSY = params.getJsonArray("WFSY");
		CPSM = params.getString("CPSM");
		SYGZ = params.getString("SYGZ");
		SDRQ = params.getString("SDRQ");
		SDJE =params.getLong("SDJE");;
		KZCJE =params.getLong("KZCJE");;
		KYYE=params.getLong("KYYE");
		QSJE =params.getLong("QSJE");;
		DZJE =params.getLong("DZJE");;
		ZTZJ =params.getLong("ZTZJ");
		FXTS = params.getString("FXTS");
		RGXY = params.getString("RGXY");
		TZCN = params.getString("TZCN");
		SFFX = params.getString("SFFX");
		// Fallback 0, while GRED below uses -1.
		DR_SYZCJE = params.optLong("DR_SYZCJE", 0L);
		ZRRQ = params.getString("ZRRQ");
		QXRQ = params.getString("QXRQ");;
		SYRQ = params.getString("SYRQ");
		ZCRQ = params.getString("ZCRQ");
		// A fallback of -1 rather than 0 keeps a missing value apart from a real 0.
		GRED =params.optLong("GRED", -1L);
		KHSJ = params.getString("KHSJ");
		ZHZT = params.getString("ZHZT");
		QXJE =params.getLong("QXJE");
		// Inverted: "1" gives false, and every other value, null included, gives true. The ternary
		// only turns the equals result into a boolean before the negation.
		SFLR = !("1".equals(params.getString("SFLR"))?true:false);
		CSRQ =  params.getString("CSRQ");
		// Only exactly "M" yields 男; any other value, including null or lower-case "m", yields 女.
		XB = "M".equals(params.getString("XB"))?"男":"女";
		XM = params.getString("XM");

		// Always overwrites the "N" initial value with whatever params returns for YELC.
		YELC = params.getString("YELC");
		YEZC = params.getLong("YEZC");
		YEDRXE = params.getLong("YEDRXE");
		YEDBXE = params.getLong("YEDBXE");
	}

	public String getBZ() {
		return BZ;
	}

	public String getCPDM() {
		return CPDM;
	}

	public String getCPLX() {
		return CPLX;
	}

	public String getCPMC() {
		return CPMC;
	}

	public String getCPSM() {
		return CPSM;
	}

	public String getCSRQ() {
		return CSRQ;
	}

	public String getCXRQ() {
		return CXRQ;
	}

	public long getCYZC() {
		return CYZC;
	}

	public long getDBXE() {
		return DBXE;
	}

	public long getDRXE() {
		return DRXE;
	}

	public long getDR_SYZCJE() {
		return DR_SYZCJE;
	}

	public long getDZJE() {
		return DZJE;
	}

	public String getFXTS() {
		return FXTS;
	}

	/**
	 * Holds -1 when the optLong fallback above was used.
	 */
	public long getGRED() {
		return GRED;
	}

	public String getGSMC() {
		return GSMC;
	}

	public String getGZR() {
		return GZR;
	}

	public String getKHSJ() {
		return KHSJ;
	}

	public long getKYYE() {
		return KYYE;
	}

	public long getKZCJE() {
		return KZCJE;
	}

	public long getLJSY() {
		return LJSY;
	}

	public long getQSJE() {
		return QSJE;
	}

	/**
	 * Returns the stored reference, not a copy.
	 */
	public JsonArray getQTSYL() {
		return QTSYL;
	}

	public long getQXJE() {
		return QXJE;
	}

	public String getQXRQ() {
		return QXRQ;
	}

	public String getRGXY() {
		return RGXY;
	}

	public long getSDJE() {
		return SDJE;
	}

	public String getSDRQ() {
		return SDRQ;
	}

	public String getSYDZ() {
		return SYDZ;
	}

	public String getSYGZ() {
		return SYGZ;
	}

	public String getSYRQ() {
		return SYRQ;
	}

	public String getTLXY() {
		return TLXY;
	}

	public String getTZCN() {
		return TZCN;
	}

	/**
	 * Returns the stored reference, not a copy.
	 */
	public JsonArray getWFSY() {
		return WFSY;
	}

	/**
	 * Returns the converted label, never the raw response code.
	 */
	public String getXB() {
		return XB;
	}

	public String getXM() {
		return XM;
	}

	public long getYEDBXE() {
		return YEDBXE;
	}

	public long getYEDRXE() {
		return YEDRXE;
	}

	/**
	 * Returns what params gave for YELC, which may differ from the "N" initial value.
	 */
	public String getYELC() {
		return YELC;
	}

	public long getYEZC() {
		return YEZC;
	}

	public String getYHBH() {
		return YHBH;
	}

	public String getYHID() {
		return YHID;
	}

	public String getYHKH() {
		return YHKH;
	}

	public String getYHLX() {
		return YHLX;
	}

	public String getYHMC() {
		return YHMC;
	}

	public String getZCRQ() {
		return ZCRQ;
	}

	public String getZHZT() {
		return ZHZT;
	}

	public String getZJDZ() {
		return ZJDZ;
	}

	public String getZRRQ() {
		return ZRRQ;
	}

	public long getZTZJ() {
		return ZTZJ;
	}

	public long getZYSY() {
		return ZYSY;
	}

	public boolean isSFKH() {
		return SFKH;
	}

	/**
	 * The value was already negated in the constructor, so callers get the inverted flag, not the
	 * raw "1" test.
	 */
	public boolean isSFLR() {
		return SFLR;
	}

	public void setBZ(String bZ) {
		BZ = bZ;
	}

	public void setCPDM(String cPDM) {
		CPDM = cPDM;
	}

	public void setCPLX(String cPLX) {
		CPLX = cPLX;
	}

	public void setCPMC(String cPMC) {
		CPMC = cPMC;
	}

	public void setCPSM(String cPSM) {
		CPSM = cPSM;
	}

	public void setCXRQ(String cXRQ) {
		CXRQ = cXRQ;
	}

	public void setCYZC(long cYZC) {
		CYZC = cYZC;
	}

	public void setDBXE(long dBXE) {
		DBXE = dBXE;
	}

	public void setDRXE(long dRXE) {
		DRXE = dRXE;
	}

	public void setDR_SYZCJE(long dR_SYZCJE) {
		DR_SYZCJE = dR_SYZCJE;
	}

	public void setDZJE(long dZJE) {
		DZJE = dZJE;
	}

	public void setFXTS(String fXTS) {
		FXTS = fXTS;
	}

	public void setGRED(long gRED) {
		GRED = gRED;
	}

	public void setGSMC(String gSMC) {
		GSMC = gSMC;
	}

	public void setGZR(String gZR) {
		GZR = gZR;
	}

	public void setKHSJ(String kHSJ) {
		KHSJ = kHSJ;
	}

	public void setKYYE(long kYYE) {
		KYYE = kYYE;
	}

	public void setKZCJE(long kZCJE) {
		KZCJE = kZCJE;
	}

	public void setLJSY(long lJSY) {
		LJSY = lJSY;
	}

	public void setQSJE(long qSJE) {
		QSJE = qSJE;
	}

	public void setQTSYL(JsonArray qTSYL) {
		QTSYL = qTSYL;
	}

	public void setQXRQ(String qXRQ) {
		QXRQ = qXRQ;
	}

	public void setRGXY(String rGXY) {
		RGXY = rGXY;
	}

	public void setSDJE(long sDJE) {
		SDJE = sDJE;
	}

	public void setSDRQ(String sDRQ) {
		SDRQ = sDRQ;
	}

	public void setSFFX(String sFFX) {
		SFFX = sFFX;
	}

	/**
	 * Takes the already-converted boolean, not the "1" code.
	 */
	public void setSFKH(boolean sFKH) {
		SFKH = sFKH;
	}

	public void setSYDZ(String sYDZ) {
		SYDZ = sYDZ;
	}

	public void setSYGZ(String sYGZ) {
		SYGZ = sYGZ;
	}

	public void setSYRQ(String sYRQ) {
		SYRQ = sYRQ;
	}

	public void setTLXY(String tLXY) {
		TLXY = tLXY;
	}

	public void setTZCN(String tZCN) {
		TZCN = tZCN;
	}

	public void setWFSY(JsonArray wFSY) {
		WFSY = wFSY;
	}

	public void setYHBH(String yHBH) {
		YHBH = yHBH;
	}

	public void setYHID(String yHID) {
		YHID = yHID;
	}

	public void setYHKH(String yHKH) {
		YHKH = yHKH;
	}

	public void setYHLX(String yHLX) {
		YHLX = yHLX;
	}

	public void setYHMC(String yHMC) {
		YHMC = yHMC;
	}

	public void setZCRQ(String zCRQ) {
		ZCRQ = zCRQ;
	}

	public void setZHZT(String zHZT) {
		ZHZT = zHZT;
	}

	public void setZJDZ(String zJDZ) {
		ZJDZ = zJDZ;
	}

	public void setZRRQ(String zRRQ) {
		ZRRQ = zRRQ;
	}

	public void setZTZJ(long zTZJ) {
		ZTZJ = zTZJ;
	}

	public void setZYSY(long zYSY) {
		ZYSY = zYSY;
	}




}
