/*
 * Same shape as CouponBaseModel, but the list holds CouponCenterBean entries; unset fields read as
 * null or 0.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon.bean;

import java.util.List;

public class CouponCenterBaseModel {
    private List<CouponCenterBean> data;
    private int last_page;

    public List<CouponCenterBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
