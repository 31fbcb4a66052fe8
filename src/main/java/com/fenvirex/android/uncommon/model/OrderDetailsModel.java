/*
 * Holds the full detail of one order: who receives it and where, its status and refund status,
 * timing and payment fields, a breakdown of prices and two product lists. Every price is text, so
 * any sum or comparison must parse it first and cope with null. The outer class is not
 * Serializable, but its nested ProductsBean is. Single product lines can therefore go to another
 * screen through an Intent extra, while the whole order cannot be put there as a Serializable.
 */
package com.fenvirex.android.uncommon.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsModel {
    private String active_price;
    private String address;
    /**
     * cancel_limit and confirm_limit are text, not numbers, so any countdown built from them must
     * parse them first.
     */
    private String cancel_limit;
    private String confirm_limit;
    private String confirm_time;
    private String consignee;
    private String coupon_price;
    private String create_time;
    /**
     * detail and products share the ProductsBean type, and either may be null, so a caller
     * choosing one must check it first.
     */
    private List<ProductsBean> detail;
    private String discount_price;
    private String goods_price;
    private int id;
    private String order_no;
    /**
     * order_status is a String here but an int in OrderListModel.DataBean, so code comparing the
     * two must convert one side.
     */
    private String order_status;
    private int order_type;
    private String pay_code;
    private String pay_time;
    private String pay_value;
    private String phone;
    private List<ProductsBean> products;
    private String refund_status;
    private String shipping_price;
    private String taxation_price;
    private String total_price;

    public String getActive_price() {
        return active_price;
    }

    public String getAddress() {
        return address;
    }

    public String getCancel_limit() {
        return cancel_limit;
    }

    public String getConfirm_limit() {
        return confirm_limit;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<ProductsBean> getDetail() {
        return detail;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getPhone() {
        return phone;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getTaxation_price() {
        return taxation_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Static and Serializable; every field is a String or an int, so default serialization covers
     * all of them. Its id is kept apart from product_id and goods_id.
     */
    public static class ProductsBean implements Serializable {
        private int goods_id;
        private String goods_img;
        private int goods_status;
        private int id;
        private String name;
        private int num;
        /**
         * origin_price and price are both text, so showing a discount means parsing both.
         */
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

        public int getId() {
            return id;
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
