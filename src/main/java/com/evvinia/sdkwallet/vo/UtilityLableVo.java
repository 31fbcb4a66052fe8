/*
 * Holds one bill-type tag with its id and name, plus flags for whether it is newly added or
 * deleted and for list selection and edit state. It can be built from raw values or from a
 * RequestParams reply.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class UtilityLableVo implements Serializable {
	private long tagId;
	private String tagName = "";
	/** 账单类型 是否是新添加的*/
	private boolean isNewBill;
	/** 账单类型 是否是删除的*/
	private boolean delFlag;
	/** 选中*/
	private boolean isSelect = false;
	/** 是否是处于编辑状态*/
	private boolean isModify = false;
	/**
	 * Leaves isNewBill and delFlag false.
	 */
	public UtilityLableVo(long tagId, String tagName) {
		super();
		this.tagId = tagId;
		this.tagName = tagName;
	}
	
	
	/**
	 * Both flags pass false as their fallback. Selection and edit state start false here as well,
	 * since no constructor sets them.
	 */
	public UtilityLableVo(RequestParams mParams) {
		super();
		this.tagId = mParams.getLong("tagId");
		this.tagName = mParams.getString("tagName");
		this.isNewBill=mParams.get("isNewBill", false);
		this.delFlag=mParams.get("delFlag", false);
	}


	public UtilityLableVo(long tagId, String tagName, boolean isNewBill,
			boolean delFlag) {
		super();
		this.tagId = tagId;
		this.tagName = tagName;
		this.isNewBill = isNewBill;
		this.delFlag = delFlag;
	}


	public long getTagId() {
		return tagId;
	}
	public String getTagName() {
		return tagName;
	}
	public boolean isDelFlag() {
		return delFlag;
	}
	public boolean isModify() {
		return isModify;
	}
	public boolean isNewBill() {
		return isNewBill;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setDelFlag(boolean delFlag) {
		this.delFlag = delFlag;
	}
	public void setModify(boolean isModify) {
		this.isModify = isModify;
	}
	public void setNewBill(boolean isNewBill) {
		this.isNewBill = isNewBill;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setTagId(long tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
}
