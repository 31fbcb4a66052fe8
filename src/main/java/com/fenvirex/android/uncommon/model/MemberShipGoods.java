/*
 * One goods item for display, with an id, name and carousel_last text, an int sell count, and a
 * String price that must be parsed before any arithmetic.
 */
package com.fenvirex.android.uncommon.model;

public class MemberShipGoods {
    private String carousel_last;
    private String id;
    private String name;
    private int sell_num;
    private String sell_price;

    public String getCarousel_last() {
        return carousel_last;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSell_num() {
        return sell_num;
    }

    public String getSell_price() {
        return sell_price;
    }
}
