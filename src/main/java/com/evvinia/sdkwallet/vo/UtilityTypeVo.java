/*
 * Holds one payment type as read from a RequestParams reply: its id, icon, type, company, area and
 * tag, and whether info has been added for it. Besides this data it can carry a SlideLinearLayout,
 * which lets a list bind each row's view to its item through setSlideView and getSlideView.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ui.SlideLinearLayout;

/**
 * 缴费类型
 */
public class UtilityTypeVo {

	/**
	 * 类型id
	 */
	private long id;
	/**
	 * 是否已添加信息
	 */
	private boolean isAddInfo;

	/**
	 * icon图标
	 */
	private String iconUrl;

	/**
	 * 缴费类型
	 */
	private String itemType;

	/**
	 * 公司代码
	 */
	private String billKey;
	/**
	 * 公司名称
	 */
	private String companyName;

	/**
	 * 公司id
	 */
	private String companyId;

	/**
	 * 地区id
	 */
	private String areaId;
	/**
	 * 标签id
	 */
	private Long tagId;

	

	/**
	 * Not filled by the constructor, so it is null until a caller attaches a view with
	 * setSlideView.
	 */
	private SlideLinearLayout slideView;

	/**
	 * Copies each field by key with no empty-params check. isAddInfo passes false as its fallback.
	 * tagId is kept as a Long, while id is stored as a primitive long.
	 */
	public UtilityTypeVo(RequestParams mParams) {
		super();
		this.id = mParams.getLong("id");
		this.iconUrl = mParams.getString("iconUrl");
		this.itemType = mParams.getString("itemType");
		this.billKey = mParams.getString("billKey");
		this.companyId = mParams.getString("companyId");
		this.isAddInfo = mParams.get("isAddInfo", false);
		this.companyName = mParams.getString("companyName");
		this.tagId = mParams.getLong("tagId");
		this.areaId = mParams.getString("areaId");
	}

	public String getAreaId() {
		return areaId;
	}

	public String getBillKey() {
		return billKey;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getId() {
		return id;
	}

	public String getItemType() {
		return itemType;
	}

	public SlideLinearLayout getSlideView() {
		return slideView;
	}

	public Long getTagId() {
		return tagId;
	}

	public boolean isAddInfo() {
		return isAddInfo;
	}

	public void setAddInfo(boolean isAddInfo) {
		this.isAddInfo = isAddInfo;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setBillKey(String billKey) {
		this.billKey = billKey;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setSlideView(SlideLinearLayout slideView) {
		this.slideView = slideView;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

}
