/*
 * Response for goods grouped by category: result and message carry the status, and reData holds
 * the categories, each with its id, large icon, name and goods_list.
 */
package com.fenvirex.android.uncommon.ui.home.bean;

import java.util.List;

public class SortGoodsListBean {
    private String message;
    private List<ReDataBean> reData;
    /**
     * Kept beside message so a caller can check the status before reading reData.
     */
    private int result;

    public String getMessage() {
        return message;
    }

    public List<ReDataBean> getReData() {
        return reData;
    }

    public int getResult() {
        return result;
    }

    /**
     * One category; its goods are nested in GoodsListBean, so the data is two levels deep.
     */
    public static class ReDataBean {
        private int id;
        private String app_large_icon;
        private List<GoodsListBean> goods_list;
        private String name;

        public int getId() {
            return id;
        }

        public String getApp_large_icon() {
            return app_large_icon;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getName() {
            return name;
        }

        public static class GoodsListBean {
            private int id;
            /**
             * Only the lowest sell price is carried, as a string, not a price range.
             */
            private String min_sell_price;
            private String name;
            private String thumb;

            public int getId() {
                return id;
            }

            public String getMin_sell_price() {
                return min_sell_price;
            }

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
