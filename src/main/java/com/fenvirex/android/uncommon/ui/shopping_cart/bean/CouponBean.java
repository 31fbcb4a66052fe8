/*
 * Holds one coupon's data through plain getters and setters, with no logic of its own. Apart from
 * id, every stored value is a String, including cut, max and the start and end times, so callers
 * must parse them. The two booleans hold selection and usability state. Because it is
 * Serializable, it can be placed in a Bundle or Intent extra.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {

    private int id;
    private String name;
    private String cut;
    private String start_time;
    private String end_time;
    private String user_levels;
    private String user_groups;
    /**
     * max is kept as text, as cut is, and no comparison between the two happens here.
     */
    private String max;
    private String goods_ids;
    /**
     * The boolean setters drop the "is" prefix, so the bean properties are named checked and
     * canUsed.
     */
    private boolean isChecked;
    private boolean isCanUsed;

    public boolean isCanUsed() {
        return isCanUsed;
    }

    public void setCanUsed(boolean canUsed) {
        isCanUsed = canUsed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGoods_ids() {
        return goods_ids;
    }

    public void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUser_groups() {
        return user_groups;
    }

    public void setUser_groups(String user_groups) {
        this.user_groups = user_groups;
    }

    public String getUser_levels() {
        return user_levels;
    }

    public void setUser_levels(String user_levels) {
        this.user_levels = user_levels;
    }
}
