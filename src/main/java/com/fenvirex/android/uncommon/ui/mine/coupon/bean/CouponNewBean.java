/*
 * Holds one coupon record with share and sale flags as ints and money values as strings. Like
 * CouponCenterBean, it keeps the start and end times raw and runs them through
 * TimeUtils.timeToDate only inside their getters. Every other member is a field with a plain
 * getter and setter, with no checks or defaults beyond Java's zero and null.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon.bean;

import com.fenvirex.android.uncommon.utils.TimeUtils;

public class CouponNewBean {

    /**
     * The coupon id is kept as a String here, while CouponCenterBean keeps its id as an int.
     */
    private String coupons_id;
    private String name;
    private int user_id;
    private int sale_status;
    private int source;
    private int can_share;
    private int share_status;
    private int share_receive_sale_id;
    private String start_time;
    private String end_time;
    /**
     * max and cut are stored as text and returned as given; no number parsing happens in this
     * class.
     */
    private String max;
    private String cut;

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSale_status() {
        return sale_status;
    }

    public void setSale_status(int sale_status) {
        this.sale_status = sale_status;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCan_share() {
        return can_share;
    }

    public void setCan_share(int can_share) {
        this.can_share = can_share;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getShare_receive_sale_id() {
        return share_receive_sale_id;
    }

    public void setShare_receive_sale_id(int share_receive_sale_id) {
        this.share_receive_sale_id = share_receive_sale_id;
    }

    /**
     * Returns TimeUtils.timeToDate of the raw start_time, recomputed on every call; the field
     * keeps what setStart_time stored.
     */
    public String getStart_time() {
        return TimeUtils.timeToDate(start_time);
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Same per-read conversion, for end_time.
     */
    public String getEnd_time() {
        return TimeUtils.timeToDate(end_time);
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }
}
