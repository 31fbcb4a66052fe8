/*
 * One cart row: goods and product ids and names, an image, the sell price and comprehensive_rate
 * as strings, and the quantity and trade_type as ints. Only checked has a setter, so the row's
 * selection is the one value changed after parsing; num stays as received.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

public class ShoppingCarListBean {
    private boolean checked;
    private String comprehensive_rate;
    private String goods_id;
    private String goods_name;
    private String id;
    private String img;
    private int num;
    private String product_id;
    private String product_name;
    private String sell_price;
    private int trade_type;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getComprehensive_rate() {
        return comprehensive_rate;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getNum() {
        return num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public int getTrade_type() {
        return trade_type;
    }
}
