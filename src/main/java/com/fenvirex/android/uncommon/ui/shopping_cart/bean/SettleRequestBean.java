/*
 * A mutable line item built on the client for a settle request: goods_id, product_id and id as
 * strings and an int quantity. Nothing is checked here, and num stays 0 until setNum is called.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

public class SettleRequestBean {
    private String goods_id;
    private String id;
    private int num;
    private String product_id;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
