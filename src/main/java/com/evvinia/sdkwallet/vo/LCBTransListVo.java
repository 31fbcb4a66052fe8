/*
 * Parses one transaction record from response params into string fields plus a long KYYE, and
 * turns the record's "TIME" array into a list of TimeAxis entries. The two label methods read no
 * fields: the caller passes a code and gets a fixed Chinese label, or "" for any code not listed.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LCBTransListVo implements Serializable{

	private String JYLX = "";	
	private String JYJE = "";
	
	private String JYSJ = "";
	private String DDBH = "";
	private String JEBZ = "";
	private String DDZT= "";
	/**
	 * Never null after construction; it stays empty when params or the TIME array is empty.
	 */
	private List<TimeAxis> timeAxis = new ArrayList<TimeAxis>();
		

	private long	KYYE ;
	
	public LCBTransListVo(RequestParams params){
		// Empty params returns early, so every string field keeps its "" default, KYYE stays 0 and
		// the list stays empty.
		if (StringUtils2.isEmpty(params))
			return;
		JYLX = params.getString("JYLX");	
		JYJE = params.getString("JYJE");
		
		JYSJ = params.getString("JYSJ");
		DDBH = params.getString("DDBH");
		JEBZ = params.getString("JEBZ");
		KYYE =params.getLong("KYYE");
		DDZT= params.getString("DDZT");

		JsonArray txs=params.getJsonArray("TIME");
		// A record without a TIME array keeps every field read above; only the list is left empty.
		if (StringUtils2.isEmpty(txs))
			return;
		for (int i = 0; i < txs.size(); i++) {
			timeAxis.add(new TimeAxis(txs.getObject(i)));
		}

	}
	
	
	
	public String getDDBH() {
		return DDBH;
	}
	public String getDDZT() {
		return DDZT;
	}
	
	public String getJEBZ() {
		return JEBZ;
	}
	public String getJYJE() {
		return JYJE;
	}
	public String getJYLX() {
		return JYLX;
	}
	
	public String getJYSJ() {
		return JYSJ;
	}
	public long getKYYE() {
		return KYYE;
	}
	/**
	 * Code "4" has no entry and falls through to "". For example "6" returns 转出成功, and null
	 * returns "".
	 */
	public String getOrderState(String TYPE) {
		if ("1".equals(TYPE)) {
			return "转入已受理";
		} else if ("2".equals(TYPE)) {
			return "转入成功";
		} else if ("3".equals(TYPE)) {
			return "转入失败";
		} else if ("5".equals(TYPE)) {
			return "转出已受理";
		} else if ("6".equals(TYPE)) {
			return "转出成功";
		} else if ("7".equals(TYPE)) {
			return "转出失败";
		} else if ("8".equals(TYPE)) {
			return "收益";
		} else if ("9".equals(TYPE)) {
			return "购买已受理";
		} else if ("10".equals(TYPE)) {
			return "购买成功";
		} else if ("11".equals(TYPE)) {
			return "回款已受理";
		} else if ("12".equals(TYPE)) {
			return "回款成功";
		}
		return "";
	}
	public List<TimeAxis> getTimeAxis() {
		return timeAxis;
	}
	/**
	 * Uses its own code table, separate from getOrderState: here "2" gives 收益, while getOrderState
	 * gives 转入成功 for it.
	 */
	public String getTransTypeName(String TYPE) {
		if ("1".equals(TYPE))
			return "转入";
		else if ("2".equals(TYPE))
			return "收益";
		else if ("3".equals(TYPE))
			return "转出";
		else if ("4".equals(TYPE))
			return "购买产品";
		else if ("5".equals(TYPE))
			return "回款转入";
		return "";
	}
	public void setDDBH(String dDBH) {
		DDBH = dDBH;
	}
	public void setDDZT(String dDZT) {
		DDZT = dDZT;
	}
	public void setJEBZ(String jEBZ) {
		JEBZ = jEBZ;
	}
	public void setJYJE(String jYJE) {
		JYJE = jYJE;
	}
	public void setJYLX(String jYLX) {
		JYLX = jYLX;
	}
	public void setJYSJ(String jYSJ) {
		JYSJ = jYSJ;
	}
	public void setKYYE(long kYYE) {
		KYYE = kYYE;
	}
	public void setTimeAxis(List<TimeAxis> timeAxis) {
		this.timeAxis = timeAxis;
	}
	/**
	 * A non-static inner class, so each instance keeps a reference to its enclosing LCBTransListVo
	 * and serializing it also serializes that object.
	 */
	public class TimeAxis implements Serializable{
		
		public String SJBT = "";
		public String SJNR = "";
		public boolean SFWC=false;
		public TimeAxis (RequestParams params){
			SJBT = params.getString("SJBT");
			SJNR = params.getString("SJNR");
			// Any value other than exactly "0", null included, gives true.
			SFWC = !"0".equals(params.getString("SFWC"));
		}
	}
}
