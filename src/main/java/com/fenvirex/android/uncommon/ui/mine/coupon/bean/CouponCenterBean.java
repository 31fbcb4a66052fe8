/*
 * Holds one coupon entry as plain fields, each with a getter and setter. The two time getters
 * return TimeUtils.timeToDate of the stored value, not the value itself; every other getter
 * returns its field unchanged.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon.bean;

import com.fenvirex.android.uncommon.utils.TimeUtils;

public class CouponCenterBean {

    private int id;
    private String name;
    private String max;
    private String cut;
    private String start_time;
    private String end_time;
    private int received;
    private int sale_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * The conversion runs on each read, while start_time keeps the raw string given to
     * setStart_time, so a set followed by a get doesn't return what was set.
     */
    public String getStart_time() {
        return TimeUtils.timeToDate(start_time);
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Same per-read conversion as getStart_time, applied to end_time.
     */
    public String getEnd_time() {
        return TimeUtils.timeToDate(end_time);
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getSale_id() {
        return sale_id;
    }

    public void setSale_id(int sale_id) {
        this.sale_id = sale_id;
    }
}
