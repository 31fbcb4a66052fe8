/*
 * Describes a bank supported for card binding, built from one RequestParams object whose keys map
 * one to one onto fields. It extends IBankInfo so a letter index bar can group banks by
 * getIndexTag, which returns the firstLetter value read from the params.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.indexbar.bean.IBankInfo;

import java.io.Serializable;

/**
 * 银行卡的模型
 *
 * 继承IBankInfo，以便加入索引条使用
 */
public class BankInfo extends IBankInfo implements Serializable{

	/**银行代码*/
	private String bankCode;
	/**银行名称*/
	private String bankNameText;
	/**单笔限额 */
	private long singleLimit;
	/**月限额*/
	private long monthLimit;
	/**日限额*/
	private long dayLimit;

	/** 适用对象 */
	private String targetType;
	/** 支付类型 */
	private String payType;
	/** 限额标准 */
	private String limitFlag;

	/**银行代码13位*/
	private String bankId;
	/**银行评级*/
	private String bankLevel;

	/**行业代码*/
	private String levelCode;
	/**名称*/
	private String displayName;
	/**描述*/
	private String description;
	/**合作方编号*/
	private String organizationId;
	/**首字母*/
	private String firstLetter;
	/** 单笔限额上限，默认-1 */
	private long singleLimitCeiling;
	/** 日限额上限，默认-1 */
	private long dayLimitCeiling;

	/**
	 * The no-argument constructor leaves all strings null and all limits 0, including the two
	 * ceilings, which then read 0 instead of the -1 default used when parsing.
	 */
	public BankInfo(){}

	/**
	 * Reads every field with getString or getLong except the two ceilings, which use optLong, so a
	 * response without singleLmt or dayLmt still builds.
	 */
	public BankInfo(RequestParams ra){
		this.bankCode = ra.getString("YHDM");
		this.bankNameText = ra.getString("YHMC");
		this.singleLimit = ra.getLong("DBXE");
		this.monthLimit = ra.getLong("MYXE");
		this.dayLimit = ra.getLong("MRXE");
		this.targetType = ra.getString("QYDX");
		this.payType = ra.getString("ZFDX");
		this.limitFlag = ra.getString("XEBZ");
		this.bankId=ra.getString("YHID");
		this.bankLevel = ra.getString("YHJB");
		this.levelCode = ra.getString("level");
		this.displayName = ra.getString("name");
		this.description = ra.getString("description");
		this.organizationId = ra.getString("worgId");
		this.firstLetter = ra.getString("firstLetter");
		// A missing singleLmt gives -1, so callers can tell an absent ceiling from a real one; for
		// example, params lacking both keys yield -1 from both ceiling getters.
		this.singleLimitCeiling = ra.optLong("singleLmt", (long) -1);
		this.dayLimitCeiling = ra.optLong("dayLmt", (long) -1);
	}
	

	public long getSingleLimitCeiling() { return  this.singleLimitCeiling; }
	public long getDayLimitCeiling() { return  this.dayLimitCeiling; }

	public String getDescription(){return description; }
	public String getBankNameText() {
			return bankNameText;
	}
	public long getSingleLimit() {
		return singleLimit;
	}
	public long getDayLimit() {
		return dayLimit;
	}

	@Override
	public String getIndexTag() {
		return this.firstLetter;
	}
}
