/*
 * Holds a list of recommended goods together with last_page, an int that callers can compare with
 * the page they asked for to decide whether to load more.
 */
package com.fenvirex.android.uncommon.ui.home.bean;

import java.util.List;

public class RecommendGoodsData {
    private List<RecommendGoods> data;
    private int last_page;

    public List<RecommendGoods> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * One recommended goods item; prices and id are kept as strings as received, while sell_num is
     * an int.
     */
    public static class RecommendGoods {
        private String header_style_title;
        private String id;
        /**
         * Stays null unless filled in from data, so check it before iterating.
         */
        private List<String> labels;
        private String market_price;
        private String name;
        private int sell_num;
        private String sell_price;
        private String store_name;
        private String thumb;

        public String getHeader_style_title() {
            return header_style_title;
        }

        public String getId() {
            return id;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getMarket_price() {
            return market_price;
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

        public String getStore_name() {
            return store_name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
