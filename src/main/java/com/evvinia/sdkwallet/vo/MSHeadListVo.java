/*
 * Holds one flash-sale list entry: five strings read from params, plus numeric start and end times
 * and a status. The constructor never sets the times or the status, so callers fill them through
 * the setters.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 秒杀主列表VO
 */
public class MSHeadListVo {

	/**
	 * Instance constants rather than static ones, so they are read through an object. They match
	 * the values that getMSZT is documented to return.
	 */
	public final int MSZT_JJKS=1;//拟开始
	public final int MSZT_QQG=2;//已抢光
	public final int MSZT_YQW=3;//已结束

	private String EJYID = "";
	private String EJYMC = "";
	private String DJSTP = "";
	private String KSSJ = "";
	private String JSSJ = "";
	private long kssj = 0;
	private long jssj = 0;
	/**
	 * Stays 0, which matches none of the three constants, until setMSZT is called.
	 */
	private int MSZT = 0;
	public MSHeadListVo(RequestParams params){
		// Empty params returns early, leaving the "" defaults.
		if (StringUtils2.isEmpty(params))
			return;
		EJYID = params.getString("EJYID");  //二级域ID
		EJYMC = params.getString("EJYMC");  //二级域名称
		DJSTP = params.getString("DJSTP");  //电子图票
		KSSJ = params.getString("KSSJ");//秒杀开始时间
		JSSJ = params.getString("JSSJ");//秒杀结束时间
	}

	public String getDJSTP() {
		return DJSTP;
	}
	public String getEJYID() {
		return EJYID;
	}
	public String getEJYMC() {
		return EJYMC;
	}
	public String getJSSJ() {
		return JSSJ;
	}

	public long getJssj() {
		return jssj;
	}
	public String getKSSJ() {
		return KSSJ;
	}

	public long getKssj() {
		return kssj;
	}

	/**
	 * 秒杀状态：1拟开始 2已抢光 3已结束
	 */
	public int getMSZT() {
		return MSZT;
	}
	public void setDJSTP(String dJSTP) {
		DJSTP = dJSTP;
	}
	public void setEJYID(String eJYID) {
		EJYID = eJYID;
	}
	public void setEJYMC(String eJYMC) {
		EJYMC = eJYMC;
	}
	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	public void setJssj(long jssj) {
		this.jssj = jssj;
	}
	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}
	public void setKssj(long kssj) {
		this.kssj = kssj;
	}
	public void setMSZT(int mSZT) {
		MSZT = mSZT;
	}
}
