/*
 * Three figures, an order count, sales and a score, all held as text, so any comparison or sum
 * needs parsing first.
 */
package com.fenvirex.android.uncommon.model;

public class ShopKeeperBusinessData {
    private String order_num;
    private String sales;
    private String score;

    public String getOrder_num() {
        return order_num;
    }

    public String getSales() {
        return sales;
    }

    public String getScore() {
        return score;
    }
}
