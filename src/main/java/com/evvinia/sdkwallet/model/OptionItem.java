/*
 * Holds one selectable option: a display label, a value, a hint text and an integer code.
 */
package com.evvinia.sdkwallet.model;

import java.io.Serializable;

public class OptionItem implements Serializable{
    private String label;
    private String value;
    private String hint;
    private int code;
    
    public OptionItem(){
        
    }
    
    /**
     * This is the only place code is set; there is no setter, and the no-argument constructor
     * leaves it at 0.
     */
    public OptionItem(int code){
        this.code = code;
    }

    public String getLabel() {
        return label;
    }
    public void setLabel(String lable) {
        this.label = lable;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getCode() {
		return code;
	}

	
}
