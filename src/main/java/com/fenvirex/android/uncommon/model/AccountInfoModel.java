/*
 * One page of account records, with the page number of the last page. It has no setters or
 * constructor arguments, so its fields can only be filled by reflection, such as a JSON parser.
 * Unfilled fields keep Java defaults: null lists and strings, and 0 for ints.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class AccountInfoModel {
    private List<DataBean> data;
    /**
     * 0 when absent, so a caller that pages while page < last_page never fetches more.
     */
    private int last_page;

    public List<DataBean> getData() {
        // Null when the source had no data, not an empty list.
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public static class DataBean {
        private int commission_status;
        private String commission_type;
        private String commission_type_name;
        private String create_time;
        private String f_name;
        private int id;
        /**
         * Amounts are kept as strings, unparsed, as they arrived.
         */
        private String money;
        private String order_no;
        private String pay_no;
        private String total_price;
        /**
         * An int code, returned as-is with no mapping.
         */
        private int type;
        private String username;

        public int getCommission_status() {
            return commission_status;
        }

        public String getCommission_type() {
            return commission_type;
        }

        public String getCommission_type_name() {
            return commission_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getF_name() {
            return f_name;
        }

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_no() {
            return pay_no;
        }

        public String getTotal_price() {
            return total_price;
        }

        public int getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }
    }
}
