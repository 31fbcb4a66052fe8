/*
 * Holds group-buy details for a goods item: two int status fields, one GroupBuyInfo describing the
 * offer and a list of GroupSponsor entries. Every class here only holds fields, with a getter and
 * setter for each and no validation or defaults. Object fields start as null and stay null until
 * their setters run, so callers must check getGroup_buy_info and getGroup_sponsor before use.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

import java.util.List;

public class GoodsGroupDetail {

    /**
     * Both status fields are ints, not booleans, and their allowed values are not defined in this
     * class.
     */
    private int has_group_buy;
    private int group_buy_begin_status;
    private GroupBuyInfo group_buy_info;
    /**
     * The getter returns this same list reference, so changes made through it change this object.
     */
    private List<GroupSponsor> group_sponsor;

    public int getHas_group_buy() {
        return has_group_buy;
    }

    public void setHas_group_buy(int has_group_buy) {
        this.has_group_buy = has_group_buy;
    }

    public int getGroup_buy_begin_status() {
        return group_buy_begin_status;
    }

    public void setGroup_buy_begin_status(int group_buy_begin_status) {
        this.group_buy_begin_status = group_buy_begin_status;
    }

    public GroupBuyInfo getGroup_buy_info() {
        return group_buy_info;
    }

    public void setGroup_buy_info(GroupBuyInfo group_buy_info) {
        this.group_buy_info = group_buy_info;
    }

    public List<GroupSponsor> getGroup_sponsor() {
        return group_sponsor;
    }

    public void setGroup_sponsor(List<GroupSponsor> group_sponsor) {
        this.group_sponsor = group_sponsor;
    }


    /**
     * A static nested class, so it can be created on its own without an enclosing GoodsGroupDetail
     * instance.
     */
    public static class GroupBuyInfo {

        private int group_buy_id;
        private int goods_id;
        private int product_id;
        private String name;
        /**
         * Both prices are Strings, so any arithmetic or comparison between the group price and the
         * sell price needs parsing first.
         */
        private String group_price;
        private String sell_price;
        /**
         * Counts are ints, unlike the prices and postage, which are Strings.
         */
        private int group_num;
        private int buy_num_show;
        private String postage;
        /**
         * Times are kept as unparsed Strings, and nothing here checks that begin_time comes before
         * end_time.
         */
        private String begin_time;
        private String end_time;
        /**
         * These three status fields are plain ints with no range checks in this class.
         */
        private int group_buy_status;
        private int goods_info_status;
        private int is_onsale;

        public int getGroup_buy_id() {
            return group_buy_id;
        }

        public void setGroup_buy_id(int group_buy_id) {
            this.group_buy_id = group_buy_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroup_price() {
            return group_price;
        }

        public void setGroup_price(String group_price) {
            this.group_price = group_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public int getGroup_num() {
            return group_num;
        }

        public void setGroup_num(int group_num) {
            this.group_num = group_num;
        }

        public int getBuy_num_show() {
            return buy_num_show;
        }

        public void setBuy_num_show(int buy_num_show) {
            this.buy_num_show = buy_num_show;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getGroup_buy_status() {
            return group_buy_status;
        }

        public void setGroup_buy_status(int group_buy_status) {
            this.group_buy_status = group_buy_status;
        }

        public int getGoods_info_status() {
            return goods_info_status;
        }

        public void setGoods_info_status(int goods_info_status) {
            this.goods_info_status = goods_info_status;
        }

        public int getIs_onsale() {
            return is_onsale;
        }

        public void setIs_onsale(int is_onsale) {
            this.is_onsale = is_onsale;
        }
    }


    /**
     * A static nested holder for one sponsor entry. It carries a group_buy_id, the same field that
     * GroupBuyInfo holds.
     */
    public static class GroupSponsor {

        private int group_sponsor_id;
        private int user_id;
        private String username;
        private String head_img;
        private int group_buy_id;
        /**
         * join_num is stored as given, and no comparison with GroupBuyInfo's group_num is made
         * here.
         */
        private int join_num;
        /**
         * end_time is a String, like the times in GroupBuyInfo.
         */
        private String end_time;

        public int getGroup_sponsor_id() {
            return group_sponsor_id;
        }

        public void setGroup_sponsor_id(int group_sponsor_id) {
            this.group_sponsor_id = group_sponsor_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getGroup_buy_id() {
            return group_buy_id;
        }

        public void setGroup_buy_id(int group_buy_id) {
            this.group_buy_id = group_buy_id;
        }

        public int getJoin_num() {
            return join_num;
        }

        public void setJoin_num(int join_num) {
            this.join_num = join_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Like every setter here, it stores the value as passed, null included.
         */
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
