/*
 * A settlement summary. It holds goods in two lists, the default address, coupons in enable and
 * disable lists, the available discounts, group-buy ids, a rate and the totals. Only the group-buy
 * fields and each discount's checked flag have setters; everything else is read-only.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

import com.fenvirex.android.uncommon.model.AddressModel;

import java.util.List;

public class SettleResultBean {
    /**
     * Both goods lists hold GoodsBean, so a caller that needs every item must read both
     * bonded_goods and general_goods.
     */
    private List<GoodsBean> bonded_goods;
    private String comprehensive_rate_value;
    private AddressModel default_address;
    /**
     * Coupons arrive split into two lists of the same CouponBean type.
     */
    private List<CouponBean> disable_coupons;
    private List<CouponBean> enable_coupons;
    private List<EnableDiscountsBean> enable_discounts;
    private List<GoodsBean> general_goods;
    /**
     * These three group-buy fields are the only settable ones here, and GoodsSizeResultBean
     * carries fields with the same names.
     */
    private String group_buy_flag;
    private String group_buy_id;
    private String join_group_sponsor_id;
    /**
     * Totals and the rate arrive as text and must be parsed before any arithmetic.
     */
    private String total_discount_price;
    private String total_goods_price;
    private String total_postage;
    private String total_price;

    public List<GoodsBean> getBonded_goods() {
        return bonded_goods;
    }

    public String getComprehensive_rate_value() {
        return comprehensive_rate_value;
    }

    public AddressModel getDefault_address() {
        return default_address;
    }

    public List<CouponBean> getDisable_coupons() {
        return disable_coupons;
    }

    public List<CouponBean> getEnable_coupons() {
        return enable_coupons;
    }

    public List<EnableDiscountsBean> getEnable_discounts() {
        return enable_discounts;
    }

    public List<GoodsBean> getGeneral_goods() {
        return general_goods;
    }

    public String getGroup_buy_flag() {
        return group_buy_flag;
    }

    public void setGroup_buy_flag(String group_buy_flag) {
        this.group_buy_flag = group_buy_flag;
    }

    public String getGroup_buy_id() {
        return group_buy_id;
    }

    public void setGroup_buy_id(String group_buy_id) {
        this.group_buy_id = group_buy_id;
    }

    public String getJoin_group_sponsor_id() {
        return join_group_sponsor_id;
    }

    public void setJoin_group_sponsor_id(String join_group_sponsor_id) {
        this.join_group_sponsor_id = join_group_sponsor_id;
    }

    public String getTotal_discount_price() {
        return total_discount_price;
    }

    public String getTotal_goods_price() {
        return total_goods_price;
    }

    public String getTotal_postage() {
        return total_postage;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * One available discount with an int id, cut and max as strings, and a settable checked flag
     * for marking the chosen one.
     */
    public static class EnableDiscountsBean {
        private boolean checked;
        private String cut;
        private int id;
        private String max;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getCut() {
            return cut;
        }

        public int getId() {
            return id;
        }

        public String getMax() {
            return max;
        }
    }
}
