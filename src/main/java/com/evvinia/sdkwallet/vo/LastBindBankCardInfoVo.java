/*
 * Holds the bank card info from one response as nine string fields, all read in the constructor.
 * This includes the three limits, which stay strings here rather than numbers.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

/**
 * 最后一次绑定的银行卡信息
 */
public class LastBindBankCardInfoVo implements Serializable {
	private String TLXY;// 通联协议
	private String YHKH;//银行卡卡号
	private String YHMC;//银行名称
	private String YLSJ;//预留手机号
	private String YHLX;//银行卡类型(借记卡，贷记卡，无法区分的卡)
	/**
	 * The limits are kept as the raw response strings; any numeric parsing or comparison is left
	 * to callers.
	 */
	private String DBXE;//单笔限额
	private String DRXE;//单日限额
	private String MRXE;//每日限额
	private String YHID;//银行id
	public String getDBXE() {
		return DBXE;
	}
	public String getDRXE() {
		return DRXE;
	}
	public String getMRXE() {
		return MRXE;
	}
	public String getTLXY() {
		return TLXY;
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
	public String getYLSJ() {
		return YLSJ;
	}
	public void setDBXE(String dBXE) {
		DBXE = dBXE;
	}
	public void setDRXE(String dRXE) {
		DRXE = dRXE;
	}
	public void setMRXE(String mRXE) {
		MRXE = mRXE;
	}
	public void setTLXY(String tLXY) {
		TLXY = tLXY;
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
	public void setYLSJ(String yLSJ) {
		YLSJ = yLSJ;
	}
	/**
	 * Placed after the accessors, but it is the only constructor, so every instance is built from
	 * params.
	 */
	public LastBindBankCardInfoVo(RequestParams params){
		// Empty params returns early and leaves all nine fields null, since none of them has an
		// initializer.
		if (StringUtils2.isEmpty(params))
			return;
		TLXY = params.getString("TLXY");
		YHKH =params.getString("YHKH");
		YHMC = params.getString("YHMC");
		YLSJ = params.getString("YLSJ");
		YHLX = params.getString("YHLX");
		DBXE = params.getString("DBXE");
		DRXE = params.getString("DRXE");
		MRXE = params.getString("MRXE");
		YHID = params.getString("YHID");
	}
}
