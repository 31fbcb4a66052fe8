/*
 * Holds one refund: its order number, money, description, times and return message, a list of
 * DetailBean lines, and a RefundInfoBean block with a name, a phone and an address split into
 * province, city and area. Each DetailBean line carries product data along with its own refund
 * reason, description and refund_imgs text, so the reasons given per line can differ from the
 * top-level refund_desc.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class RefundInfoModel {
    private List<DetailBean> detail;
    private int id;
    private String order_no;
    private String refund_desc;
    private String refund_money;
    /**
     * Unlike its snake_case neighbours, this field is named refundInfoBean; it stays null unless
     * something sets it under that exact name.
     */
    private RefundInfoBean refundInfoBean;
    private String refund_time;
    private String return_message;
    private String return_time;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public RefundInfoBean getRefundInfoBean() {
        return refundInfoBean;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getReturn_message() {
        return return_message;
    }

    public String getReturn_time() {
        return return_time;
    }

    /**
     * Static nested; goods_status and num are ints, while every price and time is text that needs
     * parsing before arithmetic or sorting.
     */
    public static class DetailBean {
        private String create_time;
        private String goods_img;
        private int goods_status;
        private String name;
        private int num;
        private String price;
        private String product_name;
        private String refund_desc;
        /**
         * Held as a single String, not a list like the product lists elsewhere.
         */
        private String refund_imgs;
        private String refund_reson;
        private String total_price;

        public String getCreate_time() {
            return create_time;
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

        public String getPrice() {
            return price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public String getRefund_imgs() {
            return refund_imgs;
        }

        public String getRefund_reson() {
            return refund_reson;
        }

        public String getTotal_price() {
            return total_price;
        }
    }

    /**
     * The address is stored in parts, so showing it whole means joining province, city, area and
     * address, any of which may be null.
     */
    public static class RefundInfoBean {
        private String address;
        private String area;
        private String city;
        private String name;
        private String phone;
        private String province;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }
    }
}
