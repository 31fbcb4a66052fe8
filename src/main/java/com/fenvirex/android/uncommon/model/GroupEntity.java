/*
 * Describes one group-buy order as shown in a list: its ids, statuses and total, the group size
 * against the joined count, the sponsor id and the joined-user list. Its products field uses the
 * package's top-level ProductsBean, because nothing here imports or declares another class of that
 * name.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class GroupEntity {
    private String create_time;
    private List<String> group_join_user_list;
    private int group_num;
    private String group_order_status;
    private int group_sponsor_id;
    /**
     * join_num and group_num are separate ints, and nothing here keeps join_num at or below
     * group_num.
     */
    private int join_num;
    private int order_id;
    private String order_no;
    private String order_status;
    private List<ProductsBean> products;
    private String status;
    private String total_price;

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getGroup_join_user_list() {
        return group_join_user_list;
    }

    public int getGroup_num() {
        return group_num;
    }

    public String getGroup_order_status() {
        return group_order_status;
    }

    public int getGroup_sponsor_id() {
        return group_sponsor_id;
    }

    public int getJoin_num() {
        return join_num;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }
}
