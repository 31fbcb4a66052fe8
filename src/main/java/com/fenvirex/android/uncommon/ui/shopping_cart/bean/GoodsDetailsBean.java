/*
 * Holds a goods item's products, each with two ids, an image, a name, a sell price as text and an
 * int stock. Everything is read-only.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

import java.util.List;

public class GoodsDetailsBean {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String goods_id;
        private String id;
        private String img;
        private String name;
        private String sell_price;
        /**
         * Being an int, stock reads 0 when never set, while the string fields read null.
         */
        private int stock;

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSell_price() {
            return sell_price;
        }

        public int getStock() {
            return stock;
        }
    }
}
