/*
 * Holds an order number and a value as strings, read and written through plain getters and setters
 * without any checks.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.bean;

public class BuyCardBean {

    private String order_no;
    private String value;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
