/*
 * Serves as a general display item with a name, code, value and several free text slots; callers
 * fill it through setters, and nothing here reads from the network.
 */
package com.evvinia.sdkwallet.model;

import java.io.Serializable;

/**
 * Every string field starts as an empty string rather than null, so getters return empty text
 * until a setter runs, unless a caller passes null.
 */
public class AccountItem implements Serializable {

    /**显示名*/
    private String name = "";
    
    /**代码*/
    private String code = "";

    /**备注*/
    private String remark = "";
    
    /**值*/
    private String value= "";

    /**扩展值（如金额等）*/
    private String extra= "";

    /** 内容 */
    private String note = "";
    
    /**类别*/
    private String category = "";
    
    /** 排列序号 */
    private Long sequence = 	null;
    /**账户余额查询次数*/
    private Integer count=0;

    private String text = "";
    
    /**是否为可选项*/
    private boolean enabled = false;
    
    public String getName() {
        return name;
    }

	/**
	 * count starts at 0 but is a boxed Integer, so setCount(null) makes getCount return null.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	public void setName(String name) {
        this.name = name;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getCount() {
        return count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }


}
