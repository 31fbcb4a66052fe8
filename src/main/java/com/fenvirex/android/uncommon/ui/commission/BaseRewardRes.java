/*
 * Holds one page of pending commission records as returned by the reward list request. It has a
 * single response-wide can_send_time string and a ListRewardBean wrapper with paging numbers and
 * the page's RewardBean items. Field names use underscore spelling, and the activity in this
 * package reads them only through the getters. After each response the activity copies
 * can_send_time into every item's canSendTime, so the adapter can show it per row. The activity
 * also compares its own page number with last_page to decide whether more pages can be loaded.
 */
package com.fenvirex.android.uncommon.ui.commission;

import java.util.List;

public class BaseRewardRes {
    /**
     * One value for the whole response rather than per record; its only reader in the shown code
     * is the activity's success callback, which stamps it onto each item.
     */
    private String can_send_time;
    /**
     * Page wrapper; the activity reads both its data and its last_page on every successful
     * response.
     */
    private ListRewardBean list;

    /**
     * Package-private and static, so only code in this package can name it, and it needs no outer
     * BaseRewardRes instance.
     */
    static class ListRewardBean {
        private int total;
        /**
         * Highest page number; once the activity's page reaches or passes it, load-more is turned
         * off (page 3 with last_page 3 gives no further loads).
         */
        private int last_page;
        /**
         * Items of the current page only; when this is null the activity adds nothing to the list
         * but still runs its last_page check.
         */
        private List<RewardBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<RewardBean> getData() {
            return data;
        }

        public void setData(List<RewardBean> data) {
            this.data = data;
        }
    }

    /**
     * One commission record, shown as one row by StayOutRewardAdapter.
     */
    static class RewardBean {

        private int id;
        private String commission_no;
        private int user_id;
        private int user_level;
        private int user_detail_level;
        private int order_user_id;
        private int order_id;
        /**
         * Kept as text and shown exactly as received after a currency prefix; no arithmetic is
         * done on it here.
         */
        private String commission_price;
        private String commission_percent;
        /**
         * The adapter turns 2, 3 and 4 into fixed labels and shows an empty label for any other
         * value.
         */
        private int type;
        private int confirm_status;
        private int commission_status;
        private int send_status;
        /**
         * All timestamps are plain strings and are displayed unparsed.
         */
        private String create_time;
        private String confirm_time;
        private String send_time;
        private String pay_time;
        private String order_no;
        private String order_username;
        private String type_name;

        // Copied from the response's can_send_time for display in each item
        private String canSendTime;

        /**
         * Holds null until the activity's success callback sets it; it is never filled in from
         * this class itself.
         */
        public String getCanSendTime() {
            return canSendTime;
        }

        public void setCanSendTime(String canSendTime) {
            this.canSendTime = canSendTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCommission_no() {
            return commission_no;
        }

        public void setCommission_no(String commission_no) {
            this.commission_no = commission_no;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public int getUser_detail_level() {
            return user_detail_level;
        }

        public void setUser_detail_level(int user_detail_level) {
            this.user_detail_level = user_detail_level;
        }

        public int getOrder_user_id() {
            return order_user_id;
        }

        public void setOrder_user_id(int order_user_id) {
            this.order_user_id = order_user_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }

        public String getCommission_percent() {
            return commission_percent;
        }

        public void setCommission_percent(String commission_percent) {
            this.commission_percent = commission_percent;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getConfirm_status() {
            return confirm_status;
        }

        public void setConfirm_status(int confirm_status) {
            this.confirm_status = confirm_status;
        }

        public int getCommission_status() {
            return commission_status;
        }

        public void setCommission_status(int commission_status) {
            this.commission_status = commission_status;
        }

        public int getSend_status() {
            return send_status;
        }

        public void setSend_status(int send_status) {
            this.send_status = send_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_username() {
            return order_username;
        }

        public void setOrder_username(String order_username) {
            this.order_username = order_username;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public ListRewardBean getList() {
        return list;
    }

    public void setList(ListRewardBean list) {
        this.list = list;
    }

    public String getCan_send_time() {
        return can_send_time;
    }

    public void setCan_send_time(String can_send_time) {
        this.can_send_time = can_send_time;
    }
}
