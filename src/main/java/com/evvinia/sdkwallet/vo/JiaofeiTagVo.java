/*
 * Holds one tag: its name, id and item array, plus two flags for whether it is selected and
 * whether it may be deleted. Tags built from an id and a name start deletable; tags built from
 * response params take the deletable flag from the response.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

public class JiaofeiTagVo implements Serializable {
	private String tagName;
	private Long tagId;
	private JsonArray tagItems;
	
	//是否被选中
	private Boolean isSelected=false;
	//是否可删除
	private Boolean delFlag=false;
	
	public JiaofeiTagVo(Long tagId,String tagName){
		this.tagId=tagId;
		this.tagName=tagName;
		// Tags created from an id and a name are always marked deletable.
		delFlag=true;
	}
	public JiaofeiTagVo(RequestParams params){
		if (StringUtils2.isEmpty(params))
			return;
		tagName=params.getString("tagName");
		tagId=params.getLong("tagId");
		tagItems=params.getJsonArray("tagItems");
		delFlag=params.getBoolean("delFlag");
	}
	public Boolean getDelFlag() {
		return delFlag;
	}
	public Boolean getIsSelected() {
		return isSelected;
	}

	public Long getTagId() {
		return tagId;
	}
	public JsonArray getTagItems() {
		return tagItems;
	}
	public String getTagName() {
		return tagName;
	}
	public void setDelFlag(Boolean delFlag) {
		this.delFlag = delFlag;
	}
	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}
	public void setTagItems(JsonArray tagItems) {
		this.tagItems = tagItems;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	
}
