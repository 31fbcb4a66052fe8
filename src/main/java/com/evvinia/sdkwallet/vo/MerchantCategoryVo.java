/*
 * Holds one merchant category entry: two name/code pairs and two counts, all read from params in
 * the constructor, with plain getters and setters.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class MerchantCategoryVo implements Serializable {
	private String virtualTypeName;
	private String virtualTypeCode;
	/**
	 * The counts are boxed Long rather than long, so unboxing a null value in arithmetic throws
	 * NullPointerException.
	 */
	private Long groupCount;
	private String firstTypeName;
	private String firstTypeCode;
	private Long mCount;

	/**
	 * There is no empty check on params, so params must be non-null.
	 */
	public MerchantCategoryVo(RequestParams params) {
		virtualTypeName = params.getString("virtualTypeName");
		virtualTypeCode = params.getString("virtualTypeCode");
		groupCount = params.getLong("groupCount");
		firstTypeName = params.getString("firstTypeName");
		firstTypeCode = params.getString("firstTypeCode");
		mCount = params.getLong("mCount");
	}

	public String getFirstTypeCode() {
		return firstTypeCode;
	}

	public String getFirstTypeName() {
		return firstTypeName;
	}

	public Long getGroupCount() {
		return groupCount;
	}

	public String getVirtualTypeCode() {
		return virtualTypeCode;
	}

	public String getVirtualTypeName() {
		return virtualTypeName;
	}
	/**
	 * Named getmCount and setmCount after the field mCount, so callers must use that exact casing.
	 */
	public Long getmCount() {
		return mCount;
	}

	public void setFirstTypeCode(String firstTypeCode) {
		this.firstTypeCode = firstTypeCode;
	}

	public void setFirstTypeName(String firstTypeName) {
		this.firstTypeName = firstTypeName;
	}

	public void setGroupCount(Long groupCount) {
		this.groupCount = groupCount;
	}

	public void setVirtualTypeCode(String virtualTypeCode) {
		this.virtualTypeCode = virtualTypeCode;
	}

	public void setVirtualTypeName(String virtualTypeName) {
		this.virtualTypeName = virtualTypeName;
	}

	public void setmCount(Long mCount) {
		this.mCount = mCount;
	}
	
	
}
