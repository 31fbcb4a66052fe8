/*
 * Read-only holder for a CouponNewBean list and a last_page number; both stay null or 0 until
 * filled.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon.bean;

import java.util.List;

public class CouponBaseModel {
    private List<CouponNewBean> data;
    private int last_page;

    public List<CouponNewBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
