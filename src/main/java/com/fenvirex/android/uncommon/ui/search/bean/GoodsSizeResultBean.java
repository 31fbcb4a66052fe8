/*
 * Read-only data for one goods item: ids, image, prices, marketing and group-buy values, poster
 * texts and the shop name. There are no setters and no constructor arguments, so the private
 * fields can only be filled by reflection, as a JSON parser does.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

import java.util.List;

public class GoodsSizeResultBean {
    /**
     * Every value is a string, num included, except poster_footer_str, which is a list.
     */
    private String actives_str;
    private String discount_str;
    private String goods_id;
    /**
     * group_buy_flag, group_buy_id and join_group_sponsor_id have the same names as the settable
     * fields in SettleResultBean.
     */
    private String group_buy_flag;
    private String group_buy_id;
    private String id;
    private String ifAPPType;
    private String img;
    private String join_group_sponsor_id;
    /**
     * Prices are kept as text, so they must be parsed before any arithmetic.
     */
    private String market_price;
    private String marketing_type;
    private String num;
    /**
     * The footer is a list of strings, while the header is a single string.
     */
    private List<String> poster_footer_str;
    private String poster_header_str;
    private String sell_price;
    private String shopName;

    public String getActives_str() {
        return actives_str;
    }

    public String getDiscount_str() {
        return discount_str;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGroup_buy_flag() {
        return group_buy_flag;
    }

    public String getGroup_buy_id() {
        return group_buy_id;
    }

    public String getId() {
        return id;
    }

    public String getIfAPPType() {
        return ifAPPType;
    }

    public String getImg() {
        return img;
    }

    public String getJoin_group_sponsor_id() {
        return join_group_sponsor_id;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getMarketing_type() {
        return marketing_type;
    }

    public String getNum() {
        return num;
    }

    public List<String> getPoster_footer_str() {
        return poster_footer_str;
    }

    public String getPoster_header_str() {
        return poster_header_str;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getShopName() {
        return shopName;
    }
}
