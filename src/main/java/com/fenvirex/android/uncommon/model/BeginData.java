/*
 * Describes one group-buy offer for display: ids, prices and postage, a thumbnail, the group size,
 * a shown purchase count and the list of joined users. Only already_add_remind has a setter, so it
 * is the one field a caller can change on an existing instance. Every other field keeps whatever
 * value it was filled with.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class BeginData {
    private String already_add_remind;
    private int buy_num_show;
    private String goods_id;
    private String group_buy_id;
    private List<String> group_join_user_list;
    private int group_num;
    private String group_price;
    private String name;
    private String postage;
    /**
     * Prices and postage are Strings, so any arithmetic needs parsing that copes with null or
     * non-numeric text.
     */
    private String sell_price;
    private String thumb;

    public String getAlready_add_remind() {
        return already_add_remind;
    }

    public void setAlready_add_remind(String already_add_remind) {
        this.already_add_remind = already_add_remind;
    }

    public int getBuy_num_show() {
        return buy_num_show;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGroup_buy_id() {
        return group_buy_id;
    }

    public List<String> getGroup_join_user_list() {
        return group_join_user_list;
    }

    public int getGroup_num() {
        return group_num;
    }

    public String getGroup_price() {
        return group_price;
    }

    public String getName() {
        return name;
    }

    public String getPostage() {
        return postage;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getThumb() {
        return thumb;
    }
}
