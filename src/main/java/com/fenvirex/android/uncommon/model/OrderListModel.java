/*
 * One page of orders: a DataBean list, a cancel_time text and an int last_page. Each DataBean
 * summarises one order with an int order_status, a refund status, a total and two product lists.
 * Those lists use a nested ProductsBean of their own, which has no id field and is not
 * Serializable, unlike OrderDetailsModel.ProductsBean.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class OrderListModel {
    private String cancel_time;
    private List<DataBean> data;
    private int last_page;

    public String getCancel_time() {
        return cancel_time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * Static nested, so a DataBean exists without an OrderListModel; data itself may be null or
     * empty.
     */
    public static class DataBean {
        private String create_time;
        private List<ProductsBean> detail;
        private int id;
        private String order_no;
        /**
         * An int status, whereas OrderDetailsModel keeps order_status as a String.
         */
        private int order_status;
        private List<ProductsBean> products;
        private String refund_status;
        private String total_price;

        public String getCreate_time() {
            return create_time;
        }

        public List<ProductsBean> getDetail() {
            return detail;
        }

        public int getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * Has the same fields as OrderDetailsModel.ProductsBean except id, yet it is a different
         * type, so its instances cannot be passed where that one is expected.
         */
        public static class ProductsBean {
            private int goods_id;
            private String goods_img;
            private int goods_status;
            private String name;
            private int num;
            private String origin_price;
            private String price;
            private int product_id;
            private String product_name;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public int getGoods_status() {
                return goods_status;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public String getOrigin_price() {
                return origin_price;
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
    }
}
