/*
 * A product line with goods and product ids and names, an image, an int quantity, and two price
 * texts, cash_price and price. GroupEntity uses this top-level class for its products.
 */
package com.fenvirex.android.uncommon.model;

public class ProductsBean {
    private String cash_price;
    private int goods_id;
    private String goods_img;
    private String name;
    private int num;
    private String price;
    private int product_id;
    private String product_name;

    public String getCash_price() {
        return cash_price;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
