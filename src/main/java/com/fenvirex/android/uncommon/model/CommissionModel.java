/*
 * Describes one commission entry: its number, amount, creation time and two user names, plus the
 * order it came from. The order nests as OrderBean, which in turn lists ProductsBean lines.
 * Reading a product therefore means stepping from commission to order to products, and each step
 * can be null when the data lacked it. All three levels are read-only.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class CommissionModel {
    private String commission_no;
    private String commission_price;
    private String create_time;
    private OrderBean order;
    private String sup_username;
    private String username;

    public String getCommission_no() {
        return commission_no;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getSup_username() {
        return sup_username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Static, so it needs no enclosing CommissionModel to exist; its products list may be null or
     * empty.
     */
    public static class OrderBean {
        private String create_time;
        private String order_no;
        private String pay_time;
        private List<ProductsBean> products;
        private String total_price;

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_time() {
            return pay_time;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * A type separate from the top-level ProductsBean and from the ones nested in
         * OrderDetailsModel and OrderListModel; here each line carries its own total_price as a
         * String.
         */
        public static class ProductsBean {
            private String goods_img;
            private String name;
            private int num;
            private String product_name;
            private String total_price;

            public String getGoods_img() {
                return goods_img;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getTotal_price() {
                return total_price;
            }
        }
    }
}
