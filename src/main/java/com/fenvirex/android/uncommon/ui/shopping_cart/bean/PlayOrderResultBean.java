/*
 * The result of placing an order: order number, total price and cancel time, all as read-only
 * strings.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

public class PlayOrderResultBean {
    private String cancel_time;
    private String order_no;
    private String total_price;

    public String getCancel_time() {
        return cancel_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTotal_price() {
        return total_price;
    }
}
