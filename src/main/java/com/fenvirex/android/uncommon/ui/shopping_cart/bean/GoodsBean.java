/*
 * A read-only line in a settlement list: goods_id as an int, two names, an int quantity, the
 * original price as text and a thumbnail.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

public class GoodsBean {
    private int goods_id;
    private String name;
    private int num;
    private String origin_price;
    private String product_name;
    private String thumb;

    public int getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getThumb() {
        return thumb;
    }
}
